/*
 * Draws a white icon from a resource id with a null content description, so accessibility services
 * treat it as decorative.
 */
package app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

object TrashIconLambda :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(
                2131230909),
            contentDescription = null,
            tint = Color.White)
    }
}
