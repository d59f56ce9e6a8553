/*
 * Provides a one-argument callback whose meaning depends on the mode. All eight fields are typed
 * Any and are cast differently in each branch, so the caller must supply objects that match the
 * mode. In mode 0, the argument is a duration in seconds. It is written to a long state, the
 * pomodoro view model (which is then reset), the service, and shared preferences under
 * "selected_duration"; then the dialog state is cleared and hiding the sheet is launched. In any
 * other mode, the argument is a LazyListScope, and the calendar's month items are emitted into it
 * from the calendar state and the supplied composable slots.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.screens

import android.content.SharedPreferences
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.kizitonwose.calendar.compose.CalendarMonths
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.ContentHeightMode
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import repository.FontStyleRepository

class DurationSelectHandler(
    private val context: Any,
    private val service: Any,
    private val prefsHolder: Any,
    private val scope: Any,
    private val durationState: Any,
    private val dialogState: Any,
    private val sheetState: Any,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Mode 0 applies a picked timer duration, any other mode fills the calendar's lazy row
        when (mode) {
            0 -> {
                // Any Number is accepted and converted with toLong, so a Double is truncated. A
                // non-Number argument throws ClassCastException.
                val duration = (value as Number).toLong()
                (durationState as MutableLongState).longValue = duration
                val viewModel = context as PomodoroViewModel
                // Converting to a seconds Duration and back leaves the number unchanged; for
                // example, 1500 stays 1500.
                viewModel.durationSeconds = duration.toDuration(DurationUnit.SECONDS).inWholeSeconds
                viewModel.reset()
                (service as PomodoroService).updateDuration(duration)
                // The value is read back from the state written above, so the stored preference
                // equals the duration.
                val selectedDuration = durationState.longValue
                val sharedPrefs = (prefsHolder as FontStyleRepository).preferences as SharedPreferences
                sharedPrefs.edit()
                    .putLong("selected_duration", selectedDuration)
                    .apply()
                
                (dialogState as MutableState<Any?>).value = null
                // The hide runs as a launched coroutine on the supplied scope, so invoke returns
                // before the sheet has finished hiding.
                val coroutineScope = scope as CoroutineScope
                coroutineScope.launch(block = HideSheetCoroutine(sheetState as SheetState))
            }
            else -> {
                // In this mode context must be a CalendarState and the argument a LazyListScope;
                // any other types throw on the casts.
                val lazyScope = value as LazyListScope
                val calendarState = context as CalendarState
                val calendarInfo = calendarState.calendarInfo
                // The index count sets how many month items are emitted, and lambda1 looks each
                // index up in the state's store.
                val date = calendarInfo.indexCount
                val lambda1 = { offset: Int -> calendarState.store[offset] }
                // prefsHolder carries the day content and service carries the height mode. The
                // remaining four fields are nullable composable slots, passed in the order
                // CalendarMonths takes them.
                val header = prefsHolder as @Composable BoxScope.(CalendarDay) -> Unit
                val lambda3 = service as ContentHeightMode
                val lambda4 = scope as (@Composable ColumnScope.(CalendarMonth) -> Unit)?
                val lambda5 = durationState as (@Composable ColumnScope.(CalendarMonth, @Composable () -> Unit) -> Unit)?
                val lambda6 = dialogState as (@Composable ColumnScope.(CalendarMonth) -> Unit)?
                val lambda7 = sheetState as (@Composable LazyItemScope.(CalendarMonth, @Composable () -> Unit) -> Unit)?
                
                lazyScope.CalendarMonths(
                    date,
                    lambda1,
                    lambda3,
                    header,
                    lambda4,
                    lambda5,
                    lambda6,
                    lambda7
                )
            }
        }
    }
}
