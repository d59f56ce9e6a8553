package app.ui.screens

import androidx.compose.runtime.Composable

/** Icon slots of the overview's buttons: previous and next week, and back. */
object ButtonContentLambdas {
    val firstContent: @Composable () -> Unit = { PreviousMonthIcon() }
    val secondContent: @Composable () -> Unit = { NextMonthIcon() }
    val iconContent: @Composable () -> Unit = BackIconSingleton
}
