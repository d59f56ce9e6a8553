/*
 * Seeds one open and one completed task into the activity's TaskViewModel, then switches
 * bottom-bar tabs. After each switch it waits, idling the main looper on each poll, for each title
 * to appear or vanish.
 */
package app.ui.screens

import android.os.Looper.getMainLooper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The home grid (TaskDetailScreen) as the bottom bar opens it: tasks by tab, the completed ones under the second. */
@RunWith(AndroidJUnit4::class)
class HomeScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    private fun waitForText(text: String, shown: Boolean) = compose.waitUntil(10_000) {
        shadowOf(getMainLooper()).idle()
        compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() == shown
    }

    @Test
    fun homeGridShowsTheTabsTasks() {
        // ViewModelProvider on the activity returns the TaskViewModel already held in the
        // activity's ViewModelStore, or creates it there.
        val vm = ViewModelProvider(compose.activity)[TaskViewModel::class.java]
        vm.deleteTask(TaskModel(title = "Buy milk", creationDate = 1L))
        vm.deleteTask(TaskModel(title = "Post letter", isCompleted = true, creationDate = 2L))
        // The Tasks tab lists only the open task.
        compose.onNodeWithText("Tasks", useUnmergedTree = true).performClick()
        waitForText("Buy milk", true)
        waitForText("Post letter", false)

        // The Weekly tab shows the completed task and not the open one.
        compose.onNodeWithText("Weekly", useUnmergedTree = true).performClick()
        waitForText("Post letter", true)
        waitForText("Buy milk", false)
    }
}
