package app.flows

import R2.f
import app.datastore.ThemeLambda
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Applies ThemeLambda for this task id and code to the preference store.
 */
internal suspend fun ObserveTaskLambda(viewModel: TaskViewModel, taskId: Long, code: Int) { f(viewModel.dataStorePreferenceManager.store, ThemeLambda(taskId, code, null)) }
