/*
 * Supplies a white back-arrow icon as a singleton composable lambda. It skips when the runtime
 * allows it and otherwise draws the icon, with optional tracing around the draw.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * As an object, the same instance is used on every call, so a slot that receives it keeps a stable
 * lambda identity.
 */
object BackIconComposable: Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        `$this$IconButton`: Composer,
        default: Int
    ) {
        // Skipping is allowed only when the masked flags show no change and the composer is
        // skipping. Otherwise the icon is drawn again.
        if ((default and 0b1011) == 0b0010 && `$this$IconButton`.skipping) {
            `$this$IconButton`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    657396223,
                    default,
                    -1,
                    "com.talravel.todomaster.presentation.screens.ComposableSingletons\$FAQScreenKt.lambda-1.<anonymous> (FAQScreen.kt:76)"
                )
            }
            // Draws the auto-mirrored ArrowBack icon, which flips in right-to-left layouts. It
            // uses "back" as its content description, no modifier and a fixed White tint.
            IconKt.Icon_ww6aTOc(
                Icons.AutoMirrored.Filled.ArrowBack,
                "back",
                null,
                Color.White,
                `$this$IconButton`,
                3120,
                4
            )
            // Ends the trace section under the same check that started it.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
