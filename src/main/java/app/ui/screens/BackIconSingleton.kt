package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/* One shared back-navigation icon. */
val BackIconSingleton: @Composable () -> Unit = {
	Icon(Icons.AutoMirrored.Filled.ArrowBack, "back", tint = Color.White)
}
