/*
 * Supplies a reusable composable that draws the upload icon in white.
 */
package app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.talravel.todomaster.R

class ComposableIconLambda : @Composable
() -> Unit {
    @Composable
    override fun invoke() {
        // The icon has no content description, so accessibility services treat it as decorative.
        Icon(
            painter = painterResource(id = R.drawable.ic_upload),
            contentDescription = null,
            tint = Color.White,
        )
    }

    companion object {
        val instance: ComposableIconLambda = ComposableIconLambda()
    }
}
