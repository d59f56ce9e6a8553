package app.ui.screens

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper.getMainLooper
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The add/edit task screen (route add_task) with its due date and reminder pickers. */
@RunWith(AndroidJUnit4::class)
class AddTaskScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    private val vm get() = compose.activity.taskViewModel
    private fun route() = compose.runOnIdle { compose.activity.navController.currentDestination?.route }

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        shadowOf(getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private val inDrawer = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))
    private fun click(text: String) = compose.onNode(hasText(text) and !inDrawer, useUnmergedTree = true).performClick()

    private fun start() {
        compose.onNodeWithText(compose.activity.getString(R.string.skip)).performClick()
        compose.onNodeWithText(compose.activity.getString(R.string.finish)).performClick()
        compose.waitForIdle()
    }

    /** The save button: the right-most of the top bar's icon buttons (back, voice, background, font, save). */
    private fun saveButton() = compose.onAllNodes(hasClickAction()).let { all ->
        val nodes = all.fetchSemanticsNodes().map { it.boundsInRoot }
        all[nodes.indices.filter { nodes[it].width > 0 && nodes[it].left >= 0 }
            .minWith(compareBy({ nodes[it].top }, { -nodes[it].right }))]
    }

    /** Opens the editor as the task list's add button does. */
    private fun openNewTask() {
        start()
        compose.runOnIdle { compose.activity.navController.navigate("add_task") }
        compose.waitForIdle()
    }

    private fun workByTag(tag: String) = WorkManager.getInstance(compose.activity).getWorkInfosByTag(tag).get()

    /** Picks tomorrow in the date picker and the given time in the time picker. */
    private fun pickTomorrow(button: String, hour: Int = 9) {
        click(button)
        val dates = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        dates.datePicker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        val times = compose.activity.supportFragmentManager.fragments.filterIsInstance<MaterialTimePicker>().single()
        times.hour = hour
        times.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun newTaskIsSavedWithItsTitle() {
        openNewTask()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Buy milk")
        saveButton().performClick()
        compose.waitUntil(10_000) { route() == "task_detail" }
        waitForText("Buy milk")
    }

    @Test
    fun emptyTitleIsRefused() {
        openNewTask()
        saveButton().performClick()
        waitForText("The title can't be empty.")
        assertTrue(route()!!.startsWith("add_task"))
        assertTrue(vm.tasks.value.isEmpty())
    }

    @Test
    fun dailyReminderSchedulesPeriodicReminderWork() {
        openNewTask()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Water plants")
        pickTomorrow(compose.activity.getString(R.string.reminder))
        val repeats = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(repeats).clickOnItem(1)
        repeats.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForText("Reminder set successfully!")
        val work = workByTag("reminder_work_manager_tag").single()
        assertTrue(work.periodicityInfo != null)
        assertTrue(vm.dateState.value!! > System.currentTimeMillis())
    }
}
