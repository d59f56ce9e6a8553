/*
 * Holds one shared composable lambda for BoxScope content that draws nothing.
 */
package app.di

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object BadgedBoxContent {

  val instance: @Composable BoxScope.() -> Unit = {}
}
