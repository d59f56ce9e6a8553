/*
 * Draws a padded column with a header row above a weekly bar chart. The header holds a
 * weight-filled label and a cluster of two small buttons around a date-range caption. Each
 * button's click is a remembered DateStateAction that gets both calendar states and a mode number,
 * 5 or 6. The chart reads the colour map from colorsState at composition time, so replacing that
 * state's value recomposes it. Constructor values are captured once, while the three MutableState
 * fields are read or handed on on each call.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.util.Calendar
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import app.ui.OverviewBarChart
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * title, subtitle and titleSize are plain values fixed at construction, so a new date range needs
 * a new instance rather than a state change.
 */
class TaskCompletionBarChartContent(

    private val daysOfWeek: List<String>,
    private val viewModel: TaskViewModel,
    private val context: Context,
    private val pageState: MutableState<Calendar>,
    private val pageCountState: MutableState<Calendar>,
    private val title: String,
    private val subtitle: String,
    private val titleSize: TextUnit,
    private val colorsState: MutableState<Map<String, Int>>,

    ) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Top arrangement stacks the header and chart from the top edge with no extra spacing
        // between them.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {

            // SpaceBetween pushes the label to the start and the navigation cluster to the end of
            // the full-width row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) is available because this is inside the Row, and it gives the label
                // all width the button cluster does not need, so a long label shrinks or wraps
                // instead of pushing the buttons off the row.
                Text(
                    text = context.getString(R.string.today_task_completion),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppTypography.fontFamily1,
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Keying remember on the two state objects keeps one action instance across
                    // recompositions and rebuilds it only when different state holders are passed
                    // in.
                    IconButton(
                        onClick = remember(pageState, pageCountState) {
                            DateStateAction(pageState as MutableState<Any?>, pageCountState as MutableState<Any?>, 5)
                        },
                        modifier = Modifier.size(24.dp),
                        content = ButtonContentLambdas.firstContent
                    )

                    // Joins the two strings with a dash, e.g. "05/03" and "11/03" give "05/03 -
                    // 11/03".
                    Text(
                        text = "$title - $subtitle",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = titleSize,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleSmall
                    )

                    IconButton(
                        onClick = remember(pageState, pageCountState) {
                            // Differs from the first button only in the mode: 6 is the next week.
                            DateStateAction(pageState as MutableState<Any?>, pageCountState as MutableState<Any?>, 6)
                        },
                        modifier = Modifier.size(24.dp),
                        content = ButtonContentLambdas.secondContent
                    )
                }

            }
            // Reading colorsState.value here subscribes this composable to that state, so
            // assigning a new map redraws the chart with it.
            OverviewBarChart(
                modifier = Modifier,
                taskData = colorsState.value,
                daysOfWeek = daysOfWeek,
                taskViewModel = viewModel
            )
        }
    }
}
