/*
 * Draws a decorative eye icon, with no content description, in the theme's onSurface colour. It
 * picks between two drawables from the globalHolder flag and can only be called with an
 * AnimatedVisibilityScope receiver.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talravel.todomaster.R

@Composable
fun AnimatedVisibilityScope.VisibilityIconLambda(globalHolder: Int) {
    // Only 0 gives the open eye. Every other value, negatives included, gives the slashed eye.
    val iconRes = if (globalHolder == 0) R.drawable.ic_eye else R.drawable.ic_eye_slash
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface
    )
}
