package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/* Add icon followed by a label, used as TextButton content. */
fun TextButtonIconContent(context: Context): @Composable RowScope.() -> Unit = {
	Icon(Icons.Default.Add, "", tint = MaterialTheme.colorScheme.onSurface)
	Spacer(Modifier.width(16.dp))
	Text(context.getString(2131886111), color = MaterialTheme.colorScheme.onSurface)
}
