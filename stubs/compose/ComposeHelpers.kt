// Stand-in for the Compose runtime helper (an R8-merged internal, not served here) that the calendar
// library's compiled month slots call (calendar.CalendarMonthsSingletons).
package compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

/** Runs the slot content with the given change bits and says whether a trace section is open, which the caller then ends. */
object ComposeHelpers {
    fun invokeComposable(composer: Composer, changed: Int, content: Function2<Composer, Int, Unit>): Boolean {
        content(composer, changed)
        return isTraceInProgress()
    }
}
