/*
 * Shows a white pause icon while the timer state is STARTED and a play icon for any other state.
 * Reading the state during composition redraws the icon on each change, and it has no content
 * description.
 */
package app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.timers.TimerState
import com.talravel.todomaster.R

@Composable
fun PlayPauseIcon(timerState: MutableState<TimerState>) {
    val painter = painterResource(
        id = if (timerState.value == TimerState.STARTED)
            R.drawable.pause
        else
            R.drawable.play
    )
    Icon(painter = painter, contentDescription = null, tint = Color.White)
}
