/*
 * Draws the delete drawable tinted white as an icon labeled for accessibility services, at Icon's
 * default size because no modifier is passed.
 */
package app.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.talravel.todomaster.R

@Composable
fun DeleteIconComposable() {
    Icon(
        painter = painterResource(id = R.drawable.delete),
        contentDescription = "Delete",
        tint = Color.White
    )
}
