package com.talravel.todomaster.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import repository.FontStyleRepository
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
        // The session length is the one last picked on the timer sheet, as the service's countdown starts from it.
        durationSeconds = FontStyleRepository(application).preferences.getLong("selected_duration", 300L).toDuration(DurationUnit.SECONDS).inWholeSeconds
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
