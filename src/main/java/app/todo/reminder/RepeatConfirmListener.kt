/*
 * On OK, forwards the repeat option at the shared index unless it is "Custom", whose phrase comes
 * from the custom dialog instead, then closes the dialog.
 */
package app.todo.reminder

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class RepeatConfirmListener(
    private val repeatOptions: Array<String>,
    private val selectedIndex: Ref.IntRef,
    private val onRepeatSelected: (Any?) -> Any
): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        if (repeatOptions[selectedIndex.element] != "Custom") {
            onRepeatSelected(repeatOptions[selectedIndex.element])
        }
        di.dismiss()
    }
}
