/*
 * Builds the Hilt view models through the factory MainActivity uses, drives them through their
 * public state and the app/flows jobs, and waits on their flows by pumping Robolectric's main
 * looper. All view models come from one ComponentActivity's store. tearDown clears that store and
 * idles, so their coroutines are cancelled before the next test. The settings DataStore outlives a
 * single test in the process, so it is cleared before and after each test. Tasks are added by
 * calling deleteTask with new models and read back through tasks, filteredTasks and the checklist
 * loader.
 */
package com.talravel.todomaster.presentation.viewmodel

import android.os.Looper.getMainLooper
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.datastore.SettingsStore
import app.di.ApplicationComponentImpl
import app.flows.AddLabelColorJob
import app.flows.ClearCheckListsJob
import app.flows.DeleteTaskJob
import app.flows.saveTheme
import app.flows.CompleteOnboarding
import app.flows.RenameLabel
import app.flows.ScheduleTaskExpirationJob
import app.flows.parseLastSegment
import app.flows.setVibrate
import app.flows.setEnabled
import app.flows.setSortOption
import app.flows.setSwipeGesture
import app.flows.setTime
import app.flows.setDarkMode
import app.flows.toggleSetting
import app.ui.state.ChangeFontStyleModel
import app.ui.state.ChangeGradient
import app.ui.state.TaskUiEvent
import com.talravel.todomaster.TaskApplication
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontStyleModel
import com.talravel.todomaster.domain.model.SortOrder
import com.talravel.todomaster.presentation.TrashCleanupWorker
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import di.ActivityRetainedCImpl
import di.DiComponent
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The view models as TaskApplication's DI graph builds them, and the app/flows jobs that do their work. */
@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private val app = ApplicationProvider.getApplicationContext<TaskApplication>()
    /**
     * A plain activity set up to resumed supplies the ViewModelStore, default factory and creation
     * extras.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    // The factory that MainActivity.getDefaultViewModelProviderFactory and hiltViewModel() use.
    private fun <T : ViewModel> viewModel(type: Class<T>): T {
        val component = app.generatedComponent() as ApplicationComponentImpl
        val activityComponent = DiComponent(component, ActivityRetainedCImpl(component))
        // Keys listed in viewModelKeys are built through the view-model component; other types
        // fall back to the activity's default factory.
        val factory = HiltViewModelFactory(activityComponent.viewModelKeys, activity.defaultViewModelProviderFactory,
            activityComponent.viewModelComponentBuilder)
        // The provider caches by class in the store, so asking twice for a type gives the same
        // instance until the store is cleared.
        return ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[type]
    }

    /** Runs the main looper (view-model coroutines, work observers) until ok holds. */
    private fun <T> await(read: () -> T, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // Advancing the clock by 20 ms each round also runs delayed main-thread work, not only
            // work already due.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            val value = read()
            if (ok(value)) return value
            // After 30 s of wall time the wait fails with an IllegalStateException that carries
            // the last value read.
            check(System.currentTimeMillis() < end) { "still $value" }
            // Gives background threads such as Room's time to write before the next read.
            Thread.sleep(10)
        }
    }

    /**
     * Compares as lists, so the order shown matters as well as the titles.
     */
    private fun TaskViewModel.shownTitles(titles: List<String>) =
        await({ filteredTasks.value.map { it.title } }) { it == titles }

    // The settings store is one per process, as in the app, so each test starts and ends with it empty.
    private fun clearSettings() {
        // A new SettingsStore reaches the same process-wide DataStore, so this clears what the
        // view models read.
        runBlocking { SettingsStore(app).dataStore.edit { it.clear() } }
    }

    @Before
    fun setUp() = clearSettings()

    @After
    fun tearDown() {
        // Clearing the store cancels each viewModelScope; the idle then runs what the cancellation
        // posted to the main looper.
        activity.viewModelStore.clear()
        shadowOf(getMainLooper()).idle()
        clearSettings()
    }

    @Test
    fun taskAddedInTheEditorComesBackWithItsChecklist() = runBlocking {
        val vm = viewModel(TaskViewModel::class.java)
        val messages = mutableListOf<String>()
        // The collector runs in viewModelScope, so it ends with the store; the idle starts it
        // before AddTask, so the first message is not missed.
        vm.viewModelScope.launch { vm._checkList.collect { messages += it } }
        shadowOf(getMainLooper()).idle()
        // With no title the event only emits the message; single() below also shows that nothing
        // was saved.
        vm.onEvent(TaskUiEvent.AddTask)
        await({ messages }) { it == listOf("The title can't be empty.") }

        // As the assertion shows, updateTitle sets title, nameState sets description, setLoading
        // sets isCheck, updateDate sets reminder, setReminderTime sets creationDate and dueDate,
        // descriptionState sets category and updateCategory sets fontFamily.
        vm.updateTitle("Buy milk")
        vm.nameState.value = "2 litres"
        vm.setLoading(true)
        vm.updateDate(9L)
        vm.setReminderTime(5L)
        // Colours are kept as ARGB ints: Red is -65536 (0xFFFF0000) and Blue is -16776961
        // (0xFF0000FF).
        vm.onEvent(ChangeGradient(listOf(Color.Red, Color.Blue)))
        vm.descriptionState.value = "Home"
        vm.updateCategory("Serif")
        vm.setFontSize(20f)
        vm.onEvent(ChangeFontStyleModel(FontStyleModel(isBold = true)))
        vm.addCheckListItem(0, null)
        vm.updateCheckListItem(vm._checkListItems[0], "Milk")
        Thread.sleep(5)
        // Adding after the first item puts the new one at index 1, which the next line renames.
        vm.addCheckListItem(0, vm._checkListItems[0])
        vm.updateCheckListItem(vm._checkListItems[1], "Bread")
        vm.onEvent(TaskUiEvent.AddTask)

        val task = await({ vm.tasks.value }) { it.isNotEmpty() }.single()
        assertEquals(TaskModel(id = task.id, title = "Buy milk", description = "2 litres", isCheck = true, reminder = 9L,
            creationDate = 5L, dueDate = 5L, color = -1, gradientColor = listOf(-65536, -16776961), category = "Home", fontFamily = "Serif",
            fontSize = 20f, fontStyleModel = FontStyleModel(isBold = true)), task)
        // The same saved task must also appear in reminderTasks.
        assertEquals(listOf(task), await({ vm.reminderTasks.value }) { it.isNotEmpty() })
        // The checklist is written after the task row
        val items = await({ runBlocking { vm.loadCheckList(task.id) } }) { it.size == 2 }
        assertEquals(listOf("Milk" to task.id, "Bread" to task.id), items.map { it.value to it.taskId })

        // Editing: a checked item is written over its row, a new one is added, a removed one deleted.
        vm.syncChecklists(listOf(items[0].copy(checked = true), CheckListModel(value = "Eggs", taskId = task.id)))
        ClearCheckListsJob(vm, items[1]).clearCheckLists()
        // The checked Milk row keeps its place; Eggs follows, and Bread is gone.
        assertEquals(listOf("Milk" to true, "Eggs" to false), vm.loadCheckList(task.id).map { it.value to it.checked })
    }

    @Test
    fun listIsSearchedSortedAndFilteredByCategory() = runBlocking {
        val vm = viewModel(TaskViewModel::class.java)
        // Before any insert, the categories hold only All and Default.
        await({ vm.categories.value }) { it == listOf("All", "Default") }
        // Keeps a collector on filteredTasks for the rest of the test, so its value follows the
        // inputs that shownTitles waits on.
        vm.viewModelScope.launch { vm.filteredTasks.collect {} }
        listOf(TaskModel(title = "Buy milk", creationDate = 2L, category = "Home"),
            TaskModel(title = "Write report", creationDate = 3L, category = "Work"),
            TaskModel(title = "Call Ann", creationDate = 1L, category = "Work")).forEach { vm.deleteTask(it) }
        // Default order is newest creationDate first (3, 2, 1); BY_DATE is oldest first, and
        // BY_NAME and BY_NAME_DESC sort by title.
        vm.shownTitles(listOf("Write report", "Buy milk", "Call Ann"))
        vm.sortType.value = SortOrder.BY_DATE
        vm.shownTitles(listOf("Call Ann", "Buy milk", "Write report"))
        vm.sortType.value = SortOrder.BY_NAME
        vm.shownTitles(listOf("Buy milk", "Call Ann", "Write report"))
        vm.sortType.value = SortOrder.BY_NAME_DESC
        vm.shownTitles(listOf("Write report", "Call Ann", "Buy milk"))
        // Matching ignores case: "MILK" finds "Buy milk".
        vm.updateSearchQuery("MILK")
        vm.shownTitles(listOf("Buy milk"))
        vm.updateSearchQuery("")

        // A new category gets a colour, is saved and counted; its index filters the list.
        AddLabelColorJob(vm, "Work").run()
        assertEquals(listOf("All", "Default", "Work"), vm.categories.value)
        // Only names in categories get a count; Work counts its two tasks, and Home has no entry.
        assertEquals(mapOf("All" to 0, "Default" to 0, "Work" to 2), vm.categoryCounts.value)
        // expirationMap holds the colour per category, the same value the store saves for Work.
        val color = vm.expirationMap.value.getValue("Work")
        assertEquals(listOf("All", "Default", "Work") to color,
            SettingsStore(app).categoriesFlow.first().let { (names, colors) -> names to colors["Work"] })
        // Index 2 in categories is "Work", so only Work tasks are shown.
        vm.sortIndexFlow.value = 2
        await({ vm.filteredTasks.value.map { it.title }.toSet() }) { it == setOf("Write report", "Call Ann") }

        // Renaming moves the colour; completing and starring a task show in its flows.
        RenameLabel(vm, "Work", "Job")()
        assertEquals(listOf("All", "Default", "Job") to color, vm.categories.value to vm.expirationMap.value["Job"])
        val report = vm.filteredTasks.value.first { it.title == "Write report" }
        vm.updateTaskCompletion(report, true)
        val done = await({ vm.tasks.value.first { it.id == report.id } }) { it.isCompleted }
        // The copy keeps the task's id, so the starred version replaces its row.
        vm.deleteTask(done.copy(isFavorite = true))
        assertEquals(listOf(done.copy(isFavorite = true)), await({ vm._favoriteTasks.value }) { it.isNotEmpty() })
    }

    @Test
    fun trashedTaskLeavesTheListUndoRestoresItAndTheCleanupWorkDeletesIt() = runBlocking {
        val vm = viewModel(TaskViewModel::class.java)
        await({ vm.categories.value }) { it.isNotEmpty() }
        vm.viewModelScope.launch { vm.filteredTasks.collect {} }
        val now = System.currentTimeMillis()
        // The task already has deletedAt set, so it never shows in filteredTasks, as the next
        // check proves.
        vm.deleteTask(TaskModel(title = "Trashed 11 days ago", creationDate = 0L, deletedAt = now - TimeUnit.DAYS.toMillis(11)))
        vm.deleteTask(TaskModel(title = "Expired", creationDate = 1L))
        vm.deleteTask(TaskModel(title = "Kept", creationDate = 2L))
        // tasks still holds all three, newest first, so the first two are Kept (creationDate 2)
        // and Expired (1).
        val (kept, expired) = await({ vm.tasks.value }) { it.size == 3 }
        vm.syncChecklists(listOf(CheckListModel(value = "Step", taskId = kept.id)))
        vm.shownTitles(listOf("Kept", "Expired"))

        // Trashes each task and enqueues unique work named TaskExpirationCleanup_ plus the task
        // id.
        ScheduleTaskExpirationJob(app, expired, vm).scheduleExpiration()
        ScheduleTaskExpirationJob(app, kept, vm).scheduleExpiration()
        vm.shownTitles(emptyList())
        val trash = await({ vm.deletedTasks.value }) { it.size == 2 }
        // Ten days from now, less the moments since: 9 whole days left.
        assertEquals(setOf(9), await({ vm.expirationStatus.value }) { it.size == 2 }.values.toSet())
        // get() blocks until WorkManager answers the query.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("TaskExpirationCleanup_${kept.id}").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
        // The trash keeps the checklist, for an undo and a restore from the Trash screen.
        assertEquals(listOf("Step"), vm.loadCheckList(kept.id).map { it.value })

        // Undo puts the task and its checklist back.
        DeleteTaskJob(app, trash.first { it.id == kept.id }, vm).restoreTask()
        vm.shownTitles(listOf("Kept"))
        assertEquals(listOf("Step"), vm.loadCheckList(kept.id).map { it.value })

        // The cleanup work, run by the app's worker factory, deletes the expired task and spares a restored one.
        for (task in listOf(kept, expired)) {
            // The app's worker factory supplies the worker's dependencies; the input carries the
            // task id and an expiry ten days ahead.
            val worker = TestListenableWorkerBuilder.from(app, TrashCleanupWorker::class.java)
                .setWorkerFactory(app.workerFactory)
                .setInputData(workDataOf("task_id" to task.id, "expiry_date" to now + TimeUnit.DAYS.toMillis(10)))
                .build() as TrashCleanupWorker
            assertEquals(ListenableWorker.Result.success(), worker.doWork())
        }
        // The trash empties because Expired is deleted and Kept was restored.
        await({ vm.deletedTasks.value }) { it.isEmpty() }
        assertEquals("Kept", vm.taskUseCase.getTaskById(kept.id)?.title)

        // Deleting for good keeps the checklist for an undo.
        vm.deleteTasks(app, listOf(kept))
        // Only the task trashed eleven days ago remains in tasks.
        await({ vm.tasks.value.map { it.title } }) { it == listOf("Trashed 11 days ago") }
        // The removed checklist is held in memory while its rows are gone from the database.
        assertEquals(listOf("Step"), vm.checkListItems?.map { it.value })
        assertEquals(emptyList<CheckListModel>(), vm.loadCheckList(kept.id))
    }

    @Test
    fun settingsWrittenThroughTheViewModelsAreReadBackByANewStore() = runBlocking {
        val tasks = viewModel(TaskViewModel::class.java)
        val settings = viewModel(SettingViewModel::class.java)
        viewModel(PomodoroViewModel::class.java)
        // Both view models get the same preference manager instance from the graph.
        assertSame(tasks.dataStorePreferenceManager, settings.preferenceManager)
        // A first start opens the onboarding; the splash is kept until the route is known.
        assertEquals(true, tasks.isLoading.value)
        // The route stays null until the first settings read; a cleared store means onboarding.
        assertEquals("onboarding", await({ tasks.currentRoute.value }) { it != null })
        await({ tasks.isLoading.value }) { !it }

        CompleteOnboarding(tasks)()
        saveTheme(tasks, Color.Red, 7)
        settings.toggleSetting(false)
        settings.setDarkMode(true)
        settings.setEnabled(false)
        settings.setSwipeGesture(false)
        settings.setVibrate(false)
        settings.setSortOption("A to Z")
        // 600_000 ms is ten minutes, read back as snoozeDuration.
        settings.setTime(600_000L)
        // The part after the double space is what gets stored, as "German" is read back below.
        settings.parseLastSegment("Deutsch  German")

        assertEquals("task_detail", await({ tasks.currentRoute.value }) { it == "task_detail" })
        assertEquals(Color.Red to 7, await({ tasks.colorState.value to tasks.defaultIcon.value }) { it.first == Color.Red })
        assertEquals(false, await({ settings.reminderEnabled.value }) { !it })
        // The sort dialog's label sets the list's order.
        await({ tasks.sortType.value }) { it == SortOrder.BY_NAME }
        val read = SettingsStore(app)
        // In order: onboarding done, completion tone off from toggleSetting(false), dark mode on,
        // reminder off from setEnabled(false), swipe gesture off and vibrate off.
        assertEquals(listOf(true, false, true, false, false, false),
            listOf(read.onBoardingCompleted, read.completionTone, read.darkMode, read.reminder, read.swipeGesture,
                read.vibrate).map { it.first() })
        assertEquals(Triple("A to Z", 600_000L, "German"),
            Triple(read.sortOption.first(), read.snoozeDuration.first(), read.language.first()))
        // The theme comes back as the colour and number given to saveTheme.
        assertEquals(Color.Red to 7, read.theme.first())
    }
}
