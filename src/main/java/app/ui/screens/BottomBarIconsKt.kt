package app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talravel.todomaster.R

/** The icons of the editor's bottom-bar buttons: background, checklist and voice input. */
object BottomBarIconsKt {
    val sheetIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_colors), "colors") }
    val actionIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_checkbox), "checkbox") }
    val launchIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_voice_input), "voice input") }
}
