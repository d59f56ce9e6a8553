/*
 * Renders a bottom sheet's header: a drag handle, a title chosen from typeState, a 12dp spacer and
 * a divider, centred in a full-width column. The file-level opt-in allows experimental Material 3
 * APIs throughout the file.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.R

@Composable
fun PomodoroSheetContent(context: Context, typeState: MutableState<SheetContentType?>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BottomSheetDefaults.DragHandle()
        // Only TIME_SELECTION shows the focus-timer title. Every other value, including null,
        // shows the select-timer title.
        val titleText = when (typeState.value) {
            SheetContentType.TIME_SELECTION -> {
                context.getString(R.string.focus_timer)
            }

            else -> {
                context.getString(R.string.select_timer)
            }
        }
        // The explicit fontSize and fontWeight take precedence over the size and weight in
        // titleMedium.
        Text(
            text = titleText,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(12.dp))
        HorizontalDivider()
    }
}
