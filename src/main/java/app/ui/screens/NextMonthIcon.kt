/*
 * Draws the ic_right drawable as a 32dp icon whose content description, "Next Month", is read by
 * screen readers. It has no click handling of its own.
 */
package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.R

@Composable
fun NextMonthIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_right),
        contentDescription = "Next Month",
        modifier = Modifier.size(32.dp)
    )
}
