package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The stop icon of the pomodoro's cancel button. */
@Composable
fun PomodoroFabContent() = Icon(Icons.Filled.Stop, contentDescription = null)
