package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import com.talravel.todomaster.MainActivity

/** The pomodoro duration sheet (TimeSelectionSheet) in the form DeferredContentLambda re-runs it: options, picked value, handler. */
@Suppress("UNCHECKED_CAST")
@Composable
fun DurationOptions(timeOptions: List<*>, selectedTime: Long, onTimeSelected: DurationSelectHandler) =
    TimeSelectionSheet(timeOptions as List<Pair<Long, String>>, selectedTime, onTimeSelected)

/** MainActivity.setSystemUiStatusBarColor with the colour packed in a Long, as DeferredContentLambda re-runs it. */
@Composable
fun MainActivity.AppContent(systemUiController: SystemUiController, color: Long) =
    setSystemUiStatusBarColor(systemUiController, Color(color.toULong()))
