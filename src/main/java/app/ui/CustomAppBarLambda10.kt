/*
 * A composable lambda that draws the save drawable as an icon fixed at 20 dp, with no content
 * description.
 */
package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.talravel.todomaster.R
import androidx.compose.ui.unit.dp

val customAppBarLambda10 = @Composable {
    Icon(
        modifier = Modifier.size(20.dp),
        painter = painterResource(id = R.drawable.ic_round_save_24),
        contentDescription = null
    )
}
