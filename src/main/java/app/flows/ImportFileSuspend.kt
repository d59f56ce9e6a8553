package app.flows

import android.net.Uri
import app.backup.BackupImportJob
import app.ui.screens.SettingToggleLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import kotlinx.coroutines.withContext

/**
 * Restores tasks and checklists from a backup file.
 */
public suspend fun SettingViewModel.importFile(uri: Uri) {
    // Suspends until BackupImportJob, run as the withContext block, completes for uri; it gets a
    // toggle callback built with 6.
    val exporter = dataExporter
    val onToggle = SettingToggleLambda(this, 6)
    // The scope's own context takes precedence over the exporter's dispatcher.
    withContext(exporter.dispatcher + exporter.scope.coroutineContext) {
        BackupImportJob(exporter, onToggle, preferenceManager, uri).restore()
    }
}
