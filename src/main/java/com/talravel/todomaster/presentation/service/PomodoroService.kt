package com.talravel.todomaster.presentation.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import kotlinx.coroutines.flow.MutableStateFlow

/** The pomodoro timer service; MainActivity binds it and the timer screens read its countdown. */
class PomodoroService : Service() {
    // The countdown: hours, minutes and seconds left
    val v = MutableStateFlow(0)
    val w = MutableStateFlow(0)
    val x = MutableStateFlow(0)

    inner class LocalBinder : Binder() {
        fun getService(): PomodoroService = this@PomodoroService
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()
}
