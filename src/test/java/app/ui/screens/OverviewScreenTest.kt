/*
 * Drives MainActivity under Robolectric to check the overview screen: the completed-to-total
 * ratio, the completion percentage, the pending totals overall and per category, the weekly range
 * label and its paging, and the messages for no tasks and all done. Each UI test seeds tasks
 * through the activity's taskViewModel, finishes onboarding and opens the overview from the bottom
 * bar. It then polls the semantics tree with waitForText, which idles the main looper on every
 * round. The week helper builds the expected range label from the device calendar, so the check
 * holds whatever today is. The last test runs CompletedByWeekdayLoader directly on in-memory state
 * and does not go through the UI.
 */
package app.ui.screens

import android.os.Looper.getMainLooper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.finishOnboarding
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import androidx.compose.runtime.mutableStateOf
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The overview (route "overview") as the bottom bar opens it. */
@RunWith(AndroidJUnit4::class)
class OverviewScreenTest {
    /**
     * Compose rule that starts MainActivity; it carries no rule annotation of its own, so it runs
     * only through the chain below.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * DeviceRule is the outer rule, so it is applied before the activity launches and finishes
     * after the activity closes.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    /**
     * Matches nodes below a semantics node that has a pane title, which separates drawer entries
     * from same-text entries elsewhere.
     */
    private val inDrawer = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))
    private fun text(id: Int) = compose.activity.getString(id)

    /**
     * Polls for up to 10 seconds until the text's presence in the unmerged tree equals shown,
     * idling the paused main looper each round so posted work runs. On timeout the AssertionError
     * carries a dump of the whole semantics tree, which shows what the screen held instead.
     */
    private fun waitForText(text: String, shown: Boolean = true) = try {
        compose.waitUntil(10_000) {
            shadowOf(getMainLooper()).idle()
            compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() == shown
        }
    } catch (e: Throwable) {
        throw AssertionError("'$text' shown=$shown\n" + compose.onRoot(useUnmergedTree = true).printToString(), e)
    }

    private fun openOverview() {
        compose.finishOnboarding()
        openOverviewEntry()
    }

    /**
     * Clicks the overview title that lies outside the drawer, the bottom-bar entry; without the
     * drawer exclusion two nodes could match and onNode would fail.
     */
    private fun openOverviewEntry() = compose.onNode(hasText(text(R.string.overview_title)) and !inDrawer).performClick()

    /**
     * Start is the first day of the current week in the device locale, moved back 7 days per
     * weeksBack, and end is six days after start, both printed as dd/MM. For example, if the week
     * starts on the 8th, week(0) runs from the 8th to the 14th and week(1) from the 1st to the
     * 7th.
     */
    private fun week(weeksBack: Int): String {
        val start = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek); add(Calendar.DAY_OF_YEAR, -7 * weeksBack) }
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 6) }
        val format = SimpleDateFormat("dd/MM", Locale.getDefault())
        return "${format.format(start.time)} - ${format.format(end.time)}"
    }

    @Test
    fun overviewCountsTheTasksAndPagesTheWeek() {
        val vm = compose.activity.taskViewModel
        // All four tasks share this moment as their creation date.
        val now = System.currentTimeMillis()
        vm.deleteTask(TaskModel(title = "Done", isCompleted = true, creationDate = now))
        // Late's due date lies one hour (3,600,000 ms) in the past.
        vm.deleteTask(TaskModel(title = "Late", dueDate = now - 3_600_000, creationDate = now, category = "Work"))
        vm.deleteTask(TaskModel(title = "Open", creationDate = now, category = "Work"))
        vm.deleteTask(TaskModel(title = "Later", creationDate = now))
        openOverview()
        // One of four tasks is done, so the ratio reads 1/4 and the percentage is 1 / 4 × 100 =
        // 25; the percentage and its caption form a single text split by a newline.
        waitForText("1/4")
        waitForText("25%\nDone")
        waitForText(text(R.string.TaskOverviewProgressTaskCardMessageOrange))
        waitForText("3") // pending
        waitForText("Work")
        waitForText("2") // pending in Work
        waitForText(week(0))
        // The button described as "Previous Month" pages the label back by one week, to week(1);
        // it is scrolled into view first.
        compose.onNodeWithContentDescription("Previous Month").performScrollTo().performClick()
        waitForText(week(1))
    }

    @Test
    fun noTasksShowsNoTaskCreated() {
        // No tasks are seeded, so both sides of the ratio are zero.
        openOverview()
        waitForText(text(R.string.no_task_created))
        waitForText("0/0")
    }

    @Test
    fun allDoneShowsNoPendingTask() {
        // Three done: with one or two the message branches for one and two completed come first.
        repeat(3) { compose.activity.taskViewModel.deleteTask(TaskModel(title = "Done", isCompleted = true, creationDate = 1L)) }
        openOverview()
        waitForText(text(R.string.no_pending_task_found))
        waitForText(text(R.string.TaskOverviewDailyCompletedTaskMessage))
        // Three of three tasks done gives 100 percent.
        waitForText("100%\nDone")
    }

    /** The bar chart's data: completed tasks of the shown week by weekday; open ones and other weeks count nothing. */
    @Test
    fun weeklyChartCountsCompletedTasksByWeekday() = runBlocking {
        // Monday of the current week, whatever day today is.
        val monday = LocalDate.now().with(DayOfWeek.MONDAY)
        // Turns a day into epoch milliseconds at 09:00 in the system time zone.
        fun at(day: LocalDate) = day.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val tasks = mutableStateOf(listOf(
            TaskModel(isCompleted = true, creationDate = at(monday)),
            TaskModel(isCompleted = true, creationDate = at(monday)),
            TaskModel(isCompleted = false, creationDate = at(monday.plusDays(1))),
            TaskModel(isCompleted = true, creationDate = at(monday.minusDays(7))),
        ))
        val days = listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")
        val counts = mutableStateOf(mapOf<String, Int>())
        // The loader gets the Monday-to-Sunday range. The two tasks completed this Monday count,
        // the Tuesday task is open, and the last one lies seven days before the range. So Mon is 2
        // and every other weekday key is present with 0.
        CompletedByWeekdayLoader(tasks, days, monday, monday.plusDays(6), counts).load()
        assertEquals(mapOf("Sun" to 0, "Mon" to 2, "Tue" to 0, "Wed" to 0, "Thu" to 0, "Fri" to 0, "Sat" to 0), counts.value)
    }
}
