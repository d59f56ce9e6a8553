/*
 * Launches MainActivity, skips onboarding and reaches each screen through the navigation drawer,
 * then checks that the settings UI writes to SettingsStore and shows what it reads back. Stored
 * values are read with read(), which blocks for a flow's first emission. waitFor polls a condition
 * for up to 10 seconds and can push the paused main looper forward by a fixed step on each round.
 * Other tests inspect what Robolectric's shadows record: activities started with or without a
 * result, content streams registered for a backup URI, the window's status bar colour and a
 * WebView's last loaded URL.
 */
package app.ui.screens

import android.app.Activity
import android.app.LocaleManager
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.webkit.WebView
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.datastore.SettingsStore
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Settings, theme, backup, FAQ, privacy policy and about rows, each opened from the drawer of a started app. */
@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    /**
     * Drawer entries sit under a node with a pane title; row() excludes them, so only the screen's
     * own rows match.
     */
    private val inDrawer = hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.PaneTitle))
    /**
     * Builds a new SettingsStore over the activity on each access.
     */
    private val store get() = SettingsStore(compose.activity)

    private fun text(id: Int) = compose.activity.getString(id)
    /**
     * Blocks for the flow's first emission only, the value stored at that moment.
     */
    private fun <T> read(flow: Flow<T>) = runBlocking { flow.first() }
    /** Waits, moving the paused main clock by step ms a round (the backup jobs delay on the main dispatcher). */
    private fun waitFor(step: Long = 0, condition: () -> Boolean) = compose.waitUntil(10_000) {
        // With the default step of 0, a round only runs what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step))
        condition()
    }
    /**
     * Substring match, so a value inside a longer line, such as a row subtitle, counts as shown.
     */
    private fun shown(text: String) =
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * Runs the node's click action through semantics rather than touch coordinates.
     */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)
    /**
     * A clickable node with the title that lies outside the drawer.
     */
    private fun row(title: Int) = compose.onNode(hasText(text(title)) and hasClickAction() and !inDrawer)

    private fun open(entry: Int) {
        // Skip and then finish end onboarding before the drawer is used.
        compose.onNodeWithText(text(R.string.skip)).performClick()
        compose.onNodeWithText(text(R.string.finish)).performClick()
        // The start route settles 500 ms after onboarding and then shows the task list again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.waitForIdle()
        // The drawer's list is first scrolled to the entry so that the entry's node exists before
        // the click.
        compose.onNode(hasScrollToNodeAction() and inDrawer).performScrollToNode(hasText(text(entry)))
        compose.onNode(hasText(text(entry)) and inDrawer).tap()
        compose.waitForIdle()
    }

    @Test
    fun switchesAreSavedAndShowTheSavedValue() {
        open(R.string.setting)
        // Pairs each switch's title with the stored flow that the switch is checked against.
        val switches = listOf(
            R.string.settings_sound to store.completionTone, R.string.settings_vibration to store.vibrate,
            R.string.settings_notifications to store.swipeGesture, R.string.settings_reminders to store.reminder,
            R.string.settings_keep_screen_on to store.keepScreenOn,
        )
        for ((title, saved) in switches) {
            // The check flips whatever value is stored, so it does not depend on defaults. Both
            // the store and the switch's toggle state must end up showing the opposite value.
            val was = read(saved)
            // The toggleable node inside the row that holds the title.
            val switch = compose.onNode(isToggleable() and hasAnyAncestor(hasText(text(title))))
            switch.tap()
            waitFor { read(saved) == !was }
            waitFor { switch.fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState(!was) }
        }
    }

    @Test
    fun languageDialogSavesTheLanguageAndSetsTheAppLocale() {
        open(R.string.setting)
        row(R.string.settings_language).tap()
        // The French option's label may hold more text, hence the substring match; OK confirms the
        // choice.
        compose.onNode(hasText("French", substring = true) and hasClickAction()).tap()
        compose.onNodeWithText(text(R.string.ok)).performClick()
        waitFor { read(store.language) == "French" }
        val locales = compose.activity.getSystemService(LocaleManager::class.java)!!.applicationLocales
        // The choice reaches the platform LocaleManager as the tag fr, and the row then shows
        // French.
        assertEquals("fr", locales.toLanguageTags())
        waitFor { shown("French") }
    }

    @Test
    fun snoozeDialogSavesTheDuration() {
        open(R.string.setting)
        row(R.string.settings_snooze_duration).tap()
        compose.onNode(hasText("10 minutes") and hasClickAction()).tap()
        compose.onNodeWithText(text(R.string.ok)).performClick()
        // Ten minutes are stored in milliseconds: 10 × 60 × 1000 = 600,000.
        waitFor { read(store.snoozeDuration) == 600_000L }
        waitFor { shown("10 minutes") }
    }

    @Test
    fun backupIsExportedToTheChosenFileAndImportedBack() {
        val vm = compose.activity.taskViewModel
        vm.deleteTask(TaskModel(title = "Buy milk", creationDate = 1L))
        // The task must be saved before the settings screen opens.
        waitFor { vm.tasks.value.isNotEmpty() }
        open(R.string.setting)
        val activity = shadowOf(compose.activity)
        val uri = Uri.parse("content://backup/tasks.zip")
        val archive = ByteArrayOutputStream()
        // Everything the app writes to this content URI is collected in archive.
        shadowOf(compose.activity.contentResolver).registerOutputStream(uri, archive)
        // The screen's own task list may still be loading: until it holds the task, export only warns.
        waitFor { row(R.string.settings_export).tap(); activity.peekNextStartedActivityForResult() != null }
        // Export asks for a document to be created; returning RESULT_OK with the URI answers that
        // request as a picker would.
        val create = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        activity.receiveResult(create, Activity.RESULT_OK, Intent().setData(uri))
        // Each round moves the clock 200 ms. The export is done once bytes have been written and
        // the processing text is gone.
        waitFor(200) { archive.size() > 0 && !shown(text(R.string.processing)) }
        // Reads entry names until nextEntry returns null; the archive must hold exactly one file,
        // tasks.csv.
        val entries = ZipInputStream(ByteArrayInputStream(archive.toByteArray())).use { zip ->
            generateSequence { zip.nextEntry?.name }.toList()
        }
        assertEquals(listOf("tasks.csv"), entries)

        // All tasks are deleted, so the import has to bring Buy milk back.
        runBlocking { vm.deleteTasks(compose.activity, vm.tasks.value) }
        waitFor { vm.tasks.value.isEmpty() }
        // The same bytes are served when the app opens the URI for reading.
        shadowOf(compose.activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(archive.toByteArray()))
        row(R.string.settings_import).tap()
        val open = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.action)
        activity.receiveResult(open, Activity.RESULT_OK, Intent().setData(uri))
        // The import first shows the settings_export_success text followed by the archive's name,
        // and confirming it starts the import.
        waitFor { shown(text(R.string.settings_export_success) + " tasks.zip") }
        compose.onNodeWithText(text(R.string.settings_export_confirm)).performClick()
        // Done when Buy milk is again the only task and the processing text has gone.
        waitFor(200) { vm.tasks.value.map { it.title } == listOf("Buy milk") && !shown(text(R.string.processing_text_scale)) }
    }

    @Test
    fun appliedThemeColoursTheStatusBar() {
        open(R.string.theme)
        // Swatches are recognised by size: 50 dp converted to pixels at the test's density.
        val size = with(compose.density) { 50.dp.roundToPx() }
        val swatch = SemanticsMatcher("a 50 dp swatch") { it.size.width == size && it.size.height == size }
        // Picks the fourth clickable swatch, index 3, and applies it.
        compose.onAllNodes(swatch and hasClickAction())[3].performClick()
        compose.onNodeWithText(text(R.string.apply_theme)).performClick()
        val orange = 0xFFFB8C00.toInt()
        waitFor { read(store.theme).first.toArgb() == orange }
        // Applying first saves the colour, then the window's status bar takes it.
        waitFor { compose.activity.window.statusBarColor == orange }
    }

    @Test
    fun faqCardsOpenTheirAnswer() {
        open(R.string.faq)
        val answer = "Deleted tasks stay in the trash for 10 days."
        // The answer stays hidden until its question card is clicked.
        assertTrue(!shown(answer))
        compose.onNodeWithText("Can I get a deleted task back?").performClick()
        waitFor { shown(answer) }
    }

    @Test
    fun aboutRowsStartTheirActionsAndHelpOpensThePrivacyPolicy() {
        open(R.string.setting)
        val activity = shadowOf(compose.activity)
        row(R.string.rate_us).tap()
        // Rate us opens the store page for this package through the market scheme.
        assertEquals("market://details?id=${compose.activity.packageName}", activity.nextStartedActivity.dataString)
        row(R.string.share_app).tap()
        // Share and about both start chooser intents. The wrapped intent in EXTRA_INTENT is an
        // ACTION_SEND for share and has mailto: data for about.
        val share = activity.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        row(R.string.about_app).tap()
        val mail = activity.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto:", mail.dataString)
        row(R.string.settings_management).tap()
        // Management opens the website link from resources, and the screen shows the version
        // label.
        assertEquals(text(R.string.todomaster_website_link), activity.nextStartedActivity.dataString)
        assertTrue(shown("v1.6.0"))

        row(R.string.settings_help).tap()
        // Help navigates within the app to the privacy_policy route, read on the UI thread after
        // idling.
        assertEquals("privacy_policy", compose.runOnIdle { compose.activity.navController.currentDestination?.route })
        // Walks the view tree breadth-first. Each element is one level: the children of every
        // ViewGroup in the level before. The walk stops at the first empty level, and the first
        // WebView found is taken.
        val web = generateSequence(listOf(compose.activity.window.decorView)) { views ->
            views.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }
                .ifEmpty { null }
        }.flatten().filterIsInstance<WebView>().first()
        // The shadow keeps the last URL passed to loadUrl, which must be the privacy policy
        // address from resources.
        assertEquals(text(R.string.privacy_policy_url), shadowOf(web).lastLoadedUrl)
    }
}
