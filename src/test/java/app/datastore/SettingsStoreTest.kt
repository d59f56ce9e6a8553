/*
 * Checks that SettingsStore's preference flows give their defaults when its DataStore holds
 * nothing. It also checks how ErrorRecoveryLambda treats an IOException compared with any other
 * exception.
 */
package app.datastore

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.flows.PreferenceFlowCollector
import app.theme.ColorPalette
import app.theme.DefaultCategories
import com.talravel.todomaster.data.model.TaskModel
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun unsetOrUnreadableSettingsGiveTheDefaults(): Unit = runBlocking {
        val store = SettingsStore(context)
        // Clearing the DataStore before any read means every first() below reads the fallback
        // value and not an earlier write.
        store.dataStore.edit { it.clear() }
        // The six boolean flows are read in this order, and only onboarding and dark mode default
        // to false.
        assertEquals(listOf(false, false, true, true, true, true),
            listOf(store.onBoardingCompleted, store.darkMode, store.swipeGesture, store.reminder,
                store.completionTone, store.vibrate).map { it.first() })
        assertEquals(300_000L, store.snoozeDuration.first())
        assertEquals(ColorPalette.defaultThemeColor to 2131231043, store.theme.first())
        assertEquals("English", store.language.first())
        assertEquals("Created time (Newest first)", store.sortOption.first())
        assertEquals(TaskModel.categoryType to DefaultCategories.colors, store.categoriesFlow.first())

        // A read error (ErrorRecoveryLambda mode 0) reads as empty preferences, so the onboarding
        // flag falls back to false; any other error still fails the flow.
        var onBoarded: Any? = null
        flow<Preferences> { throw IOException("disk") }.catch(ErrorRecoveryLambda(0))
            .collect(PreferenceFlowCollector(FlowCollector { onBoarded = it }, 1))
        assertEquals(false, onBoarded)
        // A non-IO exception passes through the catch lambda, so first() fails with the same type.
        // runBlocking is nested because assertThrows takes a plain block.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { flow<Preferences> { throw IllegalStateException() }.catch(ErrorRecoveryLambda(0)).first() }
        }
    }
}
