/*
 * Routes each flow emission to one behaviour chosen by kind, casting target and source as that
 * behaviour needs. Kind 0 recomputes pomodoro progress, 1 forwards constraint states to a
 * listener, 2 and 3 test a suspend predicate and may end collection early, and any other kind maps
 * preferences to a language value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flows

import androidx.datastore.preferences.core.Preferences
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import app.datastore.PreferenceKeys
import app.settings.PreferenceValue
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException as a_2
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
                // Kind 0 ignores value and reads the service flows directly; for example 0, 1 and
                // 30 give 0 + 60 + 30 = 90 remaining seconds.
                val minuteSeconds = (service.v.value as Int) * 3600
                val hourSeconds = (service.w.value as Int) * 60 + minuteSeconds
                val remaining = (service.x.value as Int) + hourSeconds
                // A non-positive duration yields 0 instead of dividing by zero; 90 seconds left of
                // 120 gives 100 - 75 = 25.
                if (viewModel.durationSeconds > 0) viewModel.progressState.value = 100f - remaining.toFloat() / viewModel.durationSeconds * 100f else viewModel.progressState.value = 0f
                viewModel.runningState.value = remaining.toDuration(DurationUnit.SECONDS).inWholeSeconds == 0L
            }

            1 -> (target as OnConstraintsStateChangedListener).onConstraintsStateChanged(source as WorkSpec, value as ConstraintsState)
            // Values pass downstream while the predicate holds; the first false throws
            // AbortFlowException owned by this collector, which stops the upstream flow.
            2 -> if ((target as suspend (Any) -> Boolean)(value)) (source as FlowCollector<Any>).emit(value) else throw a_2(this)
            // Values that fail the predicate are skipped; the first match is stored in the ref and
            // then collection aborts.
            3 -> if ((target as suspend (Any) -> Boolean)(value)) { (source as Ref.ObjectRef<Any?>).element = value; throw a_2(this) }
            else -> return run { val preferences = value as Preferences; PreferenceValue(preferences[PreferenceKeys.language]).let { language -> (target as FlowCollector<Any?>).emit(language) } }
        }
    }
}
