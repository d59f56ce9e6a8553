/*
 * Drives the modify-categories and theme composables directly inside a bare ComponentActivity,
 * with a TaskViewModel built by hand from the application's Hilt component instead of through
 * MainActivity. Each test performs the user's gestures, then calls settle to advance the main
 * looper and Compose. It reads the settings store back with saved, which polls until the expected
 * value appears or ten seconds pass. clearSettings wipes the preferences after every test, so each
 * test starts from the store's defaults, which the category assertions show as All and Default.
 */
package app.ui.screens

import android.os.Looper.getMainLooper
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.datastore.SettingsStore
import app.di.ApplicationComponentImpl
import com.talravel.todomaster.R
import com.talravel.todomaster.TaskApplication
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import di.ActivityRetainedCImpl
import di.DiComponent
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The modify-categories and theme screens on the view model that the DI graph builds, saving to the settings store. */
@RunWith(RobolectricTestRunner::class)
class CategoriesAndThemeScreensTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<TaskApplication>()

    /**
     * Wraps the application component in an activity-retained component and hands its view-model
     * keys and builder to HiltViewModelFactory, so the view model gets the graph's dependencies.
     * The result lives in the activity's ViewModelStore, so a second call in the same test returns
     * the same instance.
     */
    private fun viewModel(): TaskViewModel {
        val component = app.generatedComponent() as ApplicationComponentImpl
        val activityComponent = DiComponent(component, ActivityRetainedCImpl(component))
        val activity = compose.activity
        val factory = HiltViewModelFactory(activityComponent.viewModelKeys, activity.defaultViewModelProviderFactory,
            activityComponent.viewModelComponentBuilder)
        return ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[TaskViewModel::class.java]
    }

    /** Lets the view model's IO jobs and the settings store catch up with the screen. */
    private fun settle() = repeat(10) {
        // Each of the ten rounds moves the paused looper 50 ms ahead, lets Compose finish, and
        // sleeps 20 ms of real time for background work: 500 ms of looper time and about 200 ms of
        // wall time in all.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.waitForIdle()
        Thread.sleep(20)
    }

    /** The saved value once it equals expected, or the last one read after 10 s. */
    private fun <T> saved(expected: T, read: suspend SettingsStore.() -> T): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Each poll reads once in a blocking call. On timeout the last value is returned, so
            // assertEquals reports what was actually stored instead of a bare timeout.
            val value = runBlocking { SettingsStore(app).read() }
            if (value == expected || System.currentTimeMillis() > end) return value
            settle()
        }
    }

    private fun savedCategories(expected: List<String>) =
        assertEquals(expected, saved(expected) { categoriesFlow.first().first })

    @After
    fun clearSettings() {
        runBlocking { SettingsStore(app).dataStore.edit { it.clear() } }
    }

    @Test
    fun categoriesAreAddedEditedMovedAndDeleted() {
        val vm = viewModel()
        compose.setContent { DynamicFilterScreen(vm, rememberNavController()) }
        settle()
        compose.onNodeWithText("Add category").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Work")
        compose.onNodeWithText("OK").performClick()
        settle()
        savedCategories(listOf("All", "Default", "Work"))

        // The second row's menu: Edit opens the dialog with its name, OK renames it.
        compose.onAllNodes(hasClickAction().and(hasParent(hasScrollAction())))[1].performClick()
        compose.onNodeWithText("Edit").performClick()
        compose.onNodeWithText("Edit category").assertExists()
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("Home")
        compose.onNodeWithText("OK").performClick()
        settle()
        savedCategories(listOf("All", "Home", "Work"))

        // A long press and a drag up moves "Work" above "Home" (the store keeps the names as a set).
        compose.onNodeWithText("Work").performTouchInput {
            down(center)
            advanceEventTime(1000)
            // The press is held 1000 ms so the long press starts the drag, then eight 12 px steps
            // move the row 96 px upward, past the Home row above it.
            repeat(8) { moveBy(Offset(0f, -12f)); advanceEventTime(50) }
            up()
        }
        settle()
        // The view model's categories state holds the order directly, so it is checked right after
        // settle without polling.
        assertEquals(listOf("All", "Work", "Home"), vm.categories.value)

        // Delete asks first, then removes the category.
        compose.onAllNodes(hasClickAction().and(hasParent(hasScrollAction())))[2].performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete category").assertExists()
        // This second match is the dialog's confirm button; the text match is exact, so the
        // dialog's "Delete category" title does not match.
        compose.onNodeWithText("Delete").performClick()
        settle()
        savedCategories(listOf("All", "Work"))
    }

    @Test
    fun pickedThemeIsAppliedAndSaved() {
        val vm = viewModel()
        compose.setContent { ThemeScreen(rememberNavController(), vm) }
        settle()
        // The swatches are the screen's first clickable nodes: the fourth is orange.
        compose.onAllNodes(hasClickAction())[3].performClick()
        settle()
        compose.onNodeWithText("Apply").performClick()
        settle()
        // The expected value pairs the colour as an ARGB int with the theme's drawable resource,
        // the same shape the read below builds from the theme flow's Color and resource id.
        val orange = 0xFFFB8C00.toInt() to R.drawable.img_theme_orange
        assertEquals(orange, saved(orange) { theme.first().let { it.first.toArgb() to it.second } })
    }
}
