/*
 * Opens the calendar from the bottom bar after onboarding and checks, through Compose semantics,
 * which seeded tasks it lists for the selected day. It also checks how the title and the
 * next-month arrow move between month and week views, and that deleting from a task's long-press
 * menu sets its deletedAt. Tasks are seeded through the view model with creation times of 10:00 on
 * a chosen day. Each check polls the main looper until a text appears or disappears, and it dumps
 * the semantics tree when it times out.
 */
package app.ui.screens

import android.os.Looper.getMainLooper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.finishOnboarding
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The calendar (route "calender") as the bottom bar opens it: month or week, day selection, the day's tasks. */
@RunWith(AndroidJUnit4::class)
class CalendarScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    private val inDrawer = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))
    /**
     * Read once per test instance. Today on the 14th or earlier makes otherDay the 22nd (8 or more
     * days later); any later day makes it the 8th (7 or more days earlier).
     */
    private val today = LocalDate.now()
    // A day of this month at least a week from today: shown in the month view, not in today's week.
    private val otherDay = today.withDayOfMonth(if (today.dayOfMonth <= 14) 22 else 8)

    /**
     * 10:00 local time keeps the instant inside that calendar day in the system zone.
     */
    private fun millis(day: LocalDate) = day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    /**
     * The full month name and the year in the default locale, matching the header text.
     */
    private fun title(month: YearMonth) = "${month.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${month.year}"

    /**
     * With shown=false this waits for the text to vanish. On a timeout, the AssertionError carries
     * the unmerged semantics tree.
     */
    private fun waitForText(text: String, shown: Boolean) = try {
        compose.waitUntil(10_000) {
            shadowOf(getMainLooper()).idle()
            compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() == shown
        }
    } catch (e: Throwable) {
        throw AssertionError("'$text' shown=$shown\n" + compose.onRoot(useUnmergedTree = true).printToString(), e)
    }

    private fun openCalendar() {
        compose.finishOnboarding()
        openCalendarEntry()
    }

    /**
     * The drawer also lists the calendar label, so the match excludes drawer nodes.
     */
    private fun openCalendarEntry() =
        compose.onNode(hasText(compose.activity.getString(R.string.calender)) and !inDrawer).performClick()

    @Test
    fun aTappedDayShowsTheTasksCreatedThatDay() {
        val vm = compose.activity.taskViewModel
        // The models passed to deleteTask end up in vm.tasks, which is how these tests seed tasks.
        // Each one's creationDate decides the day it is listed on.
        vm.deleteTask(TaskModel(title = "Water plants", creationDate = millis(today)))
        vm.deleteTask(TaskModel(title = "Pay rent", creationDate = millis(otherDay)))
        openCalendar()
        waitForText("Water plants", true)
        waitForText("Pay rent", false)
        // Tapping otherDay's number switches the list to that day's tasks.
        compose.onNodeWithText("${otherDay.dayOfMonth}", useUnmergedTree = true).performClick()
        waitForText("Pay rent", true)
        waitForText("Water plants", false)
    }

    @Test
    fun nextMonthThenTitleTapShowsTodaysWeek() {
        openCalendar()
        // Today has no tasks yet, so the empty-list text shows first.
        waitForText(compose.activity.getString(R.string.no_tasks_available), true)
        val month = YearMonth.now()
        waitForText(title(month), true)
        compose.onNodeWithContentDescription("Next Month").performClick()
        waitForText(title(month.plusMonths(1)), true)
        // Tapping the title of the shown month returns to the current month in week view.
        compose.onNodeWithText(title(month.plusMonths(1)), useUnmergedTree = true).performClick()
        // Today's number is zero-padded in week view, for example 05 on the fifth.
        waitForText(title(YearMonth.now()), true)
        // The week view: today's cell reads two digits, the other day of the month is gone.
        waitForText("%02d".format(today.dayOfMonth), true)
        waitForText("${otherDay.dayOfMonth}", false)
    }

    @Test
    fun longPressDeleteMovesTheTaskToTheTrash() {
        val vm = compose.activity.taskViewModel
        vm.deleteTask(TaskModel(title = "Water plants", creationDate = millis(today)))
        openCalendar()
        waitForText("Water plants", true)
        compose.onNodeWithText("Water plants", useUnmergedTree = true).performTouchInput { longClick() }
        compose.onNodeWithText(compose.activity.getString(R.string.string_delete)).performClick()
        // Confirms the delete. The task stays in vm.tasks, and the wait ends once its deletedAt is
        // set.
        compose.onNodeWithText(compose.activity.getString(R.string.bottom_confirmation)).performClick()
        compose.waitUntil(10_000) {
            shadowOf(getMainLooper()).idle()
            vm.tasks.value.singleOrNull()?.deletedAt != null
        }
    }
}
