/*
 * Holds a target, a delegate and a Long, plus a kind flag set by whichever public constructor was
 * used; invoke reads the flag to call either DurationOptions or MainActivity.AppContent with the
 * stored values. The casts in invoke hold only because each constructor pairs target and delegate
 * with matching types.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import com.talravel.todomaster.MainActivity
import com.google.accompanist.systemuicontroller.SystemUiController

// Runs a composable again with the arguments it was first called with.
class DeferredContentLambda private constructor(
    private val target: Any,
    private val delegate: Any,
    private val deferredValue: Long,
    private val kind: Int = 0
) {
    constructor(activity: MainActivity, deferredState: SystemUiController, value: Long, changed: Int) : this(
        target = activity,
        delegate = deferredState,
        deferredValue = value,
        kind = 1
    )

    constructor(items: List<*>, value: Long, onSelect: DurationSelectHandler, changed: Int) : this(
        target = items,
        delegate = onSelect,
        deferredValue = value,
        kind = 0
    )

    @Composable
    operator fun invoke() {
        // Any kind other than 0 takes the activity branch.
        when (kind) {
            0 -> {
                DurationOptions(target as List<*>, deferredValue, delegate as DurationSelectHandler)
            }
            else -> {
                (target as MainActivity).AppContent(delegate as SystemUiController, deferredValue)
            }
        }
    }
}
