package app.ui.screens

import androidx.compose.animation.Animatable
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.theme.ColorPalette
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** The themes to pick from: a colour and its image. */
private val themes = listOf(
    ColorPalette.defaultThemeColor to R.drawable.img_theme_default,
    Color(0xFF43A047) to R.drawable.img_theme_green,
    Color(0xFF8E24AA) to R.drawable.img_theme_purple,
    Color(0xFFFB8C00) to R.drawable.img_theme_orange,
    Color(0xFFE53935) to R.drawable.img_theme_red,
)

/**
 * The theme screen: a pager of theme images, a row of colour swatches that turn the pager, and the
 * apply button that saves the picked colour and image. It opens on the saved theme.
 */
@Composable
fun ThemeScreen(navController: NavHostController, taskViewModel: TaskViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState { themes.size }
    val color = remember { mutableStateOf(taskViewModel.colorState.value.toArgb()) }
    val image = remember { mutableStateOf<Int?>(taskViewModel.defaultIcon.value) }
    val animation = remember { Animatable(Color(color.value)) }
    LaunchedEffect(Unit) { ScrollToMatchingColor(themes, pagerState, color, image)(this) }
    Scaffold(topBar = { ScreenTopBarLambda(taskViewModel, context, navController, 6)() }) { padding ->
        ThemeScreenLambda(themes, pagerState, taskViewModel, 0.8f, context, scope, animation, color, image, navController)(padding)
    }
}
