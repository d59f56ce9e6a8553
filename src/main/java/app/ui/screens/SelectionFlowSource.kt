/*
 * Derives values from an untyped Compose State, with the index choosing which one. invoke casts
 * state.value to the type each branch expects, so a value of the wrong type fails that cast at
 * call time.
 */
package app.ui.screens

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import com.talravel.todomaster.data.model.TaskModel

class SelectionFlowSource(private val state: State<*>, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when(index){
        0 -> mutableStateOf(state.value as String)

        1 -> state.value as TaskModel

        // Indexes 2 and 3 split the same task list into completed and not-completed counts.
        2 -> (state.value as Iterable<TaskModel>).count { it.isCompleted }

        3 -> (state.value as Iterable<TaskModel>).count { false == it.isCompleted }

        4 ->  (state.value as List<*>).size

        // Back stack entries whose destination uses the compose navigator
        else -> (state.value as List<NavBackStackEntry>)
            .filter { entry ->
                entry.destination.navigatorName == "composable"
            }
    }
}
