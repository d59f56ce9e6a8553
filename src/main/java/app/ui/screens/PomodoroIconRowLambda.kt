/*
 * Draws the pomodoro icon tinted white in a row centred on both axes, followed by an 8 dp spacer,
 * for use inside an AnimatedVisibility block.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.R

@Suppress("FunctionName")
object PomodoroIconRowLambda {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                painter = painterResource(id = R.drawable.pomodoro_icon),
                contentDescription = null,
                tint = Color.White
            )
            // The spacer widens the row by 8 dp, so when the row itself is centred the icon sits 4
            // dp left of the centre line.
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}
