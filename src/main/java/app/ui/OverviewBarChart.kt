/*
 * Draws a weekly bar chart on a Compose Canvas: a left axis labelled from 0 to a remembered column
 * count at a remembered step, a baseline, and one bar per entry of `daysOfWeek` with its day name
 * underneath. Each bar's height is its count in `taskData` scaled against the column count. The
 * count and step start at 8 and 2. Whenever the largest count changes, they are handed with it to
 * `ColumnCountAdjuster`. When every count is zero, a string resource is drawn centred over the
 * zero-height bars.
 */
package app.ui

import android.graphics.Typeface
import android.text.TextPaint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun OverviewBarChart(
    modifier: Modifier,
    taskData: Map<String, Int>,
    daysOfWeek: List<String>,
    taskViewModel: TaskViewModel
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val dpi = configuration.densityDpi
    // On screens of 400 dpi or more, axis labels sit 30px left of the axis instead of 15px.
    val labelOffset = if (dpi >= 400) 30f else 15f
    val defaultTextSize = 14.sp
    val defaultTextSizeInPx = with(density) { defaultTextSize.toPx() * 1f }
    // An empty map yields 0. This value is the key that restarts the effect below.
    val maxNumberHeight = taskData.values.maxOrNull() ?: 0
    var columnHeight = remember {
        mutableIntStateOf(8)
    }
    var step = remember {
        mutableIntStateOf(2)
    }
    // Recompute the axis range when the maximum count changes
    LaunchedEffect(key1 = maxNumberHeight) {
        ColumnCountAdjuster(maxNumberHeight, columnHeight, step)
    }

    // Pre-calculate values outside the Canvas
    val barWidth = remember { 22.dp }
    val spacing = remember { 20.dp }
    val axisColor = remember { Color.Gray }
    val onSurfaceColor = MaterialTheme.colorScheme.onSurface
    // A single paint is shared by every `drawText` call. Each kind of text sets its own `textSize`
    // before measuring, so those assignments must stay ahead of each measure and draw.
    val textPaint = remember {
        TextPaint().apply {
            color = onSurfaceColor.toArgb()
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }
    Box(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth()
            .height(200.dp)
    ) {
        // The top 10dp is kept free so the highest label lands at `y = topPadding`.
        // `verticalBarHeight` equals `canvasHeight` for any nonzero column count, so the axis
        // spans the full height. When bars and gaps overflow, the gap becomes `(width − total bar
        // width) / dayCount`. For example, 7 days with 66px bars and 60px gaps need 822px of an
        // 800px width, so the gap shrinks to about 48.3px.
        Canvas(
            modifier = Modifier
                .fillMaxSize(),
            onDraw = {
                val xAxisStartPadding = 0f
                val yAxisStartPadding = 0f
                val canvasWidth = size.width
                val canvasHeight = size.height
                val topPadding = 10.dp
                val availableHeight = canvasHeight - topPadding.toPx()
                val dayCount = daysOfWeek.size
                val totalBarWidth = dayCount * barWidth.toPx()
                val totalSpacing = (dayCount - 1) * spacing.toPx()
                var verticalBarHeight = canvasHeight - 0f / (columnHeight.intValue) * availableHeight
                val adjustedSpacing: Float
                if (totalBarWidth + totalSpacing > canvasWidth) {
                    // Adjust spacing to fit screen
                    adjustedSpacing = (canvasWidth - totalBarWidth) / dayCount
                } else {
                    adjustedSpacing = spacing.toPx()
                }
                //draw vertical line
                drawLine(
                    color = axisColor,
                    start = Offset(xAxisStartPadding, yAxisStartPadding),
                    end = Offset(xAxisStartPadding, verticalBarHeight),
                    strokeWidth = 4f
                )
                //draw vertical labels
                for (i in 0..columnHeight.intValue step step.intValue) {
                    // Label i sits at `i/columnHeight` of the usable height above the baseline.
                    // For example, with `canvasHeight` 500px, 30px top padding, `columnHeight` 8
                    // and i = 4, the label is at 500 − 0.5 × 470 = 265px.
                    val labelHeight =
                        canvasHeight - i / (columnHeight.intValue).toFloat() * availableHeight
                    val labelText = "$i"
                    textPaint.textSize = if (dpi >= 400) {
                        35f
                    } else {
                        20f
                    }
                    val labelTextWidth = textPaint.measureText(labelText)
                    // Negative offsets place the text left of the axis at x = 0. Two-digit values
                    // use a fixed 20px gap instead of `labelOffset`.
                    val labelTextXOffset = if (i > 9) {
                        -labelTextWidth - 20f
                    } else {
                        -labelTextWidth - labelOffset
                    }

                    // The y value is the text baseline, 2px below the tick position.
                    drawContext.canvas.nativeCanvas.drawText(
                        labelText,
                        labelTextXOffset,
                        labelHeight + 2f,
                        textPaint
                    )
                }
                //draw horizontal line
                drawLine(
                    color = axisColor,
                    start = Offset(0f, canvasHeight),
                    end = Offset(canvasWidth, canvasHeight),
                    strokeWidth = 4f
                )
                //show a message when every count is zero
                val allValuesZero = taskData.values.all { it == 0 }
                if (allValuesZero) {
                    // An empty `taskData` also reaches this branch, because `all()` is true when
                    // there are no values. The text is centred horizontally from its measured
                    // width, drawn at half the height and sized at 14sp in pixels.
                    val showText = context.getString(R.string.tasks_in_past_days)
                    textPaint.textSize = defaultTextSizeInPx
                    val titleWidth = textPaint.measureText(showText)
                    val title = size.width - titleWidth
                    val heightText = size.height / 2f
                    drawContext.canvas.nativeCanvas.drawText(
                        showText, title / 2f, heightText, textPaint
                    )

                }
                //draw bars
                daysOfWeek.forEachIndexed { index, day ->
                    val taskCount = taskData[day] ?: 0
                    // Days missing from `taskData` count as 0. For example, 6 tasks with
                    // `columnHeight` 8 and 470px usable height give a 352.5px bar whose top is at
                    // `canvasHeight − 352.5`.
                    val barHeight = (taskCount).toFloat() / (columnHeight.intValue) * availableHeight
                    // With 66px bars and 48.3px gaps, bar 6 of 7 starts at 6 × 114.3 + 48.3 ≈
                    // 734px and ends at 800px.
                    val x = index * (barWidth.toPx() + adjustedSpacing) + adjustedSpacing
                    drawRect(
                        color = taskViewModel.colorFlow.value,
                        topLeft = Offset(x, canvasHeight - barHeight),
                        size = Size(barWidth.toPx(), barHeight)
                    )
                    // Draw day labels below each bar
                    val labelWidth = barWidth.toPx() / 4
                    // Day labels sit 20dp below the baseline, under the canvas edge, shifted a
                    // quarter bar width minus 10px from the bar's left side.
                    val labelX = x + labelWidth - 10f
                    val labelY = canvasHeight + 20.dp.toPx()
                    textPaint.textSize = if (dpi >= 400) {
                        35f
                    } else {
                        18f
                    }
                    drawContext.canvas.nativeCanvas.drawText(
                        day.toString(),
                        labelX,
                        labelY,
                        textPaint
                    )

                }

            },

            )

    }

}
