package app.flows

import app.settings.PreferenceKeys
import app.settings.PreferenceValue
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import f4.a_2
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// kind selects which collector behaviour handles the emitted value
internal class PomodoroCollector(private val kind: Int, private val target: Any, private val source: Any) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                val viewModel = target as PomodoroViewModel;
                val service = source as PomodoroService
                // v counts hours, w minutes and x seconds, so v=1, w=2, x=3 gives 3723 remaining.
                val minuteSeconds = (service.v.value as Int) * 3600
                val hourSeconds = (service.w.value as Int) * 60 + minuteSeconds
                val remaining = (service.x.value as Int) + hourSeconds
                // Guards against division by zero; with 1500 total and 375 remaining, progress is
                // 75.
                if (viewModel.durationSeconds > 0) viewModel.progressState.j(null, 100f - remaining.toFloat() / viewModel.durationSeconds * 100f) else viewModel.progressState.j(null, 0f)
                // Set to true only when no seconds remain.
                viewModel.runningState.j(null, (remaining.toDuration(DurationUnit.SECONDS).inWholeSeconds == 0L))
            }

            1 -> (target as O0.e_2).a(source as S0.p_2, value as O0.c_2)
            // Passes matching values downstream; the first non-match throws a_2.
            2 -> if ((target as suspend (Any) -> Boolean)(value)) (source as FlowCollector<Any>).emit(value) else throw a_2(this)
            // Stores a matching value in the ref, then throws a_2; non-matches are skipped.
            3 -> if ((target as suspend (Any) -> Boolean)(value)) { (source as Ref.ObjectRef<Any?>).element = value; throw a_2(this) }
            else -> return run { val preferences = value as d0.b_2; PreferenceValue(preferences.b(PreferenceKeys.STRING_KEY) as String?).let { theme -> (target as FlowCollector<Any?>).emit(theme) } }
        }
    }
}
