package com.talravel.todomaster.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import app.timers.TimerState
import dagger.hilt.android.internal.managers.ServiceComponentManager
import di.ServiceCImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import repository.FontStyleRepository
import java.util.Locale

/**
 * The pomodoro timer service; MainActivity binds it and the timer screens read its countdown.
 * Started with ACTION_SERVICE_START it counts down once a second, STOP pauses and CANCEL ends the
 * session; while counting it keeps the ongoing notification on channel "pomodoro_timer_channel".
 */
class PomodoroService : Service() {
    // Handed in by the service component (SwitchingProvider group 0, ids 0 and 1)
    lateinit var notificationManager: NotificationManager
    lateinit var notificationBuilder: NotificationCompat.Builder

    // The countdown: hours, minutes and seconds left
    val v = MutableStateFlow(0)
    val w = MutableStateFlow(0)
    val x = MutableStateFlow(0)

    /** The timer's state. */
    val timerState = mutableStateOf(TimerState.IDLE)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var countdownJob: Job? = null
    private var notificationJob: Job? = null

    inner class LocalBinder : Binder() {
        fun getService(): PomodoroService = this@PomodoroService
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        (ServiceComponentManager(this).generatedComponent() as ServiceCImpl).injectPomodoroService(this)
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Pomodoro Timer", NotificationManager.IMPORTANCE_LOW)
        )
        // The countdown starts from the duration last picked on the timer sheet (5 minutes at first)
        updateTime(FontStyleRepository(this).preferences.getLong("selected_duration", 300L))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra(EXTRA_TITLE)?.let { notificationBuilder.setContentTitle(it) }
        if (intent?.hasExtra(EXTRA_COLOR) == true) notificationBuilder.setColor(intent.getIntExtra(EXTRA_COLOR, 0))
        when (intent?.action) {
            ACTION_SERVICE_START -> {
                timerState.value = TimerState.STARTED
                startNotificationUpdates()
                countdownJob?.cancel()
                countdownJob = scope.launch {
                    var left = remainingSeconds()
                    while (left > 0) {
                        delay(1000)
                        updateTime(--left)
                    }
                }
            }
            ACTION_SERVICE_STOP -> {
                countdownJob?.cancel()
                timerState.value = TimerState.STOPPED
            }
            ACTION_SERVICE_CANCEL -> {
                countdownJob?.cancel()
                stopNotificationUpdates()
                notificationManager.cancel(NOTIFICATION_ID)
                timerState.value = TimerState.IDLE
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun remainingSeconds(): Long = v.value * 3600L + w.value * 60L + x.value

    /** Sets the time left, in seconds. */
    fun updateTime(seconds: Long) {
        v.value = (seconds / 3600).toInt()
        w.value = (seconds % 3600 / 60).toInt()
        x.value = (seconds % 60).toInt()
    }

    /** A newly picked session length, in seconds, is the time left. */
    fun updateDuration(seconds: Long) = updateTime(seconds)

    /** Ends the session: the countdown stops and is set back to the session length in seconds. */
    fun completeSession(seconds: Long) {
        countdownJob?.cancel()
        updateTime(seconds)
    }

    /** Shows the time left in the ongoing notification while the countdown changes. */
    fun startNotificationUpdates() {
        if (notificationJob?.isActive == true) return
        notificationJob = scope.launch {
            combine(v, w, x) { h, m, s -> String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s) }
                .collect { notificationManager.notify(NOTIFICATION_ID, notificationBuilder.setContentText(it).build()) }
        }
    }

    fun stopNotificationUpdates() {
        notificationJob?.cancel()
    }

    companion object {
        const val ACTION_SERVICE_START = "ACTION_SERVICE_START"
        const val ACTION_SERVICE_STOP = "ACTION_SERVICE_STOP"
        const val ACTION_SERVICE_CANCEL = "ACTION_SERVICE_CANCEL"
        const val CHANNEL_ID = "pomodoro_timer_channel"
        private const val NOTIFICATION_ID = 101
        private const val EXTRA_TITLE = "pomodoro_task_title"
        private const val EXTRA_COLOR = "pomodoro_task_color"

        /** Starts the service with the task title and colour that its notification shows. */
        fun startService(context: Context, pomodoroTaskTitle: String, pomodoroTaskColor: Color) {
            context.startService(
                Intent(context, PomodoroService::class.java)
                    .putExtra(EXTRA_TITLE, pomodoroTaskTitle)
                    .putExtra(EXTRA_COLOR, pomodoroTaskColor.toArgb())
            )
        }
    }
}
