/*
 * Drives MainActivity under Robolectric through its Compose tree and checks the nav controller's
 * current route after onboarding, drawer, bottom-bar, back, deep-link and update actions.
 * DeviceRule is chained outside the compose rule, so the service binder and media info exist
 * before the activity is launched and binds in onStart. Drawer and bottom-bar items share labels,
 * so nodes are told apart by whether an ancestor defines a pane title. Routes are read inside
 * runOnIdle, after pending recomposition and navigation have settled.
 */
package com.talravel.todomaster

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.navigation.ScreenContentLambda
import app.todo.reminder.WindowDimension
import app.todo.reminder.WindowSize
import app.ui.ClickActionHandler
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.talravel.todomaster.data.model.TaskModel
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The chain runs DeviceRule.before ahead of the compose rule's launch; if JUnit ordered the
     * two rules itself, the activity could bind before the binder is registered.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    /**
     * Labels are resolved through the running activity, so they match the strings the screens
     * show.
     */
    private fun text(id: Int) = compose.activity.getString(id)
    /**
     * Null when the graph has no current destination yet.
     */
    private fun route() = compose.runOnIdle { compose.activity.navController.currentDestination?.route }

    /**
     * Matches any node below a node that defines PaneTitle, which the drawer sheet does; negated,
     * it picks the bottom-bar copy of a label.
     */
    private val inDrawer = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))

    /**
     * A member function wins over the same-named extension in DeviceRule.kt, so tests here use
     * this version, which does not advance the main looper's clock.
     */
    private fun finishOnboarding() {
        compose.onNodeWithText(text(R.string.skip)).performClick()
        compose.onNodeWithText(text(R.string.finish)).performClick()
        compose.waitForIdle()
    }

    @Test
    fun firstStartShowsOnboardingThenTheTaskListAlsoAfterARestart() {
        // On a first start no onboarding has been completed, so the start route is onboarding.
        assertEquals("onboarding", route())
        // True only if onStart's bindService got the PomodoroService binder that DeviceRule
        // registered.
        assertTrue(compose.activity.serviceBound.value)
        finishOnboarding()
        assertEquals("task_detail", route())
        // recreate destroys and rebuilds the activity, so the finished onboarding must outlast the
        // old instance for the list to return.
        compose.activityRule.scenario.recreate()
        assertEquals("task_detail", route())
    }

    /** Opens each entry from the drawer and goes back to the list (three entries a start: see the note on favourites). */
    private fun openFromTheDrawer(vararg entries: Pair<Int, String>) {
        finishOnboarding()
        for ((title, expected) in entries) {
            // Drawer entries further down are not laid out yet, so the drawer's scrollable node
            // scrolls the entry in before it is looked up.
            compose.onNode(hasScrollToNodeAction() and inDrawer).performScrollToNode(hasText(text(title)))
            // The click action is invoked through semantics, so no touch input has to reach the
            // drawer node.
            compose.onNode(hasText(text(title)) and inDrawer).performSemanticsAction(SemanticsActions.OnClick)
            assertEquals(expected, route())
            // Each round returns to the list, so every entry is opened from the same state.
            compose.runOnIdle { compose.activity.onBackPressedDispatcher.onBackPressed() }
            assertEquals("task_detail", route())
        }
    }

    /**
     * Each pair is a drawer title and the route it must open; routes differ from titles, e.g.
     * reminder opens "reminders".
     */
    @Test
    fun drawerEntriesOpenTheirScreens() = openFromTheDrawer(
        R.string.overview to "overview", R.string.calender to "calender", R.string.reminder to "reminders",
    )

    @Test
    fun moreDrawerEntriesOpenTheirScreens() = openFromTheDrawer(
        R.string.favourites to "favorites", R.string.theme to "theme", R.string.trash to "trash",
    )

    @Test
    fun lastDrawerEntriesOpenTheirScreens() = openFromTheDrawer(R.string.faq to "faq", R.string.setting to "settings")

    @Test
    fun drawerCategoryRowsShowTheirCountsAndPickTheCategory() {
        finishOnboarding()
        val viewModel = compose.activity.taskViewModel
        viewModel.deleteTask(TaskModel(title = "Buy milk", creationDate = 1L))
        compose.waitUntil(10_000) { viewModel.categoryCounts.value["Default"] == 1 }
        // Expands the category section of the drawer, where each category row shows its name and
        // task count.
        compose.onNode(hasText(text(R.string.category)) and inDrawer).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNode(hasScrollToNodeAction() and inDrawer).performScrollToNode(hasText("Default"))
        // Matching both "Default" and "1" means the click only lands once the drawer shows the
        // updated count.
        compose.onNode(hasText("Default") and hasText("1") and inDrawer).performSemanticsAction(SemanticsActions.OnClick)
        // The row sets the label from an IO coroutine, which runOnIdle does not wait for.
        compose.waitUntil(10_000) { viewModel.categoryLabel.value == "Default" }
    }

    @Test
    fun bottomBarEntriesOpenTheirScreens() {
        finishOnboarding()
        // The bottom bar uses its own strings (overview_title, tasks, reminders), not the
        // drawer's.
        val bar = listOf(
            R.string.calender to "calender", R.string.overview_title to "overview",
            R.string.tasks to "task_detail", R.string.reminders to "reminders",
        )
        for ((title, expected) in bar) {
            compose.onNode(hasText(text(title)) and !inDrawer).performClick()
            assertEquals(expected, route())
        }
    }

    @Test
    fun bottomBarStaysOnTheRemindersTab() {
        finishOnboarding()
        compose.onNode(hasText(text(R.string.reminders)) and !inDrawer).performClick()
        assertEquals("reminders", route())
        // Leaving the reminders tab through the bar must reach the list again.
        compose.onNode(hasText(text(R.string.tasks)) and !inDrawer).performClick()
        assertEquals("task_detail", route())
    }

    /** The nav host's content lambda takes the service as the scaffold hands it on: null until it is bound. */
    @Test
    fun navHostContentComposesBeforeTheServiceIsBound() {
        lateinit var nav: NavHostController
        val size = WindowSize(WindowDimension.Compact, WindowDimension.Compact)
        compose.runOnUiThread {
            // Replaces the activity's content with the nav host lambda alone, without the scaffold
            // that would pass on the bound service.
            compose.activity.setContent {
                nav = rememberNavController()
                // The seventh argument is the null service; the host must still start on "faq", as
                // the assertion below checks.
                ScreenContentLambda(nav, Modifier, size, compose.activity.pomodoroViewModel, "faq", ClickActionHandler(21, null, null),
                    null, 0, compose.activity.taskViewModel)()
            }
        }
        assertEquals("faq", compose.runOnIdle { nav.currentDestination?.route })
    }

    @Test
    fun downloadedUpdateIsAnnounced() {
        compose.runOnIdle {
            // The listener is called directly with a hand-built state; only the DOWNLOADED status
            // matters, and the other fields are zero or the app's own package.
            compose.activity.updateListener.onStateUpdate(object : InstallState() {
                override fun installStatus() = InstallStatus.DOWNLOADED
                override fun installErrorCode() = 0
                override fun bytesDownloaded() = 0L
                override fun totalBytesToDownload() = 0L
                override fun packageName(): String = compose.activity.packageName
            })
        }
        // ShadowToast records every shown toast; the latest one must carry the update_downloaded
        // text.
        assertEquals(text(R.string.update_downloaded), compose.runOnIdle { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun addTaskDeepLinkOpensTheEditor() {
        finishOnboarding()
        compose.runOnIdle {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("todomaster://todomaster.example/add_task"))
            // Delivered as onNewIntent to the running activity, the path a link takes when
            // MainActivity is already on top.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(compose.activity, link)
        }
        // startsWith, since the resolved route may carry arguments after add_task.
        assertTrue(route()!!.startsWith("add_task"))
    }
}
