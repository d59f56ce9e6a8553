package com.talravel.todomaster

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import com.talravel.todomaster.presentation.service.PomodoroService
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * What a device gives MainActivity and Robolectric does not by itself: bindService hands over
 * PomodoroService's own binder before onStart binds, and MediaPlayer.create finds the raw sounds.
 */
class DeviceRule : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<TaskApplication>()
        val intent = Intent(app, PomodoroService::class.java)
        val binder = Robolectric.buildService(PomodoroService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PomodoroService::class.java), binder
        )
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }
}

/**
 * Skip and Finish on the onboarding pager, then the clock moved past the start route's 500 ms splash delay, after
 * which the route is set again and shows the task list anew.
 */
fun AndroidComposeTestRule<*, MainActivity>.finishOnboarding() {
    onNodeWithText(activity.getString(R.string.skip)).performClick()
    onNodeWithText(activity.getString(R.string.finish)).performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    waitForIdle()
}
