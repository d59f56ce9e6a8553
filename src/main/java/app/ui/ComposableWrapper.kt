/*
 * Wraps a call to one of two composables so it can be passed around as an object. Each public
 * constructor records a kind and rearranges its arguments into the shared fields, and invoke casts
 * them back. Because the primary constructor is private, kind is only ever 0 or 1.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kizitonwose.calendar.core.WeekDay

class ComposableWrapper private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Boolean,
    private val size: Long,
    private val callback: Function1<Any?, Unit>,
    private val changedFlags: Int,
    private val subject: Any?
) {
    /**
     * Kind 0 keeps the enabled flag in first and the Modifier in subject.
     */
    constructor(enabled: Boolean, callback: Function1<Any?, Unit>, modifier: Modifier, second: Boolean, size: Long, changedFlags: Int) : this(
        kind = 0,
        first = enabled,
        second = second,
        size = size,
        callback = callback,
        changedFlags = changedFlags,
        subject = modifier
    )

    /**
     * Here first receives the enabled flag and the WeekDay goes into subject, so the casts in
     * invoke line up for kind 1.
     */
    constructor(first: WeekDay, enabled: Boolean, second: Boolean, size: Long, callback: Function1<Any?, Unit>, changedFlags: Int) : this(
        kind = 1,
        first = enabled,
        second = second,
        size = size,
        callback = callback,
        changedFlags = changedFlags,
        subject = first
    )

    @Composable
    operator fun invoke() {
        // Kind 0 reads subject as the Modifier; every other kind reads subject as the WeekDay.
        if (kind == 0) {
            TaskItemComponents.ToggleControl(
                first as Boolean,
                callback,
                subject as Modifier,
                second,
                size
            )
        } else {
            CalendarDayComponents.DayCell(
                subject as WeekDay,
                first as Boolean,
                second,
                size,
                callback
            )
        }
    }
}
