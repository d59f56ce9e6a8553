/*
 * Draws the screen shown after a pomodoro session: a looping full-screen animation behind a
 * centred block with a second looping animation and two message texts, and a full-width button at
 * the bottom. A Box stacks the background animation under a Column. Inside that Column, a weighted
 * Box takes all the height the button does not use. Clicking the button builds a
 * ClickActionHandler from the code 13, the pomodoro view model and the nav controller, and invokes
 * it. Apart from that, the pomodoro view model is not read here, and the task view model only
 * supplies the color.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import app.ui.ClickActionHandler
import android.content.Context
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Shown when a pomodoro session ends. Both texts and the button take their color from
 * taskViewModel.colorFlow, so all three change together.
 */
@Composable
fun PomodoroComplete(taskViewModel: TaskViewModel, pomodoroViewModel: PomodoroViewModel, navController: NavHostController) {
    // The context reads every string on this screen through getString and is handed to the
    // button's label composable.
    val context = LocalContext.current
    // Both raw resources are passed to LottieAnimation with iterations = Int.MAX_VALUE, so neither
    // animation stops while this screen is shown.
    val xMasker = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.raw_xmaker))
    val backgroundAnimation = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pp))

    // Box draws its children in order, so the background animation, placed first, sits behind the
    // Column.
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Full-screen animation behind the content, looping forever
        LottieAnimation(
            backgroundAnimation.value,
            Modifier.fillMaxSize(),
            iterations = Int.MAX_VALUE
        )
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this Box all the height left once the Button is measured. That pins
            // the button to the bottom and centres the message block in the remaining space.
            Box (
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Column (
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Takes 60% of the available width and, with aspectRatio(1f), an equal height.
                    // For example, 400 dp of width gives a 240 by 240 dp square.
                    LottieAnimation(
                        xMasker.value,
                        Modifier
                            .fillMaxWidth(0.6f)
                            .aspectRatio(1f),
                        iterations = Int.MAX_VALUE
                    )
                    // The title is 2 sp larger than the question text below it.
                    Text(
                        text = context.getString(R.string.session_complete),
                        color = taskViewModel.colorFlow.value,
                        fontSize = 24.sp,
                        fontFamily = AppTypography.fontFamily2,
                        textAlign = TextAlign.Center
                    )
                    // Fixed 24 dp gap between the title and the question.
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = context.getString(R.string.do_you_want_to_do_another_work_round),
                        color = taskViewModel.colorFlow.value,
                        fontSize = 22.sp,
                        fontFamily = AppTypography.fontFamily2,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Each click constructs a new ClickActionHandler and calls it at once, so nothing from
            // one click's instance carries over to the next. The second padding adds the
            // navigation bar's bottom inset below the 24 dp vertical padding, keeping the button
            // clear of the system bar.
            Button(
                onClick = { ClickActionHandler(13, pomodoroViewModel, navController)() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 24.dp)
                    .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
                colors = ButtonDefaults.buttonColors(containerColor = Color(taskViewModel.colorFlow.value.toArgb())),
                content = { PomodoroCompleteButtonContent(context) }
            )
        }
    }
}

/** The label of the "another round" button. */
@Composable
fun PomodoroCompleteButtonContent(context: Context) {
    // No color is set here, so the text follows the content color that the enclosing Button
    // provides.
    Text(text = context.getString(R.string.another_round), fontSize = 18.sp, fontFamily = AppTypography.fontFamily2)
}
