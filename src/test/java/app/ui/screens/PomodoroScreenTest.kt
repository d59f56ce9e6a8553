/*
 * Launches MainActivity through the pomodoro link and drives the timer screen together with
 * PomodoroService under Robolectric. Robolectric only records startService calls, so deliverStarts
 * feeds each recorded intent to the activity's bound service. Every wait and tap calls it, which
 * keeps the service in step with the UI. passSeconds advances the paused main looper's clock, and
 * that is what moves the countdown. The tests then check the shown time, the view model's
 * progress, the posted notifications, the vibrator, navigation and task completion. Each test must
 * call openTimer first, because it creates the scenario that close() shuts after the test.
 */
package app.ui.screens

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper.getMainLooper
import android.os.Vibrator
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.timers.TimerState
import com.talravel.todomaster.DeviceRule
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.TaskApplication
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import repository.FontStyleRepository
import java.time.Duration

/** The pomodoro timer opened by its link: task and duration sheets, the service's countdown and its end. */
@RunWith(AndroidJUnit4::class)
class PomodoroScreenTest {
    /**
     * An empty compose rule: openTimer launches the activity through ActivityScenario, not the
     * rule, so that the link intent can be passed in.
     */
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    private val app = ApplicationProvider.getApplicationContext<TaskApplication>()
    private val notifications get() = app.getSystemService(NotificationManager::class.java)
    /**
     * Both are set by openTimer; reading either before it runs throws.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var activity: MainActivity

    /**
     * Closes the scenario opened by openTimer, which every test here calls.
     */
    @After
    fun close() = scenario.close()

    /** Saves the tasks and opens the timer by its link (the notification's and the manifest's). */
    private fun openTimer(vararg titles: String) {
        // An explicit VIEW intent to MainActivity carrying the pomodoro link, the same URI that
        // the ongoing notification's content intent is checked against.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("todomaster://todomaster.example/pomodoro"), app, MainActivity::class.java)
        // onActivity runs on the main thread before launch returns, so activity is set by the next
        // line.
        scenario = ActivityScenario.launch<MainActivity>(link).onActivity { activity = it }
        // Tasks are saved after launch because they go through the launched activity's own view
        // model.
        titles.forEach { activity.taskViewModel.deleteTask(TaskModel(title = it, creationDate = 1L)) }
        // The idle timer shows a time starting with 05:, which marks the screen as ready.
        waitForText("05:")
    }

    /** Hands the started intents to the bound service, as Android does. */
    private fun deliverStarts() {
        // Repeats until no recorded start intent is left; the elvis return leaves the whole
        // function once nextStartedService yields null. Every intent is passed with flags 0 and
        // start id 1.
        while (true) activity.pomodoroService!!.onStartCommand(shadowOf(app).nextStartedService ?: return, 0, 1)
    }

    private fun passSeconds(n: Long) {
        // Moves the main looper's clock by n seconds and runs every delayed message due in that
        // span. It then hands over any service starts those messages made and lets composition
        // settle.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(n))
        deliverStarts()
        compose.waitForIdle()
    }

    /**
     * Counts matches in the unmerged tree, where each Text keeps its own node.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().size

    /**
     * Waits until exactly times nodes show the text, so times = 0 waits for it to vanish; each
     * round idles the looper and delivers pending service starts.
     */
    private fun waitForText(text: String, times: Int = 1) = compose.waitUntil(10_000) {
        shadowOf(getMainLooper()).idle()
        deliverStarts()
        count(text) == times
    }

    private fun click(text: String) = compose.onNodeWithText(text, useUnmergedTree = true).performClick()

    /** Scrolls to the button and taps it. */
    private fun tap(description: String) {
        // Scrolls first because the button can lie below the visible area; any service start the
        // click makes is delivered at once.
        compose.onNodeWithContentDescription(description).performScrollTo().performClick()
        deliverStarts()
    }

    /**
     * Opens the task sheet from its "Work on something" label, picks the title, and waits until
     * that label no longer shows.
     */
    private fun pickTask(title: String) {
        click("Work on something")
        waitForText(title)
        click(title)
        waitForText("Work on something", 0)
    }

    @Test
    fun pickedTaskAndDurationAreShownAndTheDurationSaved() {
        openTimer("Buy milk")
        pickTask("Buy milk")
        waitForText("Buy milk")
        // Tapping the time opens the duration sheet.
        click("05:")
        waitForText("25 minutes")
        click("25 minutes")
        waitForText("25:")
        // The chosen duration is stored in seconds under selected_duration: 25 × 60 = 1500.
        assertEquals(1500L, FontStyleRepository(app).preferences.getLong("selected_duration", 0L))
    }

    @Test
    fun keepScreenOnSettingKeepsTheTimerOn() {
        openTimer()
        // Takes the content frame's first child and checks that child's own first child, the view
        // whose keepScreenOn flag the setting drives; the flag starts off.
        val composeView = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        assertEquals(false, composeView.getChildAt(0).keepScreenOn)
        // The setting is changed through the activity-scoped SettingViewModel, and the wait below
        // idles the looper until the flag turns on.
        ViewModelProvider(activity)[SettingViewModel::class.java].setKeepScreenOn(true)
        compose.waitUntil(10_000) { shadowOf(getMainLooper()).idle(); composeView.getChildAt(0).keepScreenOn }
    }

