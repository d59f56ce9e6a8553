/*
 * Draws a centered, white header row for a pomodoro timer from a MutableState<TimerState>. Because
 * state.value is read during composition, the row recomposes whenever the timer state changes.
 * While the state is anything other than STARTED, a timer icon animates in beside a prompt text.
 * Once the state is STARTED, the icon animates out and the text switches to the focus title.
 * animateContentSize smooths the row's width change as the icon and the text swap.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.timers.TimerState
import com.talravel.todomaster.R

@Composable
fun PomodoroLabelContent(
    context: Context,
    state: MutableState<TimerState>
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center)
            .animateContentSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shown while the timer is not running
        AnimatedVisibility(visible = state.value != TimerState.STARTED) {
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(id = R.drawable.ic_timer),
                tint = Color.White,
                contentDescription = stringResource(id = R.string.text_pomodoro_mode)
            )
        }


        // The text is resolved through the passed Context rather than stringResource. Every state
        // except STARTED falls to the else branch and shows the focus-time input prompt.
        Text(
            text = context.getString(
                when (state.value) {
                    TimerState.STARTED -> R.string.title_focus
                    else -> R.string.txt_input_focus_time
                }
            ), color = Color.White, fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif
        )
    }
}
