/*
 * Wraps one of four composables in a single `@Composable () -> Unit` value. The index selects
 * which one `invoke` calls. Its arguments are kept in untyped slots and cast back on each call, so
 * a slot holding the wrong type throws `ClassCastException` at composition. Any index other than
 * 0, 1 or 2 goes to `CustomDialog`.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.NavDrawerBody
import app.navigation.NavDrawerItem
import app.todo.reminder.CustomDialog
import app.ui.screens.TaskActionLambda2
import app.ui.screens.TaskSelectionSheet
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

private data class DispatchingComposable(val index: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?,val taskViewModel: TaskViewModel):@Composable () -> kotlin.Unit {
    /**
     * The secondary constructors put their arguments into the slots in a different order; for
     * example, the list goes into arg3 and the lambda into arg1. This order must match the casts
     * for indices 1 and 2 below.
     */
    constructor(arg1: ArrayList<*>, arg2: Map<*, *>, taskViewModel:TaskViewModel,arg4: TaskActionLambda2) : this(2, arg4, arg2, arg1,taskViewModel)
    constructor(arg1: List<NavDrawerItem>, arg2: String,taskViewModel:TaskViewModel, arg4: UiEventHandler) : this(1, arg2, arg4, arg1,taskViewModel)

    @Composable
    override fun invoke() = when (index) {
        0 -> OverviewBarChart(arg1 as Modifier, arg2 as Map<String, Int>, arg3 as List<String>,taskViewModel as TaskViewModel)
        1 -> NavDrawerBody(arg3 as List<NavDrawerItem>, arg1 as String, taskViewModel as TaskViewModel, arg2 as UiEventHandler)
        2 -> TaskSelectionSheet(arg3 as ArrayList<*>, arg2 as Map<*, *>, taskViewModel as TaskViewModel, arg1 as TaskActionLambda2)
        else -> CustomDialog(arg1 as android.content.Context, arg2 as ()-> kotlin.Unit, arg3 as () -> kotlin.Unit,taskViewModel as TaskViewModel)
    }
}
