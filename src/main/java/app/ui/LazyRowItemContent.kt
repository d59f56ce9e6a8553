/*
 * Writes a value into one shared state, choosing the conversion by a fixed index. Most indices
 * store the value as a Boolean, String, Pair or TextUnit after a cast, while a few transform it
 * first.
 */
package app.ui

import android.speech.RecognizerIntent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.TextUnit
import androidx.activity.result.ActivityResult as ActivityOutcome
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

class LazyRowItemContent(private val state: MutableState<Any?>, private val index: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (index) {
            5, 20 -> state.value = value as Pair<Int, String>
            // The LocalDate becomes the instant of midnight at its start in the system default
            // zone.
            17, 18 -> state.value = Date.from((value as LocalDate).atStartOfDay(ZoneId.systemDefault()).toInstant())
            9 -> state.value = value as TextUnit
            10 -> {
                val results =
                    (value as ActivityOutcome).data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Only the first recognised phrase is kept; missing data or an empty list leaves
                // the state as it was.
                results?.takeIf { it.isNotEmpty() }?.let { state.value = it.first() }
            }

            8 -> state.value = value as String
            21, 22, 13, 14, 15, 16, 0, 1, 2, 4, 3, 6, 7, 11, 12 -> state.value = value as Boolean
            19 -> state.value = value as Pair<Int, String>
            else -> state.value = value as String
        }
    }

}
