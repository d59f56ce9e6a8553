/*
 * Draws a small white "Progress" label in 10sp text using the app typography's font family,
 * centered vertically within its Row. As a stateless object implementing the composable RowScope
 * function type, one shared instance can be passed wherever Row content is expected.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.theme.AppTypography

object ProgressLabelSingleton : @Composable (RowScope) -> Unit {
                    @Composable override fun invoke(scope: RowScope) {
                            val span = AppTypography.fontFamily
                            Text(
                                    text = "Progress",
                                    modifier = scope.run {
                                            Modifier.align(Alignment.CenterVertically)
                                    },
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontFamily = span
                            )
                    }
            }
