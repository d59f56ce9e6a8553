package app.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.talravel.todomaster.R

class TopBarIcon (private val selected:Boolean){
    @Composable
    operator fun invoke() {
        // Filled icon when selected, outline otherwise. It has no content description, so
        // accessibility services skip it.
        val icon = if (selected) painterResource(id = R.drawable.ic_tab_todo) else
            painterResource(id = R.drawable.ic_tab_todo_outline)
        Icon(
            painter = icon,
            contentDescription = null,
            tint = Color.White
        )
    }
}
