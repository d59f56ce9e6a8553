/*
 * Draws the fonts icon, tinted gray while grayState holds true and with the theme's onSurface
 * color otherwise; reading grayState.value here makes the icon recompose when the flag changes.
 */
package app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.talravel.todomaster.R

@Composable
fun FontsIconLambda(grayState:MutableState<Boolean>)
{
    Icon(
        painterResource(R.drawable.ic_fonts),
        contentDescription ="fonts",
        tint = if (grayState.value) Color.Gray else MaterialTheme.colorScheme.onSurface
    )
}