    @Test
    fun startCountsDownInTheServiceAndItsOngoingNotificationAndStopPauses() {
        openTimer("Buy milk")
        pickTask("Buy milk")
        tap("Start")
        passSeconds(3)
        waitForText("58")
        // When the display ends in 58, 298 of 300 seconds remain, so progress is 100 − 298 / 300 ×
        // 100 ≈ 0.67.
        assertEquals(100f - 298 / 300f * 100f, activity.pomodoroViewModel.progress.value, 0.01f)
        // Notification 101 is the countdown. It uses the service's channel, shows the remaining
        // time as hours, minutes and seconds, is marked ongoing, and reopens the timer through the
        // same link.
        val ongoing = shadowOf(notifications).getNotification(101)
        assertEquals(PomodoroService.CHANNEL_ID, ongoing.channelId)
        assertEquals("00:04:58", ongoing.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(ongoing.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(Uri.parse("todomaster://todomaster.example/pomodoro"), shadowOf(ongoing.contentIntent).savedIntent.data)

        // After Stop, two more seconds pass, yet the display still ends in 58 and Start is back,
        // so the countdown paused instead of resetting.
        tap("Stop")
        passSeconds(2)
        waitForText("58")
        compose.onNodeWithContentDescription("Start").assertExists()
    }

    @Test
    fun longPressOnTheSecondButtonCancelsTheSession() {
        openTimer("Buy milk")
        pickTask("Buy milk")
        tap("Start")
        passSeconds(3)
        waitForText("58")
        // Takes only the Cancel node that offers a long-click action and invokes that action
        // through semantics.
        compose.onNode(hasContentDescription("Cancel") and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick))
            .performScrollTo().performSemanticsAction(SemanticsActions.OnLongClick)
        deliverStarts()
        // The cancel reaches the service as a start intent, so the wait keeps delivering starts
        // until the service is IDLE. The timer then reads 05: again, and notification 101 is gone.
        compose.waitUntil(10_000) { deliverStarts(); activity.pomodoroService!!.timerState.value == TimerState.IDLE }
        waitForText("05:")
        assertNull(shadowOf(notifications).getNotification(101))
    }

    /** The same through the touch screen: a finger held on the button. */
    @Test
    fun holdingTheSecondButtonCancelsTheSession() {
        openTimer("Buy milk")
        pickTask("Buy milk")
        tap("Start")
        passSeconds(3)
        waitForText("58")
        // longClick injects a press held past the long-press timeout, instead of calling the
        // semantics action.
        compose.onNodeWithContentDescription("Cancel").performScrollTo().performTouchInput { longClick() }
        deliverStarts()
        compose.waitUntil(10_000) { deliverStarts(); activity.pomodoroService!!.timerState.value == TimerState.IDLE }
        waitForText("05:")
    }

    /** After a cancelled session the timer is still drawn, not faded out. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun timerStaysVisibleAfterACancelledSession() {
        openTimer("Buy milk")
        pickTask("Buy milk")
        tap("Start")
        passSeconds(1)
        // Cancelled after one second; two further seconds pass before the screen is captured.
        compose.onNodeWithContentDescription("Cancel").performScrollTo().performTouchInput { longClick() }
        compose.waitUntil(10_000) { deliverStarts(); activity.pomodoroService!!.timerState.value == TimerState.IDLE }
        passSeconds(2)
        val timer = compose.onNodeWithText("05:", useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        val view = activity.window.decorView
        // NATIVE graphics mode lets the decor view draw real pixels into this bitmap; drawing runs
        // on the UI thread once it is idle.
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        compose.runOnIdle { view.draw(Canvas(screen)) }
        // Collects every pixel inside the timer text's window bounds. More than one distinct
        // colour means glyphs stand out from the background, while an invisible text would leave
        // the area a single colour.
        val pixels = (timer.left.toInt() until timer.right.toInt()).flatMap { x -> (timer.top.toInt() until timer.bottom.toInt()).map { screen.getPixel(x, it) } }
        assertTrue(pixels.distinct().size > 1)
    }

    @Test
    fun startWithoutATaskAsksForOne() {
        openTimer()
        tap("Start")
        // Without a picked task, Start shows a prompt and the service stays IDLE.
        waitForText("Please select a task to start pomodoro session")
        assertEquals(TimerState.IDLE, activity.pomodoroService!!.timerState.value)
    }

    @Test
    fun finishedSessionVibratesNotifiesCompletesTheTaskAndOffersAnotherRound() {
        // The notification permission is granted so that the finish notification can be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openTimer("Buy milk")
        pickTask("Buy milk")
        tap("Start")
        // 320 seconds cover the whole 300-second session.
        passSeconds(320)
        waitForText("Session complete")
        assertEquals("pomodoro_complete", activity.navController.currentDestination?.route)
        // Id 102 is the finish notification, separate from the ongoing 101.
        val finished = shadowOf(notifications).getNotification(102)
        assertEquals("Pomodoro Finished !", finished.extras.getString(Notification.EXTRA_TITLE))
        // The vibrator shadow records the last requested duration, 500 ms here.
        assertEquals(500L, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds)
        // The single saved task ends up completed; the wait allows the save to land after
        // navigation.
        compose.waitUntil(10_000) { activity.taskViewModel.tasks.value.single().isCompleted }

        // "Another round" goes back to the pomodoro route with a fresh 05: timer.
        click("Another round")
        waitForText("05:")
        assertEquals("pomodoro", activity.navController.currentDestination?.route)
    }
}
