/*
 * A no-argument callback that, each time it is invoked, writes the captured task's id into the
 * shared setId state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.talravel.todomaster.data.model.TaskModel

class IdSetterLambda(
    val task: TaskModel,
    val setId: MutableState<Int?>
) : Function0<Unit> {

    override operator fun invoke() {
        setId.value = task.id
    }
}
