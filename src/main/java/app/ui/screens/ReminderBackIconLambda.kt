/*
 * Draws a white back-arrow icon that mirrors in right-to-left layouts. The private constructor
 * leaves the companion's shared instance as the only way for callers to get one.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class ReminderBackIconLambda private constructor() {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            tint = androidx.compose.ui.graphics.Color.White
        )
    }

    companion object {
        val instance = ReminderBackIconLambda()
    }
}
