package com.talravel.todomaster

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The pomodoro link starts MainActivity on the timer, as the notification and the manifest's link filter do; the service binding ends with the activity. */
@RunWith(AndroidJUnit4::class)
class PomodoroLinkTest {
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    @Test
    fun pomodoroLinkOpensTheTimer() {
        val app = ApplicationProvider.getApplicationContext<TaskApplication>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("todomaster://todomaster.example/pomodoro"), app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { assertEquals("pomodoro", it.navController.currentDestination?.route) }
        }
        // Closing destroys the activity, which unbinds the service.
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }
}
