package app.datastore

import android.app.Application
import androidx.compose.ui.graphics.Color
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun eachSettingWrittenIsReadBackByANewStore(): Unit = runBlocking {
        val store = SettingsStore(context)
        store.dataStore.edit(OnBoardingLambda())
        store.dataStore.edit(DarkModeLambda(true))
        store.dataStore.edit(SnoozeDurationLambda(600_000L))
        store.dataStore.edit(ThemeLambda(Color.Red, 7))
        store.dataStore.edit(LanguageLambda("French"))
        store.dataStore.edit(SortOptionLambda("A-Z"))
        store.dataStore.edit(SwipeGestureLambda(false))
        store.dataStore.edit(ReminderLambda(false))
        store.dataStore.edit(CompletionToneLambda(false))
        store.dataStore.edit(VibrateLambda(false))
        // Order is kept, a duplicate name collapses, and a negative ARGB int parses back to its colour.
        store.updateSettings(listOf("Home", "Work", "Home"), mapOf("Work" to Color.Red, "Home" to Color(0x8000FF00)))

        val read = SettingsStore(context)
        assertEquals(true, read.onBoardingCompleted.first())
        assertEquals(true, read.darkMode.first())
        assertEquals(600_000L, read.snoozeDuration.first())
        assertEquals(Color.Red to 7, read.theme.first())
        assertEquals("French", read.language.first())
        assertEquals("A-Z", read.sortOption.first())
        assertEquals(listOf(false, false, false, false),
            listOf(read.swipeGesture.first(), read.reminder.first(), read.completionTone.first(), read.vibrate.first()))
        val (names, colors) = read.categoriesFlow.first()
        assertEquals(listOf("Home", "Work"), names)
        assertEquals(DefaultCategories.colors + mapOf("Work" to Color.Red, "Home" to Color(0x8000FF00)), colors)
    }

    @Test
    fun unsetOrUnreadableSettingsGiveTheDefaults(): Unit = runBlocking {
        val store = SettingsStore(context)
        store.dataStore.edit { it.clear() }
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
        assertThrows(IllegalStateException::class.java) {
            runBlocking { flow<Preferences> { throw IllegalStateException() }.catch(ErrorRecoveryLambda(0)).first() }
        }
    }
}
