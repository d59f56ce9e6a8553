/*
 * Starts MainActivity, passes onboarding and opens the modify-categories screen from the home
 * overflow menu, then adds and reorders categories by touch. Each wait idles the paused main
 * looper before checking. Each check reads the settings store afresh, so the assertions follow
 * what was saved rather than what is drawn. The last step decodes the preferences file on disk to
 * confirm the order is written there too.
 */
package app.ui.screens

import android.os.Looper.getMainLooper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.datastore.PreferenceKeys
import app.datastore.SettingsStore
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.finishOnboarding
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import kotlinx.coroutines.flow.first
import java.io.File
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The modify-categories screen as the home screen's overflow menu opens it. */
@RunWith(AndroidJUnit4::class)
class CategoriesScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * DeviceRule is the outer rule, so its setup runs before the compose rule launches
     * MainActivity and its teardown runs after the activity closes.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)

    private fun waitFor(timeout: Long = 10_000, condition: () -> Boolean) = compose.waitUntil(timeout) {
        shadowOf(getMainLooper()).idle()
        condition()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * The flow's first emission is a pair: the ordered category names and a map from each name to
     * its colour.
     */
    private fun saved() = runBlocking { SettingsStore(compose.activity).categoriesFlow.first() }

    private fun openModifyCategories() {
        compose.finishOnboarding()
        compose.onNodeWithContentDescription("more").performClick()
        compose.onNodeWithText(text(R.string.modify_categories)).performClick()
        waitFor { compose.activity.navController.currentDestination?.route == "modify_categories" }
    }

    @Test
    fun addedCategoryIsDraggedAboveDefaultAndTheOrderAndColoursAreSaved() {
        val vm = compose.activity.taskViewModel
        // One task with no category given gives the view model a count of 1 for Default, which the
        // wait below uses to know the list has loaded.
        vm.deleteTask(TaskModel(title = "Buy milk", creationDate = 1L))
        openModifyCategories()
        waitFor { shown("Long press and drag to reorder categories") }
        waitFor { shown("Default") && vm.categoryCounts.value["Default"] == 1 }

        compose.onNodeWithText(text(R.string.addCategory)).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Work")
        compose.onNodeWithText("OK").performClick()
        waitFor { saved().first == listOf("All", "Default", "Work") }
        // getValue throws if Work has no colour, so this also checks that adding a category
        // assigns one.
        val workColour = saved().second.getValue("Work")

        compose.onNode(hasText("Work")).performTouchInput {
            down(center)
            advanceEventTime(1000)
            // A 1000 ms hold starts the drag, and eight 12 px moves carry Work 96 px up past
            // Default.
            repeat(8) { moveBy(Offset(0f, -12f)); advanceEventTime(50) }
            up()
        }
        // The new order and each name's colour are read back from the settings store.
        waitFor { saved().first == listOf("All", "Work", "Default") }
        assertEquals(workColour, saved().second["Work"])
        assertNotEquals(saved().second["Default"], workColour)
        // The order is in the file that the next start reads too.
        val file = File(compose.activity.filesDir, "datastore/settings_prefs.preferences_pb")
        val stored = runBlocking { PreferencesSerializer.readFrom(file.source().buffer()) }
        // The stored value is a collection, converted with toList so the comparison covers the
        // order the file holds.
        assertEquals(listOf("All", "Work", "Default"), stored[PreferenceKeys.categories]!!.toList())
    }
}
