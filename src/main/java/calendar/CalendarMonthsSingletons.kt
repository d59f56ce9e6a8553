/*
 * Provides two shared five-argument callbacks that render a calendar month slot by invoking a
 * caller-supplied composable content lambda. Each one casts its untyped arguments and adds the
 * content's change state to the dirty flags. It skips the group when nothing changed and the
 * composer allows skipping, and otherwise invokes the content, with optional trace events. The
 * kind field chooses between a lazy item scope branch and a column scope branch, which differ only
 * in scope type and trace key.
 */
package calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import compose.ComposeHelpers
import kotlin.jvm.internal.Lambda
import com.kizitonwose.calendar.core.CalendarMonth

class CalendarMonthsSingletons(
    arity: Int,
    private val kind: Int,
) : Lambda<Any?>(arity),
    Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: Any?,
        month: Any?,
        content: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        // kind 0 renders a month inside a lazy list item, any other kind inside a column
        when (kind) {
            0 -> {
                scope as LazyItemScope
                month as CalendarMonth
                content as Function2<Composer, Int, Unit>
                composer as Composer
                var dirty = (changed as Number).toInt()
                // When bits 0x380 are clear, the caller left the content's change state unset, so
                // the composer is asked: 256 is set if the instance changed, 128 if not.
                if ((dirty and 0x380) == 0) {
                    dirty = dirty or if (composer.changedInstance(content)) 256 else 128
                }
                // Skipping needs the masked bits to equal 1152: changed 1024 with unchanged
                // content gives 1024 or 128 = 1152, while changed content sets 256 instead, which
                // the mask drops, leaving 1024, so the content renders.
                if ((dirty and 0x1681) == 1152 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1486586825,
                            dirty,
                            -1,
                            "com.kizitonwose.calendar.compose.ComposableSingletons\$CalendarMonthsKt.lambda-1.<anonymous> (CalendarMonths.kt:84)",
                        )
                    }
                    // The content receives its slice of the flags: for dirty 1152, 1152 shr 6 = 18
                    // and 18 and 0x0E = 2; traceEventEnd runs only when the helper returns true.
                    if (ComposeHelpers.invokeComposable(composer, dirty shr 6 and 0x0E, content)) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                scope as ColumnScope
                month as CalendarMonth
                content as Function2<Composer, Int, Unit>
                composer as Composer
                var dirty = (changed as Number).toInt()
                if ((dirty and 0x380) == 0) {
                    dirty = dirty or if (composer.changedInstance(content)) 256 else 128
                }
                if ((dirty and 0x1681) == 1152 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            431063929,
                            dirty,
                            -1,
                            "com.kizitonwose.calendar.compose.ComposableSingletons\$CalendarMonthsKt.lambda-2.<anonymous> (CalendarMonths.kt:87)",
                        )
                    }
                    if (ComposeHelpers.invokeComposable(composer, dirty shr 6 and 0x0E, content)) {
                        traceEventEnd()
                    }
                }
            }
        }
        return Unit
    }

    companion object {
        /**
         * headerSlot follows the kind 0 lazy item branch and contentSlot the column branch; arity
         * 5 matches the five invoke arguments.
         */
        @JvmField
        val headerSlot = CalendarMonthsSingletons(5, 0)

        @JvmField
        val contentSlot = CalendarMonthsSingletons(5, 1)
    }
}
