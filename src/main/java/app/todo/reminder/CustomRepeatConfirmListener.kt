/*
 * On OK, reads the number and unit positions held in the shared refs, hands a phrase such as
 * "Every 3 Weeks" to the callback, then closes the dialog.
 */
package app.todo.reminder

import android.content.DialogInterface
import app.ui.BooleanCallbackAdapter
import kotlin.jvm.internal.Ref

class CustomRepeatConfirmListener(
    private val numbers: Array<String>,
    private val selectedNumber: Ref.IntRef,
    private val units: Array<String>,
    private val selectedUnit: Ref.IntRef,
    private val onCustomRepeatSelected: BooleanCallbackAdapter
): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        onCustomRepeatSelected("Every ${numbers[selectedNumber.element]} ${units[selectedUnit.element]}")
        di.dismiss()
    }
}
