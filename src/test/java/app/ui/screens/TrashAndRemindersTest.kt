/*
 * Runs MainActivity under Robolectric to check the trash, opened from the drawer, and the
 * reminders list, opened from the bottom bar, against the activity's taskViewModel and
 * WorkManager. start() finishes onboarding, hands the tasks to deleteTask and returns the stored
 * copies. Their ids name the cleanup work and link the checklists that cleanupWork, checkList and
 * addCheckList read and write. trashAndOpen then needs those stored copies. Every wait goes
 * through await, which idles the main looper, allows 30 seconds, and reports the current route and
 * texts on failure.
 */
package app.ui.screens

import android.os.Looper.getMainLooper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.flows.ScheduleTaskExpirationJob
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.finishOnboarding
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.talravel.todomaster.TaskApplication
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.TrashCleanupWorker
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The trash (drawer) and the reminders (bottom bar) as MainActivity shows them. */
@RunWith(AndroidJUnit4::class)
class TrashAndRemindersTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    /**
     * Looked up from the current activity on each use.
     */
    private val vm get() = compose.activity.taskViewModel
    private val inDrawer = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))
    private fun text(id: Int, vararg args: Any) = compose.activity.getString(id, *args)

    private fun await(what: String, ok: () -> Boolean) = compose.waitUntil(what, 30_000) { shadowOf(getMainLooper()).idle(); ok() }

    /**
     * The current route followed by the texts of every node with text, used in failure messages.
     */
    private fun screen() = compose.activity.navController.currentDestination?.route + ": " + compose.onAllNodes(hasText("", substring = true), true)
        .fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() }

    private fun waitForText(text: String, shown: Boolean = true) = await("\"$text\" shown: $shown on ${screen()}") {
        compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() == shown
    }

    /** Finishes onboarding and saves the tasks through the view model, as the editor does. */
    private fun start(vararg tasks: TaskModel): List<TaskModel> {
        compose.finishOnboarding()
        tasks.forEach { vm.deleteTask(it) }
        // Done once vm.tasks holds as many tasks as were given.
        await("tasks saved, now ${vm.tasks.value}") { vm.tasks.value.size == tasks.size }
        return vm.tasks.value
    }

    /** Moves the tasks to the trash (what a snackbar's ARCHIVE runs) and opens the trash from the drawer. */
    private fun trashAndOpen(tasks: List<TaskModel>) {
        // Expiration is scheduled task by task on the test thread, blocking until each call
        // returns.
        runBlocking { tasks.forEach { ScheduleTaskExpirationJob(compose.activity, it, vm).scheduleExpiration() } }
        compose.onNode(hasScrollToNodeAction() and inDrawer).performScrollToNode(hasText(text(R.string.trash)))
        compose.onNode(hasText(text(R.string.trash)) and inDrawer).performSemanticsAction(SemanticsActions.OnClick)
        // Each trashed title must then show in the trash.
        tasks.forEach { waitForText(it.title) }
    }

    /**
     * States of the unique work named TaskExpirationCleanup_ plus the task id; get() blocks on the
     * future.
     */
    private fun cleanupWork(task: TaskModel) = WorkManager.getInstance(compose.activity)
        .getWorkInfosForUniqueWork("TaskExpirationCleanup_${task.id}").get().map { it.state }

    /**
     * A task's checklist as pairs of value and checked state, read through the use case.
     */
    private fun checkList(task: TaskModel) = runBlocking { vm.checkListUseCase.getCheckLists.findByTaskId(task.id) }
        .map { it.value to it.checked }

    private fun addCheckList(task: TaskModel, vararg items: Pair<String, Boolean>) = runBlocking {
        // Each item gets 0 as its first argument and 1, 2, … as its third, in the order given, and
        // is tied to the task by its id.
        vm.checkListUseCase.addCheckLists(items.mapIndexed { i, (value, checked) -> CheckListModel(0L, value, i + 1L, checked, task.id) })
    }

    @Test
    fun trashShowsDaysLeftRestoresDeletesAndEmpties() {
        val tasks = start(
            TaskModel(title = "Kept", creationDate = 1L), TaskModel(title = "Gone", creationDate = 2L),
            TaskModel(title = "Last", creationDate = 3L),
        )
        trashAndOpen(tasks)
        val kept = tasks.first { it.title == "Kept" }
        // Trashing enqueued one cleanup work for the task, and the trash shows 9 days left.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), cleanupWork(kept))
        waitForText(text(R.string.trash_days_left, 9))

        // Restore: back in the list, its purge cancelled.
        compose.onNode(hasText(text(R.string.restore)) and hasAnySibling(hasText("Kept"))).performClick()
        waitForText("Kept", false)
        // Restoring cancels that work, and Kept is the only task in the filtered list.
        assertEquals(listOf(WorkInfo.State.CANCELLED), cleanupWork(kept))
        await("Kept in the list") { vm.filteredTasks.value.map { it.title } == listOf("Kept") }

        // Delete for good, after the confirmation.
        compose.onNode(hasText(text(R.string.delete)) and hasAnySibling(hasText("Gone"))).performClick()
        // Delete first raises a confirmation; the Delete inside the dialog is the one clicked.
        compose.onNodeWithText(text(R.string.confirm_delete_task)).assertExists()
        compose.onNode(hasText(text(R.string.delete)) and hasAnyAncestor(isDialog())).performClick()
        waitForText("Gone", false)

        // Empty the trash from the bar (the placeholder it leaves is checked after the cleanup work below).
        // The bar's icons carry no text: the back arrow on the left, the empty-trash action on the right.
        val icons = compose.onAllNodes(hasClickAction() and !inDrawer and !hasText("", substring = true))
        val bar = icons.fetchSemanticsNodes().map { it.boundsInRoot }
        // Keeps the icons whose top lies above the smallest bottom of all icons, the top row, and
        // takes the rightmost. Example: a back arrow at top 10, bottom 50, left 0; the empty-trash
        // icon at top 10, left 300; a row icon at top 200. Only the first two have a top under 50,
        // and left 300 wins.
        icons[bar.indices.filter { bar[it].top < bar.minOf { b -> b.bottom } }.maxBy { bar[it].left }].performClick()
        compose.onNodeWithText(text(R.string.empty_trash_message)).assertExists()
        compose.onNode(hasText(text(R.string.delete)) and hasAnyAncestor(isDialog())).performClick()
        // Emptying clears the trash; only the restored Kept remains among the tasks.
        await("trash emptied, only Kept left") { vm.deletedTasks.value.isEmpty() && vm.tasks.value.map { it.title } == listOf("Kept") }
    }

    @Test
    fun cleanupWorkDeletesTheTrashedTaskAndTheTrashRefreshes() {
        // The task is marked isCheck and given one checklist item before it is trashed.
        val task = start(TaskModel(title = "Expired", creationDate = 1L, isCheck = true)).single()
        addCheckList(task, "Milk" to false)
        trashAndOpen(listOf(task))
        // The worker is built with the app's own worker factory. Its input names the task and an
        // expiry ten days ahead.
        val worker = TestListenableWorkerBuilder.from(compose.activity, TrashCleanupWorker::class.java)
            .setWorkerFactory((compose.activity.application as TaskApplication).workerFactory)
            .setInputData(workDataOf("task_id" to task.id, "expiry_date" to System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10)))
            .build() as TrashCleanupWorker
        // Running it deletes the task for good: the trash shows its empty text, no tasks remain
        // and the checklist is gone too.
        runBlocking { worker.doWork() }
        waitForText(text(R.string.trash_is_empty))
        assertTrue(vm.tasks.value.isEmpty())
        assertEquals(emptyList<Pair<String, Boolean>>(), checkList(task))
    }

    @Test
    fun restoringFromTheTrashBringsBackTheChecklist() {
        val tasks = start(TaskModel(title = "Groceries", creationDate = 1L, isCheck = true), TaskModel(title = "Tools", creationDate = 2L, isCheck = true))
        val groceries = tasks.first { it.title == "Groceries" }
        addCheckList(groceries, "Milk" to false, "Eggs" to true)
        addCheckList(tasks.first { it.title == "Tools" }, "Saw" to false)
        // Both tasks are trashed, but only Groceries is restored; its items return in order with
        // their checked states.
        trashAndOpen(tasks)
        compose.onNode(hasText(text(R.string.restore)) and hasAnySibling(hasText("Groceries"))).performClick()
        waitForText("Groceries", false)
        await("Groceries restored") { vm.filteredTasks.value.map { it.title } == listOf("Groceries") }
        assertEquals(listOf("Milk" to false, "Eggs" to true), checkList(groceries))
    }

    @Test
    fun restoringATaskReleasesItsCleanupWorkObserver() {
        val task = start(TaskModel(title = "Kept", creationDate = 1L)).single()
        trashAndOpen(listOf(task))
        await("cleanup work observed") { vm.expirationObservers.containsKey(task.id) }
        // Held weakly, so the test itself does not keep the observer alive.
        val observer = WeakReference(vm.expirationObservers[task.id])
        compose.onNode(hasText(text(R.string.restore)) and hasAnySibling(hasText("Kept"))).performClick()
        await("observer dropped") { !vm.expirationObservers.containsKey(task.id) }
        // Nothing but the work's LiveData could still hold it
        await("observer released") { System.gc(); observer.get() == null }
    }

    @Test
    fun remindersListPinnedFirstAndCancelsAnOverdueReminder() {
        // A minute in the past, so both reminders are due; Alpha's due date has passed as well.
        val past = System.currentTimeMillis() - 60_000
        start(
            TaskModel(title = "Alpha", creationDate = 1L, reminder = past, dueDate = past),
            TaskModel(title = "Zulu", creationDate = 2L, reminder = past + 1, isPinned = true),
            TaskModel(title = "Plain", creationDate = 3L),
        )
        // Plain has no reminder, so it is not listed.
        compose.onNode(hasText(text(R.string.reminders)) and !inDrawer).performClick()
        waitForText("Alpha")
        waitForText("Plain", false)
        val top = { title: String ->
            compose.onAllNodesWithText(title, useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot.top
        }
        // Zulu is pinned and sits above Alpha, although its reminder is 1 ms later.
        assertTrue(top("Zulu") < top("Alpha"))

        // The overdue row's bell-off icon cancels the reminder: the task leaves the list.
        compose.onNode(hasContentDescription("") and hasClickAction()).performClick()
        waitForText("Alpha", false)
        // The task list's flow may catch up after the reminder list has dropped the row
        await("Alpha's reminder cleared") { vm.tasks.value.first { it.title == "Alpha" }.reminder == null }
    }

    @Test
    fun remindersMenuDeleteAsksOnceAndMovesThatTaskToTheTrash() {
        // An hour ahead, so neither reminder is due yet.
        val later = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
        start(TaskModel(title = "Dentist", creationDate = 1L, reminder = later), TaskModel(title = "Vet", creationDate = 2L, reminder = later + 1))
        compose.onNode(hasText(text(R.string.reminders)) and !inDrawer).performClick()
        waitForText("Dentist")
        // Long-pressing the row opens its menu with Delete.
        compose.onNode(hasClickAction() and hasText("Dentist")).performTouchInput { longClick() }
        compose.onNodeWithText(text(R.string.delete)).performClick()
        // Exactly one confirmation text is shown, not one per row.
        assertEquals(1, compose.onAllNodesWithText(text(R.string.ask_remove_task)).fetchSemanticsNodes().size)
        compose.onNode(hasText(text(R.string.label_delete)) and hasAnyAncestor(isDialog())).performClick()
        waitForText("Dentist", false)
        await("Dentist in the trash") { vm.deletedTasks.value.map { it.title } == listOf("Dentist") }
        val trashed = vm.deletedTasks.value.single()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), cleanupWork(trashed))
        // Vet is the only task without deletedAt.
        assertEquals(listOf("Vet"), vm.tasks.value.filter { it.deletedAt == null }.map { it.title })
        // Navigation runs on the UI thread, and the trash route then lists Dentist.
        compose.runOnIdle { compose.activity.navController.navigate("trash") }
        waitForText("Dentist")
    }
}
