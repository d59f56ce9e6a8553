/*
 * Draws the overview screen body as one vertically scrolling column: a progress summary, a row
 * with a pending-count tile and an overdue-count tile, a card, and a task completion bar chart.
 * Each value arrives through the constructor as a State, an Animatable or a plain value, and is
 * read only inside invoke. Counts and lists are read during composition, so a change recomposes
 * the parts that read them. The two Animatables are read only in graphicsLayer blocks, so their
 * motion redraws the tiles without recomposing them. invoke must run inside composition and is
 * given the padding to keep clear of.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * The constructor stores the screen's inputs for invoke to read. labelColor is used only as the
 * font size of the two tile labels, and the two Animatables only as horizontal offsets of the
 * tiles.
 */
class OverviewScreenContent (
    private val context: Context,
    private val tasksState: State<List<TaskModel>>,
    private val viewModel: TaskViewModel,
    private val pendingCountState: State<Int>,
    private val completedCountState: State<Int>,
    private val greenScale: Animatable<Float, *>,
    private val labelColor: TextUnit,
    private val redScale: Animatable<Float, *>,
    private val overdueCountState: State<Int>,
    private val categoryColorsState: State<Map<String, Color>>
) {
    /**
     * The opt-in covers the FlowRow layout used below.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(it: PaddingValues) {
        // The background comes before the padding, so the theme colour also fills the padded
        // edges. verticalScroll comes last, so the scrolling content sits inside both paddings.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(it)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            // The two counts are read here as plain Ints, so this column recomposes whenever
            // either one changes.
            TaskItemProgress(context, pendingCountState.value, completedCountState.value)

            // Both tiles have weight 0.5f, so they split the row width equally after the 16dp gap.
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // clip and background come after graphicsLayer, so the rounded green shape moves
                // with the offset instead of staying behind.
                Box(
                    modifier = Modifier
                        .weight(0.5f)
                        .graphicsLayer {
                            // Reading the animated offset inside the graphicsLayer block keeps the
                            // animation in the drawing phase, so the tile slides in without
                            // recomposing. Layout stays in place, so the neighbouring tile does
                            // not shift.
                            translationX = greenScale.value
                        }
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.Green.copy(alpha = 0.7f)),
                    contentAlignment = Alignment.Center
                ){
                    // The vertical padding of 24dp, together with the number and the label, sets
                    // the height of the tile.
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The tile is labelled pending: all tasks (pendingCountState, see OverviewScreen) less the completed ones.
                        Text(text = (pendingCountState.value - completedCountState.value).toString(), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                        // A 5dp gap separates the number from its label.
                        Spacer(Modifier.height(5.dp))
                        // With maxLines of 1 and ellipsis overflow, a long label is cut short with
                        // an ellipsis instead of wrapping and making the tile taller.
                        Text(
                            text = context.getString(R.string.pending_tasks),
                            fontFamily = FontFamily.Serif,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = labelColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }

                // This tile mirrors the pending tile but uses the theme's error colour at 70%
                // alpha and moves with redScale.
                Box(
                    modifier = Modifier
                        .weight(0.5f)
                        .graphicsLayer {
                            // Like greenScale, this value is read only in the drawing phase, so
                            // the slide-in causes no recomposition.
                            translationX = redScale.value
                        }
                        .clip(RoundedCornerShape(16.dp))
                        .background(MaterialTheme.colorScheme.error.copy(alpha = 0.7f)),
                    contentAlignment = Alignment.Center
                ){
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Unlike the pending tile, this number is shown as it is, with no
                        // subtraction.
                        Text(text = overdueCountState.value.toString(), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                        // A 5dp gap separates the number from its label, the same as in the
                        // pending tile.
                        Spacer(Modifier.height(5.dp))
                        // This label uses the same one-line ellipsis rule as the pending label.
                        Text(
                            text = context.getString(R.string.over_due),
                            fontFamily = FontFamily.Serif,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = labelColor,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
            // A 16dp gap separates the tile row from the card.
            Spacer(Modifier.height(16.dp))
            // The card and the chart below share tasksState, the task list.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.large,
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onPrimary),
                elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
            ) {
                (OverviewCardLambda(context, tasksState, categoryColorsState))(this)
            }
            // The chart gets the State itself rather than its value, and a bare Modifier, so it
            // sizes itself and sits last in the scrolling column.
            TaskCompletionBarChart(Modifier, tasks = tasksState, taskViewModel = viewModel)
        }
    }
}
