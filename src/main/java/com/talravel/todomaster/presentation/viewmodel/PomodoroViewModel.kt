package com.talravel.todomaster.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PomodoroViewModel(application: Application) : ViewModel() {
    val progressState = MutableStateFlow(0f)
    val progress = progressState
    var durationSeconds: Long = 0
    var timerJob: Job? = null

    val runningState = MutableStateFlow(false)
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
        progressState.value = 0f
        runningState.value = false
    }
}
