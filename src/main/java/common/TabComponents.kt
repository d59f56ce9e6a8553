package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.todo.reminder.CustomTabIndicator
import app.todo.reminder.CustomTabItem

/** The sliding tab indicator under the name TaskTabButtons uses (CustomTabIndicator). */
@Composable
fun TabIndicator(tabWidth: Dp, indicatorPosition: Dp, indicatorColor: Color) =
    CustomTabIndicator(tabWidth, indicatorPosition, indicatorColor)

/** One tab under the name TaskTabButtons uses (CustomTabItem). */
@Composable
fun TabItem(selected: Boolean, onClick: () -> Unit, tabWidth: Dp, title: String) =
    CustomTabItem(selected, onClick, tabWidth, title)
