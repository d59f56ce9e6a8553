/*
 * Background work that hands a reminder to AlarmService. It copies the title and snooze duration
 * from its input data into an intent, then starts the service in the foreground.
 */
package com.talravel.todomaster.presentation

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talravel.todomaster.presentation.service.AlarmService

class ReminderWorker(
    context: Context,
    workerParameter: WorkerParameters,
) : Worker(
    context,
    workerParameter,
) {
    override fun doWork(): Result {
        val applicationContext = applicationContext

        val intent = Intent(applicationContext, AlarmService::class.java)

        val title = inputData.getString("title_key") ?: ""
        intent.putExtra("title_key", title)

        // Defaults to 300000 ms, which is five minutes.
        val duration = inputData.getLong("snooze_duration_key", 5 * 60 * 1000L)
        intent.putExtra("snooze_duration_key", duration)

        ContextCompat.startForegroundService(applicationContext, intent)

        return Result.success()
    }
}
