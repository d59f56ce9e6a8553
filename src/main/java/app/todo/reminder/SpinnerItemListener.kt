/*
 * Copies each spinner pick's position into the shared IntRef, so any holder of the same ref sees
 * the latest index.
 */
package app.todo.reminder

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

class SpinnerItemListener(private val selectedIndex: Ref.IntRef) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedIndex.element = position
    }

    /**
     * Clearing the selection leaves the last stored position in place.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
