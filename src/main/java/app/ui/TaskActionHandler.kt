/*
 * Bundles ten actions for task, settings and timer screens into one zero-argument function object
 * whose kind selects the action. Each constructor fills the untyped target, model, callback and
 * state slots in its own order, and invoke casts them back per kind, so a constructor and its
 * branch must agree. Most kinds mutate Compose state, launch coroutines or navigate, then return
 * Unit. Kind 8 instead returns a filtered task list, and any other unlisted kind returns a new
 * WeekCalendarState.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import kotlinx.coroutines.launch
import app.ui.screens.ShowFontSheetEffect
import app.ui.screens.ShowSheetLambda
import app.ui.screens.SheetContentType
import app.timers.TimerState
import app.flows.setSortOption
import com.talravel.todomaster.domain.model.BottomSheetType
import app.flows.saveTheme
import app.flows.parseLastSegment
import kotlinx.coroutines.CoroutineScope as G_2
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.SortOrder
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Locale

class TaskActionHandler(
    val kind: Int,
    val target: Any?,
    val model: Any?,
    val callback: Any?,
    val state: Any?,
) : () -> Any? {

    /**
     * Kind 2 stores the scope in target, the sheet state in model and showFontSheet in callback.
     * The sheet opens only while state holds false.
     */
    constructor(
        state: MutableState<*>,
        scope: G_2,
        modalState: ModalBottomSheetState,
        showFontSheet: MutableState<*>,
    ) : this(2, scope, modalState, showFontSheet, state)

    /**
     * Kind 1 keeps the scope in model rather than target, so its branch launches on model.
     */
    constructor(
        list: SnapshotStateList<*>,
        scope: G_2,
        state: MutableState<*>,
        snackbarHostState: SnackbarHostState,
    ) : this(1, list, scope, snackbarHostState, state)

    /**
     * Types model and state as MutableState. Kind 4 expects target to be a String and kind 7
     * expects a TaskModel, and each copies target into model.
     */
    constructor(
        target: Any?,
        state: MutableState<*>,
        model: MutableState<*>,
        callback: Any?,
        kind: Int,
    ) : this(kind, target, model, callback, state)

    constructor(
        onSelected: () -> Unit,
        context: Context,
        settingsViewModel: SettingViewModel,
        state: MutableState<*>,
    ) : this(6, context, settingsViewModel, onSelected, state)

    /** Kind 3 (TaskListItemContent2's form): selects the task, stores its id in state and opens the editor. */
    constructor(
        viewModel: TaskViewModel,
        task: TaskModel,
        navController: NavController,
        state: MutableState<String>,
    ) : this(3, viewModel, task, navController, state)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            // The pair's first element is the option name saved to settings, and the second is the
            // SortOrder applied to the view model.
            val sortOrderState = state as MutableState<Pair<String, SortOrder>>
            val (name, order) = sortOrderState.value
            val vm = target as TaskViewModel
            vm.sortType.value = order
            vm.updateSearchQuery(vm.searchQuery.value)
            val settings = model as SettingViewModel
            settings.viewModelScope.launch { settings.setSortOption(name) }
            (callback as () -> Unit)()
            Unit
        }
        1 -> {
            val selectedTasks = target as SnapshotStateList<TaskModel>
            // An empty selection never sets the flag. Instead, a snackbar effect is launched on
            // the scope held in model.
            if (selectedTasks.isNotEmpty()) {
                (state as MutableState<Boolean>).value = true
            } else {
                (model as G_2).launch {
                    ShowNoSelectionSnackbarEffect(callback as SnackbarHostState)
                }
            }
            Unit
        }
        2 -> {
            if (!(state as MutableState<Boolean>).value) {
                (target as G_2).launch {
                    ShowFontSheetEffect(
                        model as ModalBottomSheetState,
                        callback as MutableState<BottomSheetType?>,
                    )()
                }
            }
            Unit
        }
        3 -> {
            val task = model as TaskModel
            (target as TaskViewModel).selectTask(task)

            (state as MutableState<String>).value = task.id.toString()
            val route =
                "add_task?taskColor=${task.color}&taskId=${(state as MutableState<String>).value}&onEditTask=true"
            (callback as NavController).navigate(route)
            Unit
        }
        4 -> {
            (state as MutableState<String?>).value = null
            (model as MutableState<String>).value = target as String
            (callback as MutableState<Boolean>).value = true
            Unit
        }

        5 -> {
            val currentState = (state as MutableState<TimerState>).value
            // The time-selection sheet opens only while the timer is IDLE. In any other timer
            // state, nothing happens.
            if (currentState == TimerState.IDLE) {
                (model as MutableState<SheetContentType>).value = SheetContentType.TIME_SELECTION
                (target as G_2).launch {
                    ShowSheetLambda(callback as SheetState)
                }
            }
            Unit
        }

        6 -> {
            (callback as () -> Unit)()
            val context = target as Context
            val languageCode = (state as MutableState<Pair<String, String>>).value.second
            val sdkInt = Build.VERSION.SDK_INT
            // The pair's second element is used as the language tag for both paths.
            if (sdkInt >= 33) {
                val localeManager = context.getSystemService(LocaleManager::class.java)
                localeManager!!.setApplicationLocales(LocaleList(Locale.forLanguageTag(languageCode)))
            } else {
                // Below API 33 the requested locales are stored and applied in-app
                val locales = LocaleListCompat.forLanguageTags(languageCode)
                AppCompatDelegate.setApplicationLocales(locales)
            }
            val settings = model as SettingViewModel
            // The first element is split on a two-space separator and its last segment is passed
            // on. A string without that separator is passed whole.
            val language = (state as MutableState<Pair<String, String>>).value.first.split("  ").last()
            settings.viewModelScope.launch { settings.parseLastSegment(language) }
            Unit
        }

        7 -> {
            (state as MutableState<String?>).value = null
            (model as MutableState<TaskModel>).value = target as TaskModel
            (callback as MutableState<Boolean>).value = true
            Unit
        }
        8 -> {

            // An index outside the category list yields an empty name rather than an exception.
            val selectedCategory = (target as State<List<String>>)
                .value.getOrNull((model as State<Int>).value) ?: ""
            (callback as State<List<TaskModel>>)
                .value.filter {
                    // With index 0, every task whose isCompleted matches the Boolean state is
                    // kept. With index 2 and categories [A, B, C], only such tasks in category C
                    // remain.
                    it.isCompleted == ((state as MutableState<Boolean>).value) &&
                            ((model as State<Int>).value == 0 || it.category == selectedCategory)
                }
        }

        9 -> {
            val selectedColor = Color((state as MutableState<Int>).value)
            val selectedPriority = (model as MutableState<Int>).value
            val vm = target as TaskViewModel

            vm.viewModelScope.launch {
                saveTheme(
                    vm,
                    selectedColor,
                    selectedPriority,
                )
            }

            (callback as NavHostController).popBackStack()
            Unit
        }
        else -> WeekCalendarState(
            target as LocalDate,
            model as LocalDate,
            callback as LocalDate,
            state as DayOfWeek,
            null,
        )
    }

}
