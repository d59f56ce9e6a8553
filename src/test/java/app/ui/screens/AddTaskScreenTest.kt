/*
 * Drives the task editor inside MainActivity through Compose semantics and Robolectric shadows,
 * then checks what the view model saved and what WorkManager queued. Tests type titles, pick dates
 * in the platform date dialog and the Material time picker, and choose colours, fonts and
 * checklist rows. Each test finishes onboarding and opens the add_task route, either directly or
 * from a seeded task's card. It idles the main looper while waiting, because the pickers and saves
 * complete asynchronously. Unlabelled buttons are found by their on-screen bounds, so these
 * helpers depend on the layout of the top bar and the sheets.
 */
package app.ui.screens

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper.getMainLooper
import android.speech.RecognizerIntent
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performImeAction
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking

/** The add/edit task screen (route add_task) with its due date and reminder pickers. */
@RunWith(AndroidJUnit4::class)
class AddTaskScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * DeviceRule wraps the Compose rule, so it is set up before the activity launches and torn
     * down after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    /**
     * Read through a getter so each use reaches the launched activity's view model.
     */
    private val vm get() = compose.activity.taskViewModel
    /**
     * Read on the idle UI thread, so it reflects the navigation that the last click triggered.
     * Routes with arguments are matched by prefix.
     */
    private fun route() = compose.runOnIdle { compose.activity.navController.currentDestination?.route }

    /**
     * Each poll idles the main looper so dialogs, main-thread callbacks and recompositions can
     * make progress. Substring matching finds text inside longer labels, and the unmerged tree
     * reaches text that is merged into buttons.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        shadowOf(getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Nodes under a pane title belong to the navigation drawer, whose entries can repeat screen
     * labels. click skips those nodes.
     */
    private val inDrawer = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))
    private fun click(text: String) = compose.onNode(hasText(text) and !inDrawer, useUnmergedTree = true).performClick()

    private fun start() {
        compose.finishOnboarding()
    }

    /** The save button: the right-most of the top bar's icon buttons (back, voice, background, font, save). */
    private fun saveButton() = compose.onAllNodes(hasClickAction()).let { all ->
        val nodes = all.fetchSemanticsNodes().map { it.boundsInRoot }
        // Among visible clickables (positive width, not past the left edge), the topmost row wins,
        // and within it the largest right edge wins.
        all[nodes.indices.filter { nodes[it].width > 0 && nodes[it].left >= 0 }
            .minWith(compareBy({ nodes[it].top }, { -nodes[it].right }))]
    }

    /** The font sheet's format toggles, the row of buttons just above the sizes, from left to right. */
    private fun formatToggles(): List<SemanticsNodeInteraction> {
        val sizes = compose.onNode(hasText("10"), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.top
        val all = compose.onAllNodes(hasClickAction())
        val nodes = all.fetchSemanticsNodes().map { it.boundsInRoot }
        // The lowest bottom edge at or above the top of the "10" size option marks the toggle row.
        // Every clickable ending on that line belongs to it.
        val row = nodes.filter { it.bottom <= sizes }.maxOf { it.bottom }
        return nodes.indices.filter { nodes[it].bottom == row }.sortedBy { nodes[it].left }.map { all[it] }
    }

    /** Opens the editor as the task list's add button does. */
    private fun openNewTask() {
        start()
        // Navigates on the idle UI thread. waitForIdle then lets the editor compose before its
        // fields are queried.
        compose.runOnIdle { compose.activity.navController.navigate("add_task") }
        compose.waitForIdle()
    }

    /**
     * get() blocks until WorkManager answers. The result includes every work with the tag,
     * cancelled ones too.
     */
    private fun workByTag(tag: String) = WorkManager.getInstance(compose.activity).getWorkInfosByTag(tag).get()

    /** Picks tomorrow in the date picker and the given time in the time picker. */
    private fun pickTomorrow(button: String, hour: Int = 9) {
        click(button)
        // The button first opens a DatePickerDialog. Confirming it opens the Material time picker,
        // which is found as a fragment of the activity.
        val dates = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Tomorrow puts the picked moment ahead of now for any hour chosen.
        dates.datePicker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        val times = compose.activity.supportFragmentManager.fragments.filterIsInstance<MaterialTimePicker>().single()
        // Only the hour is set; the minute stays as the picker opened.
        times.hour = hour
        times.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun newTaskIsSavedWithItsTitle() {
        openNewTask()
        // Index 0 of the text fields is the title.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Buy milk")
        saveButton().performClick()
        compose.waitUntil(10_000) { route() == "task_detail" }
        waitForText("Buy milk")
    }

    @Test
    fun emptyTitleIsRefused() {
        openNewTask()
        saveButton().performClick()
        // Saving is refused: the route still starts with add_task and the view model holds no
        // tasks.
        waitForText("The title can't be empty.")
        assertTrue(route()!!.startsWith("add_task"))
        assertTrue(vm.tasks.value.isEmpty())
    }

    @Test
    fun dailyReminderSchedulesPeriodicReminderWork() {
        openNewTask()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Water plants")
        pickTomorrow(compose.activity.getString(R.string.reminder))
        // A list dialog follows the time picker. Clicking item 1 and confirming yields periodic
        // work, as the assertions below check.
        val repeats = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(repeats).clickOnItem(1)
        repeats.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForText("Reminder set successfully!")
        // single() also asserts that exactly one work exists under the shared reminder tag.
        val work = workByTag("reminder_work_manager_tag").single()
        assertTrue(work.periodicityInfo != null)
        assertTrue(vm.dateState.value!! > System.currentTimeMillis())
    }

    /**
     * Tomorrow at the current time of day. Its MEDIUM date and SHORT time text is what the
     * due-date button shows for the seeded task, so tests find and click that button by this text.
     */
    private val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
    private val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    private val tomorrowText = format.format(tomorrow)

    /** Saves a task due tomorrow and opens it in the editor from its card on the task list. */
    private fun openSavedTask() {
        start()
        // The model passed to deleteTask ends up in vm.tasks and on the list. This is how the test
        // seeds a saved task.
        vm.deleteTask(TaskModel(title = "Buy milk", description = "Two litres", creationDate = 1L, dueDate = tomorrow))
        waitForText("Buy milk")
        // Clicking the card opens the editor with the task loaded. The route then carries
        // arguments, so it is matched by prefix.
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
        // The typed text lands before the existing title, giving "Oat Buy milk".
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Oat ")
        saveButton().performClick()
        compose.waitUntil(10_000) { route() == "task_detail" }
        waitForText("Oat Buy milk")
        compose.waitUntil(10_000) { vm.tasks.value.single().title == "Oat Buy milk" }
        // Editing the title leaves the due date unchanged.
        assertEquals(tomorrow, vm.tasks.value.single().dueDate)
    }

    /** Queues overdue work as the due-date picker does for this time: under the shared tag and the time's own. */
    private fun overdueWork(time: Long) = OneTimeWorkRequest.Builder(OverdueWorker::class.java).setInitialDelay(1, TimeUnit.DAYS)
        .addTag("overdue_work_manager_tag").addTag("overdue_work_manager_tag$time").build()
        .also { WorkManager.getInstance(compose.activity).enqueue(it).result.get() }

    /**
     * The state is null when no work has that id.
     */
    private fun state(work: OneTimeWorkRequest) = WorkManager.getInstance(compose.activity).getWorkInfoById(work.id).get()?.state

    @Test
    fun clearingTheDueDateCancelsTheOverdueWork() {
        openSavedTask()
        // The overdue work its due date was set with, and another task's
        val its = overdueWork(tomorrow)
        val another = overdueWork(tomorrow + 60_000)
        // In the date dialog that opens, the neutral button clears the due date, and the button
        // falls back to its set_due_date label.
        click(tomorrowText)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        waitForText(compose.activity.getString(R.string.set_due_date))
        assertEquals(WorkInfo.State.CANCELLED, state(its))
        assertEquals(WorkInfo.State.ENQUEUED, state(another))
    }

    /**
     * Sorting by enum order puts ENQUEUED before CANCELLED, so the comparison ignores the order in
     * which WorkManager returns the works.
     */
    private fun states(tag: String) = workByTag(tag).map { it.state }.sorted()
    /**
     * A replacement leaves two works under the tag: the new one queued and the old one cancelled.
     */
    private val replaced = listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.CANCELLED)

    @Test
    fun anotherReminderTimeReplacesTheQueuedReminderWork() {
        openNewTask()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Water plants")
        pickTomorrow(compose.activity.getString(R.string.reminder))
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The first reminder must be queued before re-picking, so that the later count of two
        // covers both picks.
        compose.waitUntil(10_000) { states("reminder_work_manager_tag") == listOf(WorkInfo.State.ENQUEUED) }
        // The reminder button now shows the chosen time in the same format, so that text reopens
        // the pickers. Hour 10 differs from the first pick's 9.
        pickTomorrow(format.format(vm.dateState.value!!), hour = 10)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once both works exist, idling the main looper lets the first one's cancellation settle
        // before the states are compared.
        compose.waitUntil(10_000) { workByTag("reminder_work_manager_tag").size == 2 }
        shadowOf(getMainLooper()).idle()
        assertEquals(replaced, states("reminder_work_manager_tag"))
    }

    @Test
    fun anotherDueDateReplacesTheQueuedOverdueWork() {
        openSavedTask()
        pickTomorrow(tomorrowText)
        compose.waitUntil(10_000) { states("overdue_work_manager_tag") == listOf(WorkInfo.State.ENQUEUED) }
        // After the first pick, the due-date button shows vm.reminderTime formatted, and that text
        // reopens the pickers for hour 10.
        pickTomorrow(format.format(vm.reminderTime!!), hour = 10)
        compose.waitUntil(10_000) { workByTag("overdue_work_manager_tag").size == 2 }
        shadowOf(getMainLooper()).idle()
        assertEquals(replaced, states("overdue_work_manager_tag"))
    }

    private fun rows() = compose.onAllNodes(hasSetTextAction())
    /**
     * Waits until a task with the title is stored; single() then also asserts that no second task
     * shares it.
     */
    private fun saved(title: String) = compose.waitUntil(10_000) { vm.tasks.value.any { it.title == title } }
        .let { vm.tasks.value.single { it.title == title } }
    /**
     * Reads the stored checklist rows straight from the use case, blocking the test thread, as
     * (value, checked) pairs in stored order.
     */
    private fun savedCheckList(task: TaskModel) = runBlocking { vm.checkListUseCase.getCheckLists.findByTaskId(task.id) }
        .map { it.value to it.checked }

    /** The top bar's icon buttons from the right: 0 save, 1 font, 2 background, 3 voice. */
    private fun topBarButton(fromRight: Int) = compose.onAllNodes(hasClickAction()).let { all ->
        val nodes = all.fetchSemanticsNodes().map { it.boundsInRoot }
        // Within the topmost row, nodes narrower than twice their height count as icon buttons.
        // Sorting by descending right edge makes index 0 the right-most one.
        val top = nodes.filter { it.width > 0 && it.left >= 0 }.minOf { it.top }
        all[nodes.indices.filter { nodes[it].top == top && nodes[it].width < nodes[it].height * 2 }
            .sortedBy { -nodes[it].right }[fromRight]]
    }

    /** The swatches (square clickable nodes) of the open sheet between two of its texts, or after the first. */
    private fun sheetClickables(after: String, before: String? = null) = compose.onAllNodes(hasClickAction()).let { all ->
        val from = compose.onNode(hasText(after), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.bottom
        val to = before?.let { compose.onNode(hasText(it), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.top }
        val nodes = all.fetchSemanticsNodes().map { it.boundsInRoot }
        // Keeps square, non-empty clickables below the after text and, when before is given, above
        // it. They are ordered row by row, then left to right, so an index counts swatches in
        // reading order.
        nodes.indices.filter { nodes[it].top >= from && (to == null || nodes[it].bottom <= to) && nodes[it].width > 0 &&
            nodes[it].width == nodes[it].height }
            .sortedWith(compareBy({ nodes[it].top }, { nodes[it].left })).map { all[it] }
    }

    /** A tap on the scrim closes the sheet. */
    private fun closeSheet() {
        compose.onNodeWithContentDescription("Close sheet").performClick()
        compose.waitForIdle()
    }

    /**
     * Pins the window size that the bounds-based helpers rely on.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun checklistIsSavedShownOnItsCardAndEditedWhenReopened() {
        openNewTask()
        rows()[0].performTextInput("Groceries")
        // The bottom bar's checklist button turns the note into a checklist with one row
        compose.onNodeWithContentDescription("checkbox").performClick()
        rows()[1].performTextInput("Milk")
        // The IME action adds the next row, which becomes rows()[2].
        rows()[1].performImeAction()
        rows()[2].performTextInput("Eggs")
        // Toggles the first row's checkbox, so Milk is saved checked and Eggs unchecked.
        compose.onAllNodes(isToggleable())[0].performClick()
        saveButton().performClick()
        compose.waitUntil(10_000) { route() == "task_detail" }
        val task = saved("Groceries")
        assertTrue(task.isCheck)
        assertEquals(listOf("Milk" to true, "Eggs" to false), savedCheckList(task))
        waitForText("Eggs")
        // Reopened from its card: a row added, one removed and one edited are saved
        compose.onNode(hasClickAction() and hasText("Groceries")).performClick()
        // Reopening shows three text fields: the title and the two saved rows.
        compose.waitUntil(10_000) { route()!!.startsWith("add_task") && rows().fetchSemanticsNodes().size == 3 }
        // Adding an item appends an empty row at index 3.
        click(compose.activity.getString(R.string.add_checklist_item))
        rows()[3].performTextInput("Bread")
        // Deletes the first row (Milk). Eggs moves up to index 1, and typing into it gives "Eggs
        // large".
        compose.onAllNodesWithContentDescription("Delete CheckListModel")[0].performClick()
        rows()[1].performTextInput(" large")
        saveButton().performClick()
        // The saved list loses Milk, keeps the edited Eggs and adds Bread, in that order.
        compose.waitUntil(10_000) { savedCheckList(task) == listOf("Eggs large" to false, "Bread" to false) }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun backgroundColourAndGradientAreSavedWithTheTask() {
        openNewTask()
        rows()[0].performTextInput("Peach")
        compose.onNodeWithContentDescription("colors").performClick()
        val background = compose.activity.getString(R.string.background)
        val gradients = compose.activity.getString(R.string.taskify_ui_background)
        // The third swatch between the background and gradient headings is saved as the ARGB of
        // TaskModel.taskColors[2].
        sheetClickables(background, gradients)[2].performClick()
        closeSheet()
        saveButton().performClick()
        assertEquals(TaskModel.taskColors[2].toArgb(), saved("Peach").color)
        compose.waitUntil(10_000) { route() == "task_detail" }
        // The second task starts from a fresh add_task route after the first was saved.
        compose.runOnIdle { compose.activity.navController.navigate("add_task") }
        rows()[0].performTextInput("Dawn")
        compose.onNodeWithContentDescription("colors").performClick()
        // Swatches after the gradient heading follow TaskModel.gradients, so index 1 is saved as
        // that gradient's ARGB list.
        sheetClickables(gradients)[1].performClick()
        closeSheet()
        saveButton().performClick()
        assertEquals(TaskModel.gradients[1].map { it.toArgb() }, saved("Dawn").gradientColor)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun fontFamilySizeAndBoldAreSavedWithTheTask() {
        openNewTask()
        rows()[0].performTextInput("Styled")
        // Index 1 from the right is the font button, which opens the sheet of families, sizes and
        // format toggles.
        topBarButton(1).performClick()
        click("Montserrat")
        click("20")
        // The format toggles: bold comes first
        formatToggles().first().performClick()
        closeSheet()
        saveButton().performClick()
        val task = saved("Styled")
        assertEquals("Montserrat", task.fontFamily)
        assertEquals(20f, task.fontSize)
        assertTrue(task.fontStyleModel.isBold)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun strikethroughToggleStrikesTheTitle() {
        openNewTask()
        rows()[0].performTextInput("Struck")
        topBarButton(1).performClick()
        // The format toggles: strikethrough comes last
        formatToggles().last().performClick()
        closeSheet()
        val layout = mutableListOf<TextLayoutResult>()
        // The title field's layout result shows the applied style, so the strikethrough is checked
        // without saving.
        rows()[0].performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layout) }
        assertEquals(TextDecoration.LineThrough, layout.first().layoutInput.style.textDecoration)
    }

    @Test
    fun voiceInputFillsTheTitle() {
        // The grant lets the voice button start the recognizer that is checked below.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openNewTask()
        compose.onNodeWithContentDescription("voice input").performClick()
        val activity = shadowOf(compose.activity)
        val recognizer = activity.nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.intent.action)
        // The first entry of EXTRA_RESULTS, fed back as the recognizer's result, becomes the title
        // both on screen and in the view model.
        activity.receiveResult(recognizer.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Call the plumber")))
        waitForText("Call the plumber")
        assertEquals("Call the plumber", vm.getTitle())
    }
}
