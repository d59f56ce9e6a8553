/*
 * Packs two unrelated click actions into one no-argument lambda, picked by variant. second and
 * third are cast per branch, so the caller must pass matching types.
 */
package app.ui2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Variant 1 stores and reports a new text size, any other variant scrolls to the next item.
class TextSizeAction(private val first: Int, private val second: Any, private val third: Any? = null, private val variant: Int = 0) : () -> Unit {
    override fun invoke() {
        when (variant) {
            1 -> {
                // For example, first 18 becomes 18.sp and is written to the state. The callback
                // then reads it back from that state, so it gets the stored value.
                val sp = first.sp
                (third as androidx.compose.runtime.MutableState<TextUnit>).value = sp
                (second as (TextUnit) -> Unit).invoke((third as androidx.compose.runtime.MutableState<TextUnit>).value)
            }
            else -> (second as CoroutineScope).launch {
                ScrollToNextItem(
                    currentQuestionIndex = first,
                    listState = third as PagerState,
                )
            }
        }
    }
}
