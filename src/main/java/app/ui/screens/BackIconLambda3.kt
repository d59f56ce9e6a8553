/*
 * Draws a white back-arrow icon from the auto-mirrored Material set, so it flips in right-to-left
 * layouts, with "back" as its content description.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class BackIconLambda3 : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            tint = Color.White
        )
    }

    companion object {
        /**
         * One shared, stateless instance that callers reuse instead of allocating a new lambda.
         */
        val instance = BackIconLambda3()
    }
}
