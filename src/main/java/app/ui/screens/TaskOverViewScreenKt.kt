/*
 * Builds the task overview screen from the TaskViewModel's task and expiration streams, and draws
 * the legend, weekly bar chart and progress card it uses. OverviewScreen collects both streams as
 * Compose state and derives three counts, each recomputed only when the task list changes. It also
 * starts two slide-in offsets and passes everything to OverviewScreenContent inside a Scaffold.
 * CategoryLegend counts open tasks per category. TaskCompletionBarChart keeps the current week's
 * start and end in state and reloads weekday totals whenever the tasks or that week change.
 * TaskItemProgress turns the completed and total counts into a percentage, a message and a colored
 * label.
 */
package app.ui.screens

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.theme.AppShapes
import app.theme.ColorPalette
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale

@Composable
fun OverviewScreen(navController: NavHostController, model: TaskViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Both streams start empty, so the first frame shows zero counts until the flows emit.
    val tasks = model.tasks.collectAsState(initial = emptyList<TaskModel>())
    val expirationMap = model.expirationMapCopy.collectAsState(initial = emptyMap())
    // Tasks have no priority column: OverviewScreenContent takes these three as the total, the
    // completed and the overdue counts.
    val highPriorityCount =
        remember(tasks.value) { derivedStateOf { tasks.value.size } }
    val midPriorityCount =
        remember(tasks.value) { derivedStateOf { tasks.value.count { it.isCompleted } } }
    // A null due date becomes Long.MAX_VALUE, so tasks without a due date are never counted as
    // overdue. The clock is read only when the task list changes, so a task that passes its due
    // date is not counted until the list updates.
    val lowPriorityCount =
        remember(tasks.value) { derivedStateOf { tasks.value.count { !it.isCompleted && (it.dueDate ?: Long.MAX_VALUE) < System.currentTimeMillis() } } }
    // The two offsets start 600 units off to the left and to the right, and both are handed to
    // ShowAnimationSuspend.
    val offsetXDailyProgress = remember { Animatable(initialValue = -600f) }
    val offsetXTaskPriorityPieChart = remember { Animatable(initialValue = 600f) }

    val configuration = LocalConfiguration.current
    // Screens narrower than 360dp, such as 320dp ones, get 11sp text instead of 13sp.
    val fontSize = if (configuration.screenWidthDp >= 360) 13.sp else 11.sp

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        ShowAnimationSuspend(offsetXDailyProgress, offsetXTaskPriorityPieChart)
    }
    // OverviewScreenContent returns a function, and that function is invoked with the Scaffold's
    // content padding.
    Scaffold(topBar = { AppBarContent(1, model, context, navController) },
        content = {
            OverviewScreenContent(context,
                tasks,
                model,
                highPriorityCount,
                midPriorityCount,
                offsetXDailyProgress,
                fontSize,
                offsetXTaskPriorityPieChart,
                lowPriorityCount,
                expirationMap)(it)
        })
}

@Composable
fun CategoryLegend(tasks: State<List<TaskModel>>, categoryColors: Map<String, Color>) {
    // Completed tasks are dropped before grouping. For example, open Work, Home and Work tasks
    // plus a completed Work task give Work 2 and Home 1. A category whose tasks are all completed
    // gets no row. Rows follow the order in which each category first appears.
    val categoryCount = remember(tasks.value) {
        tasks.value.filterNot { it.isCompleted }.groupBy { it.category }
            .mapValues { (_, taskList) -> taskList.size }
    }
    for ((category, count) in categoryCount) {
        // A category missing from categoryColors is drawn with a gray dot.
        val color = categoryColors[category] ?: Color.Gray
        Row(verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .size(12.dp)
                    .background(color, CircleShape))
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = category,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 12.sp,
                style = MaterialTheme.typography.titleSmall)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = count.toString(),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 12.sp,
                style = MaterialTheme.typography.titleSmall)
        }
    }
}

