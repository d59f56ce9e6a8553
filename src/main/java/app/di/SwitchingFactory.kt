package app.di

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.WorkerParameters
import com.talravel.todomaster.presentation.TrashCleanupWorker

/** The assisted factory HiltWorkerFactory calls for TrashCleanupWorker, with use cases from the same component. */
class SwitchingFactory(private val provider: SwitchingProvider<*>) : WorkerAssistedFactory<TrashCleanupWorker> {
    override fun create(context: Context, parameters: WorkerParameters): TrashCleanupWorker =
        TrashCleanupWorker(context, parameters, ApplicationComponentImpl.buildTaskUseCases(provider.component))
}
