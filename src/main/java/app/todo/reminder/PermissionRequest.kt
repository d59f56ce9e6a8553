package app.todo.reminder

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher

/** Asks for the notification permission (RequestPermission's launcher) unless it is granted. */
fun PermissionRequest(permission: Int, launcher: ActivityResultLauncher<String>) {
    if (permission != PackageManager.PERMISSION_GRANTED) {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
