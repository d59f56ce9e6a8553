package app.flows

import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector serves every observe job. The branch decides how each value is cast, so a value of
 * the wrong type throws ClassCastException.
 */
internal class ViewModelCollector(
    val viewModel: TaskViewModel,
    val branch: Int
) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?)
    {
        when (branch)
        {
            0 ->
            {
                showStartScreen(value as Boolean)
            }

            1 ->
            {
                viewModel.updateCategoryCounts(value as List<TaskModel>)
            }

            2 ->
            {
                val idStr = value as Pair<Color, Int>
                viewModel.colorFlow.value = idStr.first
                viewModel.defaultIcon.value = idStr.second
            }

            3 ->
            {
                // Tasks with deletedAt set are left out of the reminder list.
                viewModel.tasksFlow.value = (value as List<TaskModel>)
                    .filter { it.deletedAt == null }
            }

            4 ->
            {
                viewModel._favoriteTasks.value = (value as List<TaskModel>)
                    .filter { it.deletedAt == null }
            }

            5 ->
            {
                updateLabelState(value as Pair<List<String>, Map<String, Color>>)
            }

            6 ->
            {
                val tasks = value as List<TaskModel>
                val idStrings = tasks
                    .map { it.id }
                    .toSet()

                val taskModels = tasks

                // A task id gets at most one WorkInfo observer, so repeated emissions do not stack
                // observers.
                for (task in taskModels)
                {
                    val taskId = task.id
                    // Check if already being observed
                    if (!viewModel.expirationObservers.containsKey(taskId))
                    {

                        val observer = WorkInfoObserver(viewModel, task)

                        val workName = "TaskExpirationCleanup_$taskId"
                        // Start observing the work manager
                        viewModel.expirationWorkInfos.getOrPut(taskId) { viewModel.workManager.getWorkInfosForUniqueWorkLiveData(workName) }
                            .observeForever(observer)

                        // Store for cleanup
                        viewModel.expirationObservers[taskId] = observer
                    }
                }

                // Stop observing tasks that are no longer in the list
                val obsoleteIds = viewModel.expirationObservers.keys.filter { !idStrings.contains(it) }

                // The obsolete ids are copied into a list first, so cancelling can change
                // expirationObservers without iterating its live key set.
                for (obsoleteId in obsoleteIds)
                {
                    // Use the helper function to cancel the job
                    viewModel.removeExpirationObserver(obsoleteId)
                }
            }

            else ->
            {
                // Any branch outside 0 to 6 forwards the plain task list (the trash list).
                viewModel.deletedTasksFlow.emit(value as List<TaskModel>)
            }
        }
    }

    private suspend fun updateLabelState(value: Pair<List<String>, Map<String, Color>>)
    {
        val snapshot = value

        val labels = snapshot.first
        val colors = snapshot.second
        viewModel.categoriesFlow.emit(labels)
        viewModel.expirationMap.emit(colors)
        // The counts cover only known labels, so they are taken again when the labels arrive after the tasks.
        viewModel.updateCategoryCounts(viewModel.tasks.value)
    }

    private suspend fun showStartScreen(value: Boolean)
    {
        val onBoardingDone = value
        if (onBoardingDone)
        {
            viewModel.currentRoute.value = "task_detail"
        }
        else
        {
            viewModel.currentRoute.value = "onboarding"
        }
        // The start screen is set first. The splash flag clears only 500 ms later.
        delay(500)
        viewModel.isLoading.value = false
    }
}
