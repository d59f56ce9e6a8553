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
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.timepicker.MaterialTimePicker
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.finishOnboarding
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.OverdueWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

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
        compose.finishOnboarding()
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

    private val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
    private val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    private val tomorrowText = format.format(tomorrow)

    /** Saves a task due tomorrow and opens it in the editor from its card on the task list. */
    private fun openSavedTask() {
        start()
        vm.deleteTask(TaskModel(title = "Buy milk", description = "Two litres", creationDate = 1L, dueDate = tomorrow))
        waitForText("Buy milk")
        compose.onNode(hasClickAction() and hasText("Buy milk")).performClick()
        compose.waitUntil(10_000) { route()!!.startsWith("add_task") }
        waitForText(tomorrowText)
        // the due-date button shows the date, the reminder button its label
        compose.onNode(hasText(compose.activity.getString(R.string.reminder)) and !inDrawer, useUnmergedTree = true).assertExists()
    }

    @Test
    fun savedTaskOpensFromItsCardAndSavesTheEditedTitle() {
        openSavedTask()
        waitForText("Two litres")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Oat ")
        saveButton().performClick()
        compose.waitUntil(10_000) { route() == "task_detail" }
        waitForText("Oat Buy milk")
        compose.waitUntil(10_000) { vm.tasks.value.single().title == "Oat Buy milk" }
        assertEquals(tomorrow, vm.tasks.value.single().dueDate)
    }

    @Test
    fun clearingTheDueDateCancelsTheOverdueWork() {
        openSavedTask()
        // The overdue work its due date was set with
        WorkManager.getInstance(compose.activity).enqueue(OneTimeWorkRequest.Builder(OverdueWorker::class.java)
            .setInitialDelay(1, TimeUnit.DAYS).addTag("overdue_work_manager_tag").build()).result.get()
        click(tomorrowText)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitForText(compose.activity.getString(R.string.set_due_date))
        assertEquals(WorkInfo.State.CANCELLED, workByTag("overdue_work_manager_tag").single().state)
    }
}
