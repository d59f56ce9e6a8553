/*
 * Lays out the theme picker screen as a scrolling column: a pager previewing the theme pages, a
 * centered heading, a row of round color swatches and a confirm button. The pager state is shared
 * across these parts. The swatch whose index equals its current page gets a visible border, and a
 * tapped swatch passes its ARGB value, its index and tint resource, the pager state and the color
 * and tint states to LaunchAnimationAction. The button passes the view model, both states and the
 * navigation controller to TaskActionHandler.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import app.ui.TaskActionHandler
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class ThemeScreenLambda(
    private val colors: List<Pair<androidx.compose.ui.graphics.Color, Int>>,
    private val selection: PagerState,
    private val viewModel: TaskViewModel,
    private val margin: Float,
    private val context: android.content.Context,
    private val scope: CoroutineScope,
    private val animation: Animatable<androidx.compose.ui.graphics.Color, androidx.compose.animation.core.AnimationVector4D>,
    private val colorState: MutableState<Int>,
    private val tintState: MutableState<Int?>,
    private val navigation: NavHostController
) {
    /**
     * The padding comes from the caller. Because it is applied after verticalScroll, it scrolls
     * along with the content.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(padding),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            // Users cannot swipe the pager, so its page changes only through code that holds the
            // pager state. Each page is drawn by a ThemePagerPage built from colors and margin,
            // with its content running as an extension on that state.
            HorizontalPager(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                state = selection,
                userScrollEnabled = false,
                pageContent = { page ->
                    with(ThemePagerPage(colors, margin)) { selection.Content(page) }
                }
            )
            Spacer(modifier = Modifier.height(28.dp))
            Box(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = context.getString(R.string.select_on_your_theme),
                    modifier = Modifier.align(androidx.compose.ui.Alignment.Center),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Swatch order must match the page order, because the index compares against
                // currentPage and is handed on when a swatch is tapped. The ARGB value is computed
                // on each composition and captured by the click handler.
                colors.forEachIndexed { index, (colorItem, tintResId) ->
                    val argb = colorItem.toArgb()
                    // For example, when currentPage is 2, the third swatch gets an onSurface
                    // border and the rest get a transparent one. Because all swatches keep a 3 dp
                    // border, selecting one does not change their size.
                    val borderColor = if (index == selection.currentPage) MaterialTheme.colorScheme.onSurface else Color.Transparent
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .shadow(15.dp, shape = CircleShape)
                            .clip(CircleShape)
                            .background(colorItem)
                            .border(3.dp, borderColor, CircleShape)
                            .clickable {
                                // Each tap builds a new action from the values captured for this
                                // swatch and runs it at once.
                                LaunchAnimationAction(
                                    scope,
                                    animation,
                                    argb,
                                    selection,
                                    index,
                                    colorState,
                                    tintState,
                                    tintResId
                                ).invoke()
                            }
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // The button's container color comes from the view model's color state, not the local
            // colorState. A new handler is built on each click.
            Button(
                onClick = { TaskActionHandler(viewModel, colorState, tintState, navigation, 9)() },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = viewModel.colorState.value),
                content = { ThemeButtonContent(context).invoke(this) }
            )
        }
    }
}
