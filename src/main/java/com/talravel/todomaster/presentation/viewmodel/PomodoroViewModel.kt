package com.talravel.todomaster.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.b_2
import b4.J0_2
import e4.Y_2
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PomodoroViewModel(application: Application) : b_2() {
    private val progressState = Y_2.b(0f)
    val progress = progressState
    private var durationSeconds: Long = 0
    private var timerJob: J0_2? = null

    private val runningState = Y_2.b(false)
    val running = runningState

    init {
        // Converts seconds to a Duration and back, so the value is unchanged: 0 stays 0.
        durationSeconds = durationSeconds.toDuration(DurationUnit.SECONDS).inWholeSeconds
        reset()
    }


    /**
     * Sets progress to 0f and running to false; init calls it so both states begin from that pair.
     */
    fun reset() {
        progressState.j(null, 0f)
        runningState.j(null, false)
    }
}
