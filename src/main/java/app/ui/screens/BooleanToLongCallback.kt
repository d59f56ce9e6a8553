package app.ui.screens

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Ties a fixed millis value to the handler, so a Boolean callback can pass that duration on.
 */
class BooleanToLongCallback(
    val handler: DurationSelectHandler,
    val millis: Long,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    // The boolean argument is ignored; the stored value is passed on instead
    override fun invoke(checked: Boolean) {
        this.handler.invoke(this.millis);
    }
}
