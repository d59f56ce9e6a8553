/*
 * Draws the body of an overview card: a small heading read from a string resource, a 140 dp pie
 * chart of the tasks coloured by category, and a wrapping legend of categories beneath it. The
 * task list and the category-to-colour map arrive as Compose State, and reading their values
 * inside invoke makes the card recompose when either one changes. The same colour map feeds both
 * the chart and the legend, so a category has the same colour in both places.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import app.ui.OverviewPieChart
import com.talravel.todomaster.data.model.TaskModel

internal class OverviewCardLambda(
    private val context: Context,
    private val tasksState: State<List<TaskModel>>,
    private val countsState: State<Map<String, Color>>
) {
    /**
     * The ExperimentalLayoutApi opt-in is needed for the FlowRow used below.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(p1: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {

            // The extra 4 dp start padding moves the heading a little to the right of the chart
            // and legend, which share only the outer 16 dp inset.
            Box(
                modifier = Modifier.fillMaxWidth().padding(start = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = context.getString(2131886138),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppTypography.fontFamily1
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The enclosing Column centres the chart horizontally, and the chart gets a fixed
                // 140 dp size.
                OverviewPieChart(
                    context = context,
                    categoryColors = countsState.value,
                    task = tasksState.value,
                    0.dp,
                    0.dp,
                    size = 140.dp,
                    0
                )
            }

            // With maxItemsInEachRow at Int.MAX_VALUE, a row has no item-count limit, so legend
            // entries wrap only when the width runs out.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE
            ) {
                // The legend receives the tasks State object itself rather than its value, so it
                // reads the list on its own, while the colour map goes in as a plain value.
                CategoryLegend(
                    tasks = tasksState,
                    categoryColors = countsState.value
                )
            }
        }
    }
}
