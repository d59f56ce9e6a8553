package com.talravel.todomaster

import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.talravel.todomaster.presentation.service.PomodoroService
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric's bindService hands a connection no binder of its own: this has it hand over
 * PomodoroService's binder, as Android does, before MainActivity.onStart binds.
 */
class PomodoroBindingRule : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<TaskApplication>()
        val intent = Intent(app, PomodoroService::class.java)
        val binder = Robolectric.buildService(PomodoroService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, PomodoroService::class.java), binder
        )
    }
}
