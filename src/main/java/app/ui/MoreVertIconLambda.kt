/*
 * Holds one shared composable lambda that draws a white vertical-ellipsis icon labelled "more",
 * for slots that expect icon content.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object MoreVertIconLambda {
    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "more",
            tint = Color.White,
        )
    }
}