@SuppressLint("ResourceAsColor")
@Composable
fun TaskCompletionBarChart(
    modifier: Modifier = Modifier, tasks: State<List<TaskModel>>, taskViewModel: TaskViewModel
) {
    val context = LocalContext.current
    val barChartData: MutableState<Map<String, Int>> = remember { mutableStateOf(mapOf()) }
    val daysOfWeek = listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")
    // Setting DAY_OF_WEEK to the locale's firstDayOfWeek moves the date to the first day of the
    // current week, and the current time of day is kept.
    val startDateForEnhanceDate: MutableState<Calendar> = remember {
        mutableStateOf(Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        })
    }

    // Last day of the week that starts at startDateForEnhanceDate
    val endDateForEnhanceDate: MutableState<Calendar> = remember {
        // The clone leaves the start Calendar unchanged. Adding 6 days makes the range seven days
        // long, for example 07/04 to 13/04.
        mutableStateOf((startDateForEnhanceDate.value.clone() as Calendar).apply {
            add(Calendar.DAY_OF_WEEK, 6)
        })
    }
    val dateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
    val startWeek = dateFormat.format(startDateForEnhanceDate.value.time)
    val endWeek = dateFormat.format(endDateForEnhanceDate.value.time)
    val configuration = LocalConfiguration.current
    val fontSize = if (configuration.screenWidthDp >= 360) 12.sp else 10.sp

    // Both ends are turned into LocalDate in the device time zone, so the loader works with whole
    // days and not with times.
    val start =
        Instant.ofEpochMilli(startDateForEnhanceDate.value.timeInMillis).atZone(ZoneId.systemDefault())
            .toLocalDate()
    val end =
        Instant.ofEpochMilli(endDateForEnhanceDate.value.timeInMillis).atZone(ZoneId.systemDefault())
            .toLocalDate()

    // The keys restart the load when the task list or either week bound changes. barChartData
    // stays empty until then.
    LaunchedEffect(
        tasks.value, startDateForEnhanceDate.value.timeInMillis, endDateForEnhanceDate.value.timeInMillis
    ) {
        CompletedByWeekdayLoader(
            tasks, daysOfWeek, start, end, barChartData
        ).load()
    }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        shape = MaterialTheme.shapes.large,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onPrimary),
        elevation = CardDefaults.cardElevation(10.dp)) {
        // The returned function is invoked with the Card's content scope, and it receives the week
        // states and barChartData.
        TaskCompletionBarChartContent(
            daysOfWeek,
            taskViewModel,
            context,
            startDateForEnhanceDate,
            endDateForEnhanceDate,
            startWeek,
            endWeek,
            fontSize,
            barChartData)(this)
    }
}


@SuppressLint("StringFormatInvalid")
@Composable
fun TaskItemProgress(context: Context, totalTaskCount: Int, completedTask: Int) {
    // With 3 of 4 done this gives 75f. A total of zero gives 0f, which avoids a float division by
    // zero.
    val dailyCompletedPercentage = if (totalTaskCount > 0) {
        (completedTask / totalTaskCount.toFloat()) * 100
    } else 0f

    // Branches are checked in order, so the earlier ones win. With a total of 2 and 1 done, the
    // Orange message shows rather than the Green one. With a total of 5, the counts 3, 4 and 5 get
    // Blue, Green and the completed message.
    val motivationalMessage = when {
        completedTask == 0 -> context.getString(R.string.DailyCompletedProgressTaskCardHeading)
        completedTask == 1 -> context.getString(R.string.TaskOverviewProgressTaskCardMessageOrange)
        completedTask == 2 -> context.getString(R.string.TaskOverviewProgressTaskCardMessageAmber)
        // This range is empty when the total is below 5, and the later branches then handle the
        // last two counts.
        completedTask in 3..(totalTaskCount - 2) -> context.getString(R.string.TaskOverviewProgressTaskCardMessageBlue)
        completedTask == totalTaskCount - 1 -> context.getString(R.string.TaskOverviewProgressTaskCardMessageGreen)
        completedTask == totalTaskCount -> context.getString(R.string.TaskOverviewDailyCompletedTaskMessage)
        else -> ""
    }
    val text = "$completedTask/$totalTaskCount"
    // Colors the first three characters of the progress text
    val span =
        AnnotatedString.Builder(text).apply {
            // The text is always two numbers around a slash, at least three characters long, so
            // the range 0 to 3 stays within it.
            addStyle(style = SpanStyle(color = ColorPalette.spanColor), 0, 3)
        }

    val cardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.onPrimary)
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 20.dp),
        shape = AppShapes.shapes.large,
        colors = cardColors,
        elevation = CardDefaults.cardElevation(10.dp)) {
        // The returned function is invoked with the Card's content scope.
        TaskProgressCard(dailyCompletedPercentage, motivationalMessage, span, context)(this)
    }
}
