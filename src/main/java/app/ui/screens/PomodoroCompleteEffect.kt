/*
 * Handles the end of a running Pomodoro session: it may vibrate, posts a completion notification,
 * updates the view model and the service, marks the selected task done, sends a cancel intent to
 * PomodoroService and navigates to the completion route. These steps run in this fixed order, and
 * the screen sharing statusText and statusColor sees them change.
 */
package app.ui.screens

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController

class PomodoroCompleteEffect(
    private val appContext: Context,
    private val viewModel: TaskViewModel,
    private val service: PomodoroService,
    private val navController: NavController,
    private val isRunning: State<Boolean>,
    private val isVibrationEnabled: State<Boolean>,
    private val remainingTime: MutableLongState,
    private val selectedTask: State<TaskModel?>,
    private val statusText: MutableState<String>,
    private val statusColor: MutableState<Color>
) {

    operator fun invoke() {
        // When isRunning is false, nothing below runs: no vibration, notification, state change or
        // navigation.
        if (isRunning.value) {

            val context = appContext

            if (isVibrationEnabled.value) {
                // A missing Vibrator service gives null and hasVibrator screens out devices
                // without hardware; the buzz is one 500 ms pulse at default strength.
                val vibratorManager =
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                vibratorManager?.let {
                    if (it.hasVibrator()) {
                        it.vibrate(
                            VibrationEffect.createOneShot(
                                500,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        )
                    }
                }
            }
            // Registering a channel whose id already exists keeps the user's settings for it, so
            // this runs on every completion without resetting them.
            val channel = NotificationChannel(
                "pomodoro_message_channel",
                "Pomodoro Message",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Notifications for Pomodoro Timer"
            }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Vibration is set before createNotificationChannel because a channel's behavior is
            // fixed once it exists.
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
            val builder =
                NotificationCompat.Builder(
                    context,
                    "pomodoro_message_channel"
                )
            builder.setSmallIcon(R.drawable.ic_completed)
            // title
            builder.setContentTitle("Pomodoro Finished !")
            // message
            builder.setContentText("Congratulations! 🎉 You've successfully completed task!")
            builder.setAutoCancel(true)
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            val notification = builder.build()
            // A fixed id means a later completion replaces this notification rather than adding
            // another.
            val notificationId = 102
            // Below Android 13 no runtime permission is needed; on 13 and later the notification
            // is silently skipped unless POST_NOTIFICATIONS was granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                NotificationManagerCompat.from(context)
                    .notify(notificationId, notification)
            }

            viewModel.showSortDropdown.value = false
            viewModel.showFilterDropdown.value = true
            service.completeSession(remainingTime.longValue)
            // With no selected task, both the completion mark and the reset to the ready text in
            // gray are skipped.
            selectedTask.value?.let { task ->
                viewModel.updateTaskCompletion(task, true)
                statusText.value = context.getString(R.string.ready)
                statusColor.value = Color.Gray
            }
            // The cancel request reaches PomodoroService as an intent with action
            // ACTION_SERVICE_CANCEL, apart from the completeSession call above.
            val intent = Intent(context, PomodoroService::class.java).apply {
                action = "ACTION_SERVICE_CANCEL"
            }
            context.startService(intent)
            navController.navigate("pomodoro_complete")
        }
    }
}
