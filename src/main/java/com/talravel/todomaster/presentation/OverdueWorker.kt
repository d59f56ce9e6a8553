/*
 * Background work that posts one "Task Overdue" notification showing the task title from its input
 * data. doWork reads the title, registers the reminder channel, builds the notification, and posts
 * it only when notifications are permitted. It reports success even when nothing was posted.
 */
package com.talravel.todomaster.presentation

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talravel.todomaster.R

class OverdueWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : Worker(
    context,
    workerParams,
) {
    override fun doWork(): Result {
        // A missing title gives an empty string, so the notification still posts with blank text.
        val title = inputData.getString("title_key") ?: ""

        val channelId = "com.example.todomaster.notificationID"
        val description = "Reminder Notifications"

        val notificationImportance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel =
            NotificationChannel(channelId, "Reminder", notificationImportance)
                .apply {
                    this.description = description
                }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationChannel.enableVibration(true)
        // The channel has to exist before anything is posted under its id; creating it again on
        // later runs does not duplicate it.
        notificationManager.createNotificationChannel(notificationChannel)

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.icon_alarm)
            .setContentTitle("Task Overdue")
            .setContentText(title)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setLights(Color.WHITE, 200, 200)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // Before API 33 no runtime grant is needed; from 33 on, a missing POST_NOTIFICATIONS grant
        // skips posting but still succeeds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The fixed id 101 makes a later overdue notification replace the earlier one instead
            // of stacking.
            NotificationManagerCompat.from(context).notify(101, builder.build())
        }

        return Result.success()
    }
}
