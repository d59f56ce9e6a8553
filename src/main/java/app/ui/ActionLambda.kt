package app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import app.ui2.OnboardingModel
import app.ui2.ScrollToLastItem
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A click action picked by kind. Kind 4 (onboarding Skip) scrolls the pager in second to the last
 * of the pages in third, in the scope first. Kind 12 is the settings export row.
 */
class ActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // App-bar back press in selection mode: both mode flags off, selection cleared.
            2 -> {
                (first as (Boolean) -> Unit)(false)
                (second as (Boolean) -> Unit)(false)
                (third as SnapshotStateList<*>).clear()
            }
            // App-bar "delete selected": the selected tasks go to the trash, then the selection
            // is dismissed (second).
            14 -> {
                val vm = third as TaskViewModel
                val tasks = (first as SnapshotStateList<TaskModel>).toList()
                vm.viewModelScope.launch(Dispatchers.IO) {
                    tasks.forEach { vm.saveTask(vm.dataStorePreferenceManager.context, it) {} }
                }
                (second as () -> Unit)()
            }
            4 -> (first as CoroutineScope).launch {
                ScrollToLastItem(second as PagerState, third as List<OnboardingModel>)
            }
            // Settings export row: with no tasks only the snackbar flag in third is set, otherwise
            // the document picker in first asks where to write the archive.
            12 -> if ((second as State<List<*>>).value.isEmpty()) {
                (third as MutableState<Boolean>).value = true
            } else {
                (first as ManagedActivityResultLauncher<String, Uri?>).launch("backup.zip")
            }
        }
    }
}
