package com.talravel.todomaster.presentation.viewmodel

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontStyleModel
import com.talravel.todomaster.domain.model.SearchAppBarState
import com.talravel.todomaster.domain.model.SortOrder
import com.talravel.todomaster.presentation.TrashCleanupWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import event.ChangeColor
import app.ui.state.ChangeFontStyleModel
import app.ui.state.ChangeGradient
import event.SaveFontStyle
import app.ui.state.TaskUiEvent
import app.ui.state.DispatchingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.datastore.SettingsStore
import app.flows.CleanupTaskJob
import app.flows.LoadDeletedTasks
import app.flows.ObserveFavoriteTasksJob
import app.flows.ObservePairedStateJob
import app.flows.ObserveReminderTasksJob
import app.flows.ObserveSortedTasksJob
import app.flows.ObserveTaskStreamJob
import app.flows.ObserveTasksJob
import app.flows.SaveTaskJob
import app.flows.SaveTaskLambda
import app.flows.SyncChecklistsLambda
import app.flows.TaskFilterFlow
import app.flows.TaskFlowCollector
import app.flows.UpdateTaskCompletionJob
import com.talravel.todomaster.domain.model.FontProperties
import app.theme.DefaultCategories
import theme.DefaultTaskColor
import usecase.CheckListUseCase
import usecase.TaskUseCase
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class TaskViewModel @Inject constructor(
    val taskUseCase: TaskUseCase,
    val checkListUseCase: CheckListUseCase,
    val dataStorePreferenceManager: SettingsStore,
    val  workManager: WorkManager
) : ViewModel() {

    private val searchQueryFlow = MutableStateFlow("")
    val  searchQuery: StateFlow<String> = searchQueryFlow
    val sortType= MutableStateFlow(SortOrder.BY_DATE_DESC)

    private val _title = mutableStateOf("")
    fun getTitle(): String {
        return _title.value
    }


    /**
     * Moves the task to the trash instead of deleting it. The checklist is read before it is
     * trashed into checkListItems; its rows stay until the task is deleted for good.
     */
    suspend fun saveTask(context: Context, task: TaskModel, onTaskSaved: suspend (TaskModel) -> Unit) {
        val checkListItems = checkListUseCase.getCheckLists.findByTaskId(task.id)
        this@TaskViewModel.checkListItems = checkListItems
        // A non-null deletedAt is what takes the task out of filteredTasks and marks it as
        // trashed.
        val updateTask = task.copy(
            deletedAt = System.currentTimeMillis()
        )
        taskUseCase.saveTask(updateTask)
        // The callback receives the trashed copy, with deletedAt set, not the task that was passed
        // in.
        onTaskSaved(updateTask)
        // schedule the permanent deletion worker for the task moved to trash
        updateTask.deletedAt?.let { deletedAt ->
            val expiryDate = deletedAt + TimeUnit.DAYS.toMillis(10)
            // deletedAt was just set, so this holds unless the clock jumps. It also keeps the
            // initial delay from going negative.
            if (expiryDate > System.currentTimeMillis()) {
                val workRequest = OneTimeWorkRequestBuilder<TrashCleanupWorker>()
                    .setInitialDelay(expiryDate - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .setInputData(
                        workDataOf(
                            "task_id" to updateTask.id,
                            "expiry_date" to expiryDate
                        )
                    )
                    .build()

                // The unique name must match the one observed in init and cancelled in
                // restoreTask. REPLACE restarts the 10-day delay if the same task is trashed
                // again.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "TaskExpirationCleanup_${updateTask.id}",
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )
            }
        }

        // Starts another collection of allTasks that runs until the scope is cancelled.
        refreshTasks()
    }

    /**
     * Holds one observer per task id. observeForever is not tied to a lifecycle, so every entry
     * has to be removed by hand.
     */
    val expirationObservers = mutableMapOf<Int, Observer<List<WorkInfo>>>()

    /** The LiveData each observer was registered on: every lookup by work name gives a new one. */
    val expirationWorkInfos = mutableMapOf<Int, LiveData<List<WorkInfo>>>()

    /**
     * Detaches every observer still registered, because observeForever would otherwise keep this
     * ViewModel reachable.
     */
    override fun onCleared() {
        // Remove all work observers to prevent memory leaks
        expirationObservers.forEach { (taskId, observer) ->
            expirationWorkInfos[taskId]?.removeObserver(observer)
        }
        expirationObservers.clear()
    }

    /**
     * Does nothing if no observer is registered for taskId.
     */
    fun removeExpirationObserver(taskId: Int) {
        val observer = expirationObservers[taskId]
        if (observer != null) {
            expirationWorkInfos.remove(taskId)?.removeObserver(observer)
            expirationObservers.remove(taskId)
        }
    }

     /**
      * With both fields set, the text is "Title: T", a blank line, "Description: D", a blank line,
      * then "Shared via <app name>". Empty fields and their blank lines are left out.
      */
     fun shareTask(context: Context, task: TaskModel) {
        viewModelScope.launch {
            try {

                // Set loading state to true if the operation might take time
                setLoading(true)
                // Prepare share text
                val shareText = buildString {
                    // Add task title if not empty
                    if (task.title.isNotEmpty()) {
                        appendLine("Title: ${task.title}")
                        appendLine() // Blank line
                    }

                    // Add task description if not empty
                    if (task.description.isNotEmpty()) {
                        appendLine("Description: ${task.description}")
                        appendLine() // Blank line
                    }

                    // Add footer message
                    appendLine("Shared via ${context.getString(R.string.app_name)}")
                }

                // Create the sharing intent
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, shareText)
                    // Optional: Add title for better app compatibility
                    if (task.title.isNotEmpty()) {
                        // The subject is only added when there is a title to put in it.
                        putExtra(Intent.EXTRA_SUBJECT, "Task: ${task.title}")
                    }
                }

                // Create chooser
                val chooser = Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.task_via)
                ).apply {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                // Launch share dialog
                context.startActivity(chooser)

            } catch (e: Exception) {
                // Handle errors appropriately
                Log.e("TaskViewModel", "Share failed", e)
            } finally {
                // Reset loading state
                setLoading(false)
            }
        }
    }


    val categoriesFlow = MutableStateFlow<List<String>>(emptyList())
    val categories: StateFlow<List<String>> = categoriesFlow.asStateFlow()

    private val _reminderTime =  mutableStateOf<Long?>(null)
    val reminderTime: Long? get() = _reminderTime.value

    fun setReminderTime(time: Long?) {
        _reminderTime.value = time

    }

    val nameState = mutableStateOf("")
    fun updateName(value: String) {
        nameState.value = value
    }

    val descriptionState = mutableStateOf("")
    var description: String
        get() = descriptionState.value
        set(value) {
            descriptionState.value = value
        }

    val isLoadingState = mutableStateOf(false)

    fun setLoading(value: Boolean) {
        isLoadingState.value = value
    }

    fun isLoading(): Boolean = isLoadingState.value

    fun updateTitle(newTitle: String) {
        _title.value = newTitle
    }

    val dateState = mutableStateOf<Long?>(null)
    fun updateDate(newDate: Long?) {
        dateState.value = newDate
    }

    val categoryState = mutableStateOf("Default")
    val category: String get() = categoryState.value

    fun updateCategory(newCategory: String) {
        categoryState.value = newCategory
    }

    val fontSizeState = mutableFloatStateOf(16f)
    val fontSize: Float get() = fontSizeState.floatValue

    fun setFontSize(size: Float) {
        fontSizeState.floatValue = size
    }

    val fontStyle = mutableStateOf(FontStyleModel(false, false, false, false, false, false))
    var fontStyleModel: FontStyleModel
        get() = fontStyle.value
        set(value) {
            fontStyle.value = value
        }

    val selectedTask = MutableStateFlow<TaskModel?>(null)

    fun selectTask(task: TaskModel) {
        selectedTask.value = task
    }


    /**
     * The starting colour is the first entry of TaskModel.taskColors, stored as an ARGB int.
     */
    private val _colorArgb = mutableIntStateOf(
        TaskModel.taskColors.first().toArgb()
    )
    val colorArgb: MutableIntState = _colorArgb

    private val _selectedColor = mutableStateOf(DefaultCategories.first())
    val selectedColor = _selectedColor


    private val _isDialogVisible = mutableStateOf(false)
    val isDialogVisible: MutableState<Boolean> = _isDialogVisible


    val _checkList = MutableSharedFlow<String>()
    val _uiState  = _checkList.asSharedFlow()


    val _tasks = Channel<DispatchingEvent>()
    val  _isReminderTriggered = _tasks.receiveAsFlow()

    val searchAppBarState =  mutableStateOf(SearchAppBarState.CLOSED)

    val searchText = mutableStateOf("")

    val sortIndexFlow: MutableStateFlow<Int> =MutableStateFlow(0)

    val sortIndex: StateFlow<Int> =sortIndexFlow
    private val categoryLabelState = mutableStateOf("Category")
    val categoryLabel: MutableState<String> = categoryLabelState

    private val selectedCategoryFilter = MutableStateFlow<String?>(null)

    val selectedCategory: StateFlow<String?> = selectedCategoryFilter

    val categoryCountsFlow = MutableStateFlow<Map<String, Int>>(emptyMap())
    val categoryCounts: StateFlow<Map<String, Int>> = categoryCountsFlow.asStateFlow()

    private val tasksState  = MutableStateFlow<List<TaskModel>>(emptyList())
    val tasks: StateFlow<List<TaskModel>> = tasksState

    val tasksFlow =MutableStateFlow<List<TaskModel>>(emptyList())
    val reminderTasks: StateFlow<List<TaskModel>> = tasksFlow

    val colorFlow = mutableStateOf(DefaultTaskColor)
    val defaultIcon =  mutableStateOf(R.drawable.ic_exclamation_mark)

    /**
     * Holds -1 until addCheckListItem stores the creation time of a new item.
     */
    private val expiryTimeFlow = mutableStateOf(-1L)
    val expiryTime = expiryTimeFlow

    val _checkListItems = mutableStateListOf<CheckListModel>()

    private val checkListItemsMap = mutableStateMapOf<Int, List<CheckListModel>>()
    val checkListItemsByTask = checkListItemsMap

    val isCompleted =  mutableStateOf(true)

    private val selectedTaskId = mutableStateOf<TaskModel?>(null)
    val selectedTaskState = selectedTaskId

    private val expirationStatusMap = MutableStateFlow(emptyMap<Int, Int>())
    val expirationStatus: StateFlow<Map<Int, Int>> = expirationStatusMap

    /**
     * Set by saveTask to the checklist as it was just before deletion.
     */
    var checkListItems: List<CheckListModel>? = null

    val showSortDropdown = mutableStateOf(false)
    val showFilterDropdown = mutableStateOf(false)

    val deletedTasksFlow = MutableStateFlow<List<TaskModel>>(emptyList())
    val deletedTasks: StateFlow<List<TaskModel>> = deletedTasksFlow

    // Tasks matching the current search query, sort order and sort index
    @OptIn(ExperimentalCoroutinesApi::class)
    val filteredTasks: StateFlow<List<TaskModel>> = combine(
        combine(searchQuery, sortType) { query, sortOrder -> query to sortOrder },
        sortIndex
    ) { (query, sortOrder), index -> Triple(query, sortOrder, index) }
        .flatMapLatest { params -> flow<Any?> { TaskFilterFlow(this@TaskViewModel).filter(this, params) } }
        .map { taskList -> (taskList as List<TaskModel>).filter { it.deletedAt == null } }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())


    // The states the app/flows jobs write and the shell reads

    /** Category name to colour, from settings (ObservePairedStateJob) and the category jobs. */
    val expirationMap = MutableStateFlow<Map<String, Color>>(emptyMap())

    /** Favourite tasks not in the trash (ObserveFavoriteTasksJob). */
    val _favoriteTasks = MutableStateFlow<List<TaskModel>>(emptyList())

    /** The start route, "onboarding" or "task_detail", once the onboarding flag is read (ObserveTasksJob). */
    val currentRoute = mutableStateOf<String?>(null)

    /** Keeps the splash screen until 500 ms after the start route is known. */
    val isLoading = mutableStateOf(true)

    /** The theme colour (ObserveTaskStreamJob). */
    val colorState: State<Color> get() = colorFlow

    /** Tasks per category, for the drawer. */
    val taskState: StateFlow<Map<String, Int>> get() = categoryCounts

    /** The category names, for the drawer and the category picker. */
    val taskListState: StateFlow<List<String>> get() = categories

    init {
        // Labels and their colours
        viewModelScope.launch {
            ObservePairedStateJob(this@TaskViewModel).run()
        }
        viewModelScope.launch(Dispatchers.IO) {
            LoadDeletedTasks(this@TaskViewModel)()
        }
        viewModelScope.launch {
            // The sort dialog saves the label of the order it sets; an unknown label keeps the order as it is
            val context = dataStorePreferenceManager.context
            dataStorePreferenceManager.sortOption.collect { order ->
                listOf(R.string.string_newest_first to SortOrder.BY_DATE_DESC, R.string.string_oldest_first to SortOrder.BY_DATE,
                    R.string.string_a_to_z to SortOrder.BY_NAME, R.string.string_z_to_a to SortOrder.BY_NAME_DESC)
                    .find { context.getString(it.first) == order }?.let { sortType.value = it.second }
            }
        }
        // Start coroutine to observe reminder tasks
        viewModelScope.launch(Dispatchers.IO) {
            ObserveReminderTasksJob(this@TaskViewModel).run()
        }
        // Recomputes only when the trash list emits, so the counts do not tick down while the list
        // is unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            deletedTasks.collect { taskList ->
                val currentTime = System.currentTimeMillis()
                expirationStatusMap.value = taskList.associate { task ->
                    val expiryDate = (task.deletedAt ?: currentTime) + TimeUnit.DAYS.toMillis(10)
                    // toDays truncates. A task deleted 3.5 days ago has 6.5 days left and shows 6.
                    task.id to TimeUnit.MILLISECONDS.toDays(expiryDate - currentTime).toInt()
                }
            }
        }
        refreshTasks()
        // Work observers have to be registered on the main thread
        viewModelScope.launch {
            TaskFlowCollector(this@TaskViewModel).collect()
        }
        // Theme colour and icon, start route and splash, favourites, tasks per category
        viewModelScope.launch { ObserveTaskStreamJob(this@TaskViewModel).run() }
        viewModelScope.launch { ObserveTasksJob(this@TaskViewModel).run() }
        viewModelScope.launch(Dispatchers.IO) { ObserveFavoriteTasksJob(this@TaskViewModel).run() }
        viewModelScope.launch(Dispatchers.IO) { ObserveSortedTasksJob(this@TaskViewModel).run() }
    }

    /**
     * Only categories known from settings are counted. A task whose category is not in that list
     * adds to no count, and an empty category list gives an empty map.
     */
    fun updateCategoryCounts(tasksList: List<TaskModel>) {
        val categories = categoriesFlow.value
        // For example, with categories [Work, Home] and tasks in Work, Work and Misc, the result
        // is {Work=2, Home=0}.
        val counts = categories.associateWith {
            tasksList.count { task -> task.category == it }
        }
        categoryCountsFlow.value = counts

    }

    fun toArgbList(colors: List<Color>): List<Int> {
        return colors.map { it.toArgb() }
    }

    /**
     * The shared list is cleared first, so it holds one task's items at a time. The return value
     * is unfiltered, while the state keeps only items with text.
     */
    suspend fun loadCheckList(taskId: Int): List<CheckListModel> {
        _checkListItems.clear()
        val checkList = checkListUseCase.getCheckLists.findByTaskId(taskId)
        // only items with text are shown
        checkListItemsMap[taskId] = checkList.filter { it.value.isNotEmpty() }
        _checkListItems.addAll(checkListItemsMap[taskId] ?: emptyList())
        return checkList
    }

    fun addCheckListItem(taskId: Int, afterItem: CheckListModel?) {
        val currentTimeMillis = System.currentTimeMillis()
        // New items start with id 0 (not saved yet), their creation time as uid and empty text.
        val newItem = CheckListModel(0L, "", currentTimeMillis, false, taskId)
        expiryTimeFlow.value = currentTimeMillis
        // insert right after the given item, or at the end if it is missing
        val index = if (afterItem != null) {
            _checkListItems.indexOfFirst { it.uid == afterItem.uid }
        } else {
            -1
        }
        if (index > -1) {
            _checkListItems.add(index + 1, newItem)
        } else {
            _checkListItems.add(newItem)
        }
    }

    fun updateCheckListItem(item: CheckListModel, value: String) {
        val index = _checkListItems.indexOfFirst { it.uid == item.uid }
        // Does nothing if the item is not in the list. Replacing it with a copy lets the snapshot
        // list register the change.
        if (index >= 0) {
            _checkListItems[index] = item.copy(value = value)
        }
    }

    /**
     * Events not matched here are ignored.
     */
    fun onEvent(event: TaskUiEvent) {
        when (event) {
            is ChangeColor -> {
                _colorArgb.intValue = event.color
                _isDialogVisible.value = false
            }
            is ChangeGradient -> {
                _selectedColor.value = event.gradientColor
                _isDialogVisible.value = true
            }
            is ChangeFontStyleModel -> fontStyleModel = event.fontStyleModel
            TaskUiEvent.AddTask -> viewModelScope.launch(Dispatchers.IO) { SaveTaskJob(this@TaskViewModel).saveTask() }
            is SaveFontStyle -> viewModelScope.launch(Dispatchers.IO) {
                dataStorePreferenceManager.saveFontStyle(fontStyleModel)
            }
            else -> Unit
        }
    }

    fun updateTaskCompletion(task: TaskModel, isCompleted: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only the repository is written. The UI picks up the change through the task flows.
            UpdateTaskCompletionJob(this@TaskViewModel, task, isCompleted).updateCompletion()
        }
    }

    fun refreshTasks(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            taskUseCase.allTasks.collect { list: List<TaskModel> ->
                tasksState.value = list
            }
        }
    }

    fun updateSearchQuery(query: String) {
        searchQueryFlow.value = query
    }

    /**
     * Clearing deletedAt returns the task to filteredTasks. Cancelling the unique work stops the
     * pending cleanup for this task id.
     */
    fun restoreTask(task: TaskModel) {
        viewModelScope.launch(Dispatchers.IO) {
            taskUseCase.saveTask(task.copy(deletedAt = null))
            workManager.cancelUniqueWork("TaskExpirationCleanup_${task.id}")
            refreshTasks()
        }
    }

    // View-model work whose bodies are app/flows jobs

    /** Writes the edited task over its row. */
    fun deleteTask(task: TaskModel) {
        viewModelScope.launch(Dispatchers.IO) { SaveTaskLambda(this@TaskViewModel, task) }
    }

    /** Deletes the tasks and their checklists for good, keeping the last checklist for an undo. */
    suspend fun deleteTasks(context: Context, tasks: List<TaskModel>) {
        tasks.forEach { CleanupTaskJob(context, it, this).cleanupTask() }
    }

    /** Inserts the new checklist items and writes the others over their rows. */
    suspend fun syncChecklists(items: List<CheckListModel>) = SyncChecklistsLambda(items, this)

    /** The category colours (expirationMap) as the calendar and overview screens read them. */
    val expirationMapCopy: StateFlow<Map<String, Color>> get() = expirationMap

    /** The editor's format toggles over the form's font style. */
    val fontProperties = FontProperties(fontStyle)

    /** Saves the form: as the edited task when taskId is the selected task's id, else as a new task. */
    fun saveTask(taskId: String) {
        val edited = selectedTask.value?.takeIf { it.id.toString() == taskId }
        viewModelScope.launch(Dispatchers.IO) { SaveTaskJob(this@TaskViewModel).saveTask(edited) }
    }

    /** The gradients of the editor's background sheet. */
    val gradients: List<List<Color>> get() = TaskModel.gradients

    // The editor's checklist: the rows of CheckListItem / CheckListItemContent
    /** The checklist being edited (the list SaveTaskJob saves). */
    val checkListItemsState: SnapshotStateList<CheckListModel> get() = _checkListItems

    /** The uid of the row that takes focus and voice text: the newest row, or the row focused last. */
    val expiryTimeCopy: State<Long> get() = expiryTime

    /** Each saved row's id with its uid, as a row looks itself up (a new row has no id yet). */
    val checkListItemMap: Map<Long, Long> get() = _checkListItems.filter { it.id != 0L }.associate { it.id to it.uid }

    /** The uid of the focused row, until that row has taken focus back after a change. */
    val focusedCheckListItemId = mutableStateOf<Long?>(null)

    /** What was typed last: TaskScreenConstants.checkList while the focused row is edited. */
    val message = mutableStateOf<String?>(null)

    /** The check box of a row: the row is replaced by a checked (or unchecked) copy. */
    fun updateChecked(checked: Boolean, item: CheckListModel) {
        val index = _checkListItems.indexOfFirst { it.uid == item.uid }
        if (index >= 0) _checkListItems[index] = item.copy(checked = checked)
    }

    /** A row that gains focus becomes the row that focus and voice text go to. */
    fun onFocusChanged(state: FocusState, item: CheckListModel) {
        if (state.isFocused) {
            expiryTime.value = item.uid
            focusedCheckListItemId.value = item.uid
        }
    }

    /** Enter in a row adds a new row after it. */
    fun onKeyBoardActionDone(item: CheckListModel) {
        addCheckListItem(item.taskId, item)
    }

    // The editor's form under the names the compiled save button and colour row read
    /** The note. */
    val titleError: State<String> get() = nameState

    /** The due date (held in reminderTime). */
    val selectedDate: State<Long?> get() = _reminderTime

    /** Whether a gradient replaces the colour, and that gradient. */
    val isDialogVisibleCopy: State<Boolean> get() = isDialogVisible
    val selectedColorCopy: State<List<Color>> get() = selectedColor

    /** The solid colour, and whether a gradient is used instead of it. */
    val taskColor: State<Int> get() = colorArgb
    val useCustomColor: State<Boolean> get() = isDialogVisible

    /** The font family (held in categoryState). */
    fun setCategory(fontFamily: String) = updateCategory(fontFamily)

    companion object {
        fun toArgbList(colors: List<Color>): List<Int> = colors.map { it.toArgb() }
    }

    // The editor's form under the names AddTaskScreen reads it by
    val isGradientSelected: State<Boolean> get() = isDialogVisible
    val gradientColors: State<List<Color>> get() = selectedColor
    val solidColors: List<Color> get() = TaskModel.taskColors

    /** The font family (held in categoryState). */
    val fontName: State<String> get() = categoryState

    /** The messages the editor shows in its snackbar. */
    val snackbarMessage: SharedFlow<String> get() = _uiState

    fun onColorSelected(color: Color) = onEvent(ChangeColor(color.toArgb()))
    fun onGradientSelected(gradient: List<Color>) = onEvent(ChangeGradient(gradient))

    /** A picked category (not the "All" or "Category" placeholder) is the form's category. */
    fun onCategoryChange(category: String?) {
        category?.let { description = it }
    }

    /** The form's font style, as the format toggles and the checklist rows read it. */
    fun getFontStyle(): FontStyleModel = fontStyleModel

    /** Marks a category just added or renamed in the category dialog as the selected one. */
    fun selectCategory(category: String) {
        selectedCategoryFilter.value = category
    }
}
