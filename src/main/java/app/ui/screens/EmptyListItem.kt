/*
 * Shows, as one lazy-list item, the no_tasks_yet string centered in a full-width box with 8 dp
 * padding, using the theme's onSurface color and titleMedium style.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.R

@Composable
fun LazyItemScope.EmptyListItem(context: Context) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        contentAlignment = Alignment.Center // Center the text horizontally and vertically
    ) {
        // The text is looked up through the passed Context, so it follows that context's resources
        // and configuration.
        Text(
            text = context.getString(R.string.no_tasks_yet),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
