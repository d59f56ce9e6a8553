/*
 * Runs the reminder and overdue workers through the application's worker factory and drives
 * AlarmService through its start, snooze and stop commands under Robolectric. Each step checks the
 * notifications, the foreground state and the sound. Workers are built with
 * TestListenableWorkerBuilder and their doWork is called directly, so no WorkManager queue is
 * involved. What the reminder worker is checked for here is the service it starts. The service is
 * then built from that very intent, so the title travels from the worker's input to the foreground
 * notification. Time moves forward only by idling the main looper, and the media player shadow
 * reports a one-second clip.
 */
package app.todo

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper.getMainLooper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.talravel.todomaster.TaskApplication
import com.talravel.todomaster.presentation.OverdueWorker
import com.talravel.todomaster.presentation.ReminderWorker
import com.talravel.todomaster.presentation.service.AlarmService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The reminder and overdue workers as WorkManager builds them (the app's worker factory) and the alarm service. */
@RunWith(RobolectricTestRunner::class)
class ReminderNotificationsTest {
    private val app = ApplicationProvider.getApplicationContext<TaskApplication>()
    /**
     * This is a getter, so each use shadows the notification manager afresh. Tests look up posted
     * notifications by id: 100 for the alarm and 101 for the overdue notice.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun sound() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }

    /**
     * Builds worker W with the app's worker factory so its dependencies come as in the app, passes
     * data as input data, and calls doWork synchronously on the test thread. The cast holds only
     * when the factory returns a W.
     */
    private inline fun <reified W : Worker> run(vararg data: Pair<String, Any>): ListenableWorker.Result =
        (TestListenableWorkerBuilder.from(app, W::class.java).setWorkerFactory(app.workerFactory)
            .setInputData(workDataOf(*data)).build() as W).doWork()

    @Test
    fun reminderRingsInTheForegroundSnoozeReplaysAndStopEnds() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(ListenableWorker.Result.success(), run<ReminderWorker>("title_key" to "Call mum", "snooze_duration_key" to 60_000L))
        // The worker asks for the service to start. The test takes that started intent here and
        // replays it into a service controller below.
        val start = shadowOf(app).nextStartedService
        assertEquals(AlarmService::class.java.name, start.component?.className)

        // startCommand(flags, startId) with rising start ids stands for successive startService
        // calls on the same instance.
        val controller = Robolectric.buildService(AlarmService::class.java, start).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        val shown = service.lastForegroundNotification
        assertEquals("Task Reminder", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Call mum", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(listOf("Snooze", "Stop"), shown.actions.map { it.title.toString() })

        // Snooze silences the sound; it plays again (and ends the service when it finishes) after the snooze time.
        controller.withIntent(Intent(start).setAction("SNOOZE_ALARM")).startCommand(0, 2)
        // Thirty seconds into the 60,000 ms snooze, the service is still running.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(service.isStoppedBySelf)
        // After another 32 s, 62 s in all, the snooze has ended and the sound has replayed. Its 1
        // s clip has also finished, so the service has stopped itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(32))
        assertTrue(service.isStoppedBySelf)

        controller.withIntent(Intent(app, AlarmService::class.java).setAction("STOP_ALARM")).startCommand(0, 3)
        // STOP_ALARM leaves no notification with id 100.
        assertEquals(null, notifications.getNotification(100))
    }

    @Test
    fun snoozeAndStopDuringASnoozeStaySilent() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val players = mutableListOf<MediaPlayer>()
        // Records every player the service creates, so the test can watch the alarm sound's
        // playing state.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val start = Intent(app, AlarmService::class.java).putExtra("title_key", "Call mum").putExtra("snooze_duration_key", 60_000L)
        val controller = Robolectric.buildService(AlarmService::class.java, start).create().startCommand(0, 1)
        shadowOf(getMainLooper()).idle()
        // single() also asserts that starting the service created exactly one player.
        val sound = players.single()
        assertTrue(sound.isPlaying)

        // Snoozed, then snoozed again while silent: no sound until the snooze time
        controller.withIntent(Intent(start).setAction("SNOOZE_ALARM")).startCommand(0, 2)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        // A second snooze arrives 10 s into the first. After 500 ms more the sound is still off
        // and the service is still running.
        controller.withIntent(Intent(start).setAction("SNOOZE_ALARM")).startCommand(0, 3)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(sound.isPlaying)
        assertFalse(shadowOf(controller.get()).isStoppedBySelf)

        // Stopped while silent: the sound does not start
        controller.withIntent(Intent(app, AlarmService::class.java).setAction("STOP_ALARM")).startCommand(0, 4)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(sound.isPlaying)
        assertEquals(null, notifications.getNotification(100))
    }

    @Test
    fun overdueWorkerPostsTaskOverdue() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(ListenableWorker.Result.success(), run<OverdueWorker>("title_key" to "Pay rent"))
        val posted = notifications.getNotification(101)
        assertEquals("Task Overdue", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Pay rent", posted.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun withoutPermissionNothingIsPosted() {
        // With the permission denied, the overdue worker still reports success but posts nothing.
        // AlarmService stops itself without ever showing a foreground notification.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals(ListenableWorker.Result.success(), run<OverdueWorker>("title_key" to "Pay rent"))
        val alarm = Robolectric.buildService(AlarmService::class.java, Intent(app, AlarmService::class.java).putExtra("title_key", "Call mum"))
            .create().startCommand(0, 1).get()
        assertTrue(shadowOf(alarm).isStoppedBySelf)
        assertEquals(null, shadowOf(alarm).lastForegroundNotification)
        assertEquals(0, notifications.allNotifications.size)
    }
}
