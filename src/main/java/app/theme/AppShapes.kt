package app.theme

import androidx.compose.material3.Shapes

/** The app's shapes: Material 3's defaults. */
object AppShapes {
    val shapes = Shapes()
    val large = shapes.large
}
