/*
 * Lays out a centered vertical block with a percentage label, a linear progress bar and a message.
 * All three come from the stored progress fraction and text.
 */
package app.todo.reminder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class ProgressBarContent(
    val progress: Float,
    val progressPercentFlags: Int,
    val message: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The percentage truncates toward zero: progress 0.425 becomes 42.5, toInt turns that
            // into 42, and the label shows 42%.
            Text(
                text = "${(progress * 100).toInt()}%",
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            // Fixed 16 dp spacers separate the label, the 8 dp bar and the message.
            Spacer(modifier = Modifier.height(16.dp))
            // The bar reads the same fraction as the label, on a 0 to 1 scale, so the two stay in
            // step.
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The message uses the theme's titleMedium style, while the percentage label keeps the
            // default style and is centered.
            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
