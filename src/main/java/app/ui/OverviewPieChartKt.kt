/*
 * Shows a pie chart of pending tasks per category, or a status message when there is nothing to
 * chart. Incomplete tasks are grouped by category and counted, and those counts pick one of three
 * states. For the data state, each category's share of the total becomes a sweep angle in key
 * order. Those angles, the colour map and a starting angle go to PieChartCanvasDraw, which runs
 * inside a Canvas that one Animatable both rotates and is handed to.
 */
package app.ui

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.state.EmptyPieChartState
import app.ui.state.NoDataPieChartState
import app.ui.state.ShowingData
import app.todo.reminder.ShowTaskStatusMessage
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel

@Composable
fun OverviewPieChart(
    context: Context,
    categoryColors: Map<String, Color>,
    task: List<TaskModel>,
    padding: Dp,
    spacing: Dp,
    size: Dp,
    backgroundColor: Int
) {
    val arcWidth = 30.dp
    val pendingTasks = task.filter { !it.isCompleted }
    val taskByCategory = pendingTasks.groupBy { it.category }
    val aggregatedData = taskByCategory.mapValues { it.value.size.toLong() }
    // Order matters, because an empty list is checked before an all-completed one. For example, 3
    // tasks that are all completed give NoDataPieChartState, while 0 tasks give
    // EmptyPieChartState.
    val pieChartState =
        if (task.isEmpty()) EmptyPieChartState
        else if (aggregatedData.isEmpty()) NoDataPieChartState
        else ShowingData(aggregatedData)
    val modifier = Modifier.size(size * 1.5f)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (pieChartState) {
            is EmptyPieChartState -> {
                ShowTaskStatusMessage(context.getString(R.string.no_task_created))
            }

            is NoDataPieChartState -> {
                ShowTaskStatusMessage(context.getString(R.string.no_pending_task_found))
            }

            is ShowingData -> {
                val categoryTaskCounts = pieChartState.aggregatedData
                val totalTasks = categoryTaskCounts.values.sum()
                val sweepAngles = mutableListOf<Float>()
                val nameCategory = categoryTaskCounts.keys.toList()

                nameCategory.forEach { category ->
                    val count = categoryTaskCounts[category] ?: 0L
                    // For example, counts {Work=2, Home=1} give a total of 3 and angles 240 and
                    // 120, which add up to 360. totalTasks is never zero here, because ShowingData
                    // only receives at least one non-empty group.
                    val angle = (count.toFloat() / totalTasks) * 360f
                    sweepAngles.add(angle)
                }
                var cumulativeAngle = -180f
                val animatedRotation = remember { Animatable(0f) }
                // The effect is keyed on Unit, so the spin starts once when this branch enters
                // composition and is not restarted by later recompositions.
                LaunchedEffect(Unit) {
                    SpinAnimationEffect(animatedRotation, 1000)
                }
                val modifiers = Modifier
                    .size(size)
                    .rotate(animatedRotation.value * 90f)
                Canvas(modifier = modifiers) {
                    PieChartCanvasDraw(
                        nameCategory,
                        categoryColors,
                        cumulativeAngle,
                        sweepAngles,
                        animatedRotation,
                        arcWidth
                    )
                }
            }

            else -> {}
        }
    }
}
