package app.todo.reminder

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** CustomTabItem with the tab width as a raw dp value, the form ClickableTextLambda holds it in. */
@Composable
fun CustomTabItem(isSelected: Boolean, onClick: () -> Unit, tabWidth: Float, text: String) =
    CustomTabItem(isSelected, onClick, Dp(tabWidth), text)

/** CustomTabIndicator with raw dp values and a packed colour, the form FloatLongContentLambda holds them in. */
@Composable
fun CustomTabIndicator(tabIndicatorWidth: Float, animatedOffset: Float, borderColor: Long) =
    CustomTabIndicator(Dp(tabIndicatorWidth), Dp(animatedOffset), Color(borderColor.toULong()))
