/*
 * Combines the service's three Int flows into a Triple and hands each update to a kind-0
 * PomodoroCollector for the view model.
 */
package app.flows

import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

internal suspend fun CoroutineScope.PomodoroCombineLambda(service: PomodoroService, viewModel: PomodoroViewModel): Unit = combine(combine(service.v, service.w, ::IntPairLambda), service.x) { (hours, minutes), seconds -> Triple(hours, minutes, seconds) }.collect(PomodoroCollector(0, viewModel, service))
