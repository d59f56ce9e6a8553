/*
 * Runs user journeys on the home list of the full MainActivity. Each test passes onboarding and
 * seeds tasks through start, acts with clicks, long presses, swipes or semantics actions, and
 * waits by polling after idling the paused main looper. Outcomes are read from what is on screen
 * and from node bounds for order and layout. Tests also check the navigation route, the view
 * models' state flows, WorkManager's unique work for trash cleanup, and the intents Robolectric
 * records when a description is tapped. DeviceRule wraps the compose rule, so it is set up before
 * the activity starts.
 */
package app.ui.screens

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper.getMainLooper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.finishOnboarding
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home list's jobs as a user does them, from MainActivity's start through onboarding. */
@RunWith(AndroidJUnit4::class)
class HomeJobsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)
    /**
     * Reads the current route on the main thread once Compose is idle; it is null when no
     * destination is set.
     */
    private fun route() = compose.runOnIdle { compose.activity.navController.currentDestination?.route }
    /**
     * Searches the unmerged tree so text inside a merged card still matches. It counts matches
     * instead of asserting, so zero is a valid answer.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * With isShown false it waits for the text to disappear; either way it fails after 10 s.
     */
    private fun waitFor(text: String, isShown: Boolean = true) = compose.waitUntil(10_000) {
        shadowOf(getMainLooper()).idle()
        shown(text) == isShown
    }
    /**
     * Returns the node's bounds in the root, so tests compare one card's bottom with another's top
     * to tell which one is above.
     */
    private fun top(text: String) = compose.onNodeWithText(text, useUnmergedTree = true).getBoundsInRoot()
    /**
     * A card is matched as the clickable node whose merged text includes the title.
     */
    private fun card(title: String) = compose.onNode(hasClickAction() and hasText(title))

    /** Finishes onboarding and saves the tasks as the editor does (the view model's save). */
    private fun start(vararg tasks: TaskModel) {
        compose.finishOnboarding()
        // Every task is handed to the view model first, then each title is waited for, so the test
        // goes on only once all seeded tasks are listed.
        tasks.forEach { compose.activity.taskViewModel.deleteTask(it) }
        tasks.forEach { waitFor(it.title) }
    }

    @Test
    fun emptyListShowsTheHintAndTheButtonOpensTheEditor() {
        start()
        waitFor(text(R.string.long_press))
        // The first node described as Add is tapped with a real touch at its centre.
        compose.onAllNodesWithContentDescription("Add")[0].performTouchInput { click() }
        assertTrue(route()!!.startsWith("add_task"))
    }

    @Test
    fun toggleSwitchesBetweenListAndGrid() {
        start(TaskModel(title = "Alpha", creationDate = 2L), TaskModel(title = "Beta", creationDate = 1L))
        // Alpha has the larger creationDate and is listed above Beta, so the list starts newest
        // first.
        assertTrue(top("Alpha").bottom <= top("Beta").top)
        val search = compose.onNodeWithContentDescription("search").getBoundsInRoot()
        val more = compose.onNodeWithContentDescription("more").getBoundsInRoot()
        // The view toggle is tapped by position: halfway between the search icon's right edge and
        // the more icon's left edge, at the search icon's vertical centre, converted from dp to
        // pixels.
        compose.onRoot().performTouchInput {
            click(Offset(((search.right + more.left) / 2).toPx(), ((search.top + search.bottom) / 2).toPx()))
        }
        compose.waitForIdle()
        // In the grid both cards share a row, so their tops are equal.
        assertEquals(top("Beta").top, top("Alpha").top)
    }

    @Test
    fun pinningFromTheLongPressMenuPutsTheTaskFirst() {
        start(TaskModel(title = "Alpha", creationDate = 2L), TaskModel(title = "Beta", creationDate = 1L))
        assertTrue(top("Alpha").bottom <= top("Beta").top)
        card("Beta").performTouchInput { longClick() }
        compose.onNodeWithText(text(R.string.pin)).performClick()
        // After pinning, the older Beta is placed above Alpha.
        compose.waitUntil(10_000) { shadowOf(getMainLooper()).idle(); top("Beta").bottom <= top("Alpha").top }
    }

    @Test
    fun categoryChipShowsOnlyItsTasksAndAllShowsEvery() {
        start(TaskModel(title = "Buy milk", creationDate = 1L), TaskModel(title = "Post letter", category = "All", creationDate = 2L))
        // Nodes inside a pane with a title are excluded, so a category name in the drawer is not
        // taken for the chip.
        val chip = { name: String -> compose.onNode(hasText(name) and hasClickAction() and !hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))) }
        chip("Default").performClick()
        // Buy milk has no category given and stays under Default, while Post letter's category is
        // All, so choosing Default hides Post letter.
        waitFor("Post letter", false)
        assertTrue(shown("Buy milk"))
        chip("All").performClick()
        waitFor("Post letter")
    }

    @Test
    fun drawerCategoryFiltersTheList() {
        start(TaskModel(title = "Buy milk", creationDate = 1L), TaskModel(title = "Post letter", category = "All", creationDate = 2L))
        val inDrawer = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))
        // The drawer's entries are invoked through the OnClick semantics action, which does not
        // need the node to be hit-testable on screen. The list is scrolled to Default first so its
        // row is composed.
        compose.onNode(hasText(text(R.string.category)) and inDrawer).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasScrollToNodeAction() and inDrawer).performScrollToNode(hasText("Default"))
        compose.onNode(hasText("Default") and inDrawer).performSemanticsAction(SemanticsActions.OnClick)
        waitFor("Post letter", false)
        assertTrue(shown("Buy milk"))
    }

    @Test
    fun searchFiltersTheListAndClosingShowsAllAgain() {
        start(TaskModel(title = "Buy milk", creationDate = 1L), TaskModel(title = "Post letter", creationDate = 2L))
        compose.onNodeWithContentDescription("search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("milk")
        waitFor("Post letter", false)
        assertTrue(shown("Buy milk"))
        // Cancel clears the query but leaves the search field open, which is why text can be typed
        // again right after.
        compose.onNodeWithContentDescription("Cancel Icon").performClick()
        waitFor("Post letter")
        compose.onNode(hasSetTextAction()).performTextInput("letter")
        waitFor("Buy milk", false)
        // The back arrow closes the search and shows every task again, with the search icon back
        // in the bar.
        compose.onNodeWithContentDescription("Back Arrow").performClick()
        waitFor("Buy milk")
        compose.onNodeWithContentDescription("search").assertExists()
    }

    @Test
    fun sortDialogOrdersTheListAndSavesTheChoice() {
        start(TaskModel(title = "Alpha", creationDate = 2L), TaskModel(title = "Beta", creationDate = 1L))
        assertTrue(top("Alpha").bottom <= top("Beta").top)
        compose.onNodeWithContentDescription("more").performClick()
        compose.onNodeWithText(text(R.string.filter)).performClick()
        compose.onNodeWithText(text(R.string.string_z_to_a)).performClick()
        compose.onNodeWithText(text(R.string.ok)).performClick()
        compose.waitUntil(10_000) { shadowOf(getMainLooper()).idle(); top("Beta").bottom <= top("Alpha").top }
        // The choice is checked on the settings view model, which holds the label of the chosen
        // option as its sort order.
        compose.waitUntil(10_000) {
            compose.activity.settingViewModel.sortOrder.value == text(R.string.string_z_to_a)
        }
    }

    @Test
    fun sortOrderStandsForTasksWithDueDates() {
        val now = System.currentTimeMillis()
        val day = TimeUnit.DAYS.toMillis(1)
        // Beta is due one day from now and Alpha two days from now, the reverse of their creation
        // order.
        start(TaskModel(title = "Alpha", creationDate = 2L, dueDate = now + 2 * day), TaskModel(title = "Beta", creationDate = 1L, dueDate = now + day))
        // Newest first, although Beta is due first
        compose.waitUntil(10_000) { shadowOf(getMainLooper()).idle(); top("Alpha").bottom <= top("Beta").top }
        compose.onNodeWithContentDescription("more").performClick()
        compose.onNodeWithText(text(R.string.filter)).performClick()
        // Oldest first puts Beta, created at 1, above Alpha, created at 2, whatever their due
        // dates.
        compose.onNodeWithText(text(R.string.string_oldest_first)).performClick()
        compose.onNodeWithText(text(R.string.ok)).performClick()
        compose.waitUntil(10_000) { shadowOf(getMainLooper()).idle(); top("Beta").bottom <= top("Alpha").top }
    }

    @Test
    fun completingATaskTakesItOffTheOpenList() {
        start(TaskModel(title = "Buy milk", creationDate = 1L))
        // Matches a clickable node nested inside the Buy milk card that does not itself carry the
        // title, so the card's own control is clicked rather than the card.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasClickAction() and hasText("Buy milk")) and !hasText("Buy milk"))
            .performClick()
        waitFor("Buy milk", false)
        // The task stays in the view model's list, now marked completed.
        compose.waitUntil(10_000) { compose.activity.taskViewModel.tasks.value.single().isCompleted }
    }

    @Test
    fun swipingACardRightOpensItInTheEditor() {
        start(TaskModel(title = "Buy milk", creationDate = 1L))
        card("Buy milk").performTouchInput { swipeRight() }
        compose.waitUntil(10_000) { shadowOf(getMainLooper()).idle(); route()!!.startsWith("add_task") }
    }

    @Test
    fun longPressFavouriteAnnouncesItAndTheFavouritesScreenListsIt() {
        start(TaskModel(title = "Buy milk", creationDate = 1L))
        card("Buy milk").performTouchInput { longClick() }
        compose.onNodeWithText(text(R.string.add_to_favorite)).performClick()
        waitFor(text(R.string.added_to_favorites))
        // The route is navigated to directly on the main thread once idle.
        compose.runOnIdle { compose.activity.navController.navigate("favorites") }
        waitFor("Buy milk")
    }

    @Test
    fun favouritesScreenWithoutFavouritesShowsItsPlaceholder() {
        start(TaskModel(title = "Buy milk", creationDate = 1L))
        compose.runOnIdle { compose.activity.navController.navigate("favorites") }
        waitFor(text(R.string.text_placeholder_no_favorites))
        assertTrue(!shown("Buy milk"))
    }

    @Test
    fun selectAllThenDeleteMovesTheTasksToTheTrash() {
        start(TaskModel(title = "Buy milk", creationDate = 1L), TaskModel(title = "Post letter", creationDate = 2L))
        compose.onNodeWithContentDescription("more").performClick()
        compose.onNodeWithText(text(R.string.select)).performClick()
        compose.onNodeWithContentDescription("Select All").performClick()
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText(text(R.string.string_delete)).performClick()
        waitFor("Buy milk", false)
        compose.waitUntil(10_000) { compose.activity.taskViewModel.deletedTasks.value.size == 2 }
    }

    @Test
    fun deletingWithNothingSelectedSaysSo() {
        start(TaskModel(title = "Buy milk", creationDate = 1L))
        compose.onNodeWithContentDescription("more").performClick()
        compose.onNodeWithText(text(R.string.select)).performClick()
        // Delete is pressed with no task selected, so the screen shows a message and keeps the
        // task.
        compose.onNodeWithContentDescription("Delete").performClick()
        waitFor("No item selected")
        assertTrue(shown("Buy milk"))
    }

    /**
     * Looks up the trash cleanup work named after the task id and blocks on its info; singleOrNull
     * gives null when there is none or more than one.
     */
    private fun cleanupWork(task: TaskModel) = WorkManager.getInstance(compose.activity)
        .getWorkInfosForUniqueWork("TaskExpirationCleanup_${task.id}").get().singleOrNull()?.state

    @Test
    fun menuDeleteAsksOnceMovesTheTaskToTheTrashAndUndoPutsItBack() {
        // Ids are set so the cleanup work name can be built from the trashed task.
        start(TaskModel(id = 1, title = "Buy milk", creationDate = 1L), TaskModel(id = 2, title = "Post letter", creationDate = 2L))
        card("Buy milk").performTouchInput { longClick() }
        compose.onNodeWithText(text(R.string.delete)).performClick()
        // Exactly one confirmation text shows, so the menu asks only once.
        assertEquals(1, compose.onAllNodesWithText(text(R.string.restore_note_description)).fetchSemanticsNodes().size)
        compose.onNode(hasClickAction() and hasText(text(R.string.restore_note))).performClick()
        waitFor("Buy milk", false)
        val trashed = compose.activity.taskViewModel.deletedTasks.value.single()
        // Trashing enqueues the task's cleanup work; the undo below cancels it.
        assertEquals(WorkInfo.State.ENQUEUED, cleanupWork(trashed))
        waitFor("UNDO")
        compose.onNodeWithText("UNDO").performClick()
        waitFor("Buy milk")
        compose.waitUntil(10_000) { compose.activity.taskViewModel.deletedTasks.value.isEmpty() }
        assertEquals(WorkInfo.State.CANCELLED, cleanupWork(trashed))
        assertTrue(shown("Post letter"))
    }

    @Test
    fun swipingACardLeftMovesItToTheTrash() {
        start(TaskModel(title = "Buy milk", creationDate = 1L))
        card("Buy milk").performTouchInput { swipeLeft() }
        waitFor("Buy milk", false)
        waitFor("UNDO")
        // Waits for the undo snackbar to disappear before the trash screen is opened.
        waitFor("UNDO", false)
        compose.runOnIdle { compose.activity.navController.navigate("trash") }
        waitFor("Buy milk")
    }

    /** Taps the start of a card's description, which is its link. */
    private fun tapLink(text: String) = compose.waitForIdle().let { compose.onNode(hasText(text), useUnmergedTree = true).fetchSemanticsNode() }.let { node ->
        compose.onRoot().performTouchInput { click(node.positionInRoot + Offset(1f, node.size.height / 2f)) }
    }

    /** Saves the task, registers a browser for https (a start then needs an activity that takes it) and taps the description. */
    private fun tapDescriptionOf(task: TaskModel) {
        // A made-up browser with a VIEW filter for https gives an https link an activity to
        // resolve to.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(compose.activity.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        start(task)
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent no activity resolves, instead of recording it.
        shadowOf(compose.activity.application).checkActivities(true)
        // Earlier starts are dropped, so nextStartedActivity reflects only the tap.
        shadowOf(compose.activity).clearNextStartedActivities()
        tapLink(task.description)
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Both link tests lay out on a 411 by 891 dp screen.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aLinkInTheDescriptionOpensAsWritten() {
        tapDescriptionOf(TaskModel(title = "Docs", description = "https://example.com/Guide?id=AbC", creationDate = 1L))
        // The started intent carries the URL exactly, with its case and query kept.
        assertEquals("https://example.com/Guide?id=AbC", shadowOf(compose.activity).nextStartedActivity.dataString)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aFileNameInTheDescriptionOpensNothing() {
        tapDescriptionOf(TaskModel(title = "Server", description = "httpd.conf", creationDate = 1L))
        // A file name that only looks like a host starts no activity, and the app stays on the
        // home list.
        assertEquals(null, shadowOf(compose.activity).nextStartedActivity)
        assertTrue(shown("Server"))
    }
}
