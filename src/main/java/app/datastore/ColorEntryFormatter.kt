/*
 * Turns a name-to-color map entry into text shaped key:argb.
 */
package app.datastore

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object ColorEntryFormatter : (Map.Entry<String, Color>) -> CharSequence {
    override fun invoke(it: Map.Entry<String, Color>): CharSequence {
        val (key, color) = it
        // toArgb gives a signed Int, so opaque black yields -16777216.
        return "$key:${color.toArgb()}"
    }
}
