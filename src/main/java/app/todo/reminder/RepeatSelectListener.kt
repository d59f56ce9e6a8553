/*
 * Reacts to a tap in the repeat list by storing the tapped position in the shared index. For
 * "Custom" it closes the list and opens a second dialog with two side-by-side spinners: a count
 * from 1 to 30 and a unit of Days, Weeks or Months. That dialog's OK builds the phrase through
 * CustomRepeatConfirmListener, which calls onRepeatSelected wrapped in an adapter.
 */
package app.todo.reminder

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import app.ui.BooleanCallbackAdapter
import com.talravel.todomaster.R
import kotlin.jvm.internal.Ref

class RepeatSelectListener(
    private val selectedIndex: Ref.IntRef,
    private val repeatOptions: Array<String>,
    private val context: Context,
    private val onRepeatSelected: (Any?) -> Any
): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        // Other options only store the index here; RepeatConfirmListener sends them when OK is
        // pressed.
        selectedIndex.element = which
        if (repeatOptions[which] == "Custom") {
            // The list dialog is closed here, so the custom dialog replaces it on screen.
            di.dismiss()
            val onCustomRepeatSelected = BooleanCallbackAdapter(onRepeatSelected, 5)
            val numbers = (1..30).map { it.toString() }.toTypedArray()
            val units = arrayOf("Days", "Weeks", "Months")
            // Both refs start at 0, matching "1" and "Days", the first entries;
            // CustomRepeatConfirmListener reads them at OK time.
            val selectedNumber = Ref.IntRef()
            val selectedUnit = Ref.IntRef()
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.HORIZONTAL
            // Padding and margins are in pixels, as the View API takes them.
            layout.setPadding(16, 48, 16, 0)
            layout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layout.gravity = Gravity.CENTER_HORIZONTAL
            val numberSpinner = Spinner(context)
            val numberAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, numbers)
            numberAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            numberSpinner.adapter = numberAdapter
            val numberParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            numberParams.setMargins(0, 16, 16, 16)
            numberSpinner.layoutParams = numberParams
            val unitSpinner = Spinner(context)
            val unitAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, units)
            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            unitSpinner.adapter = unitAdapter
            val unitParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            unitParams.setMargins(0, 16, 0, 0)
            unitSpinner.layoutParams = unitParams

            // The layout is horizontal, so the number spinner, added first, sits left of the unit
            // spinner.
            layout.addView(numberSpinner)
            layout.addView(unitSpinner)

            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.getString(R.string.repeat_every))
            builder.setView(layout)
            builder.setPositiveButton(context.getString(R.string.ok),
                CustomRepeatConfirmListener(numbers, selectedNumber, units, selectedUnit, onCustomRepeatSelected))
            builder.setNegativeButton(context.getString(R.string.dismiss), NegativeButtonListener(1))
            builder.create().show()

            // These listeners receive the same refs that CustomRepeatConfirmListener reads when OK
            // is pressed.
            numberSpinner.onItemSelectedListener = SpinnerSelectionListener(selectedNumber)
            unitSpinner.onItemSelectedListener = SpinnerItemListener(selectedUnit)
        }
    }
}
