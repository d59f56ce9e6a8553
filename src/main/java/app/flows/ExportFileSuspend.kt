package app.flows

import android.net.Uri
import app.backup.BackupExportJob
import app.ui.screens.SettingToggleLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import kotlinx.coroutines.withContext

/**
 * Exports tasks and checklists to a backup file.
 */
public suspend fun SettingViewModel.exportFile(uri: Uri) {
    // Suspends until BackupExportJob, run as the withContext block, completes for uri; it gets a
    // toggle callback built with 5.
    val exporter = dataExporter
    val onToggle = SettingToggleLambda(this, 5)
    // The scope's own context takes precedence over the exporter's dispatcher.
    withContext(exporter.dispatcher + exporter.scope.coroutineContext) {
        BackupExportJob(exporter, onToggle, preferenceManager, uri).export()
    }
}
