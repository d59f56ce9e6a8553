/*
 * Packs many click actions into one function object. An Int kind picks the branch of value(), and
 * each branch casts the untyped first and second slots to the types it needs. The secondary
 * constructors fix the kind for their callers: navigator transitions use 19, and the editor bar's
 * background and voice buttons use 25 and 26. invoke() runs value() and drops its result, so the
 * object can be passed as an onClick. Callers that need a state, a filtered list or a file call
 * value() directly. A kind paired with the wrong slot types fails only at run time, with a
 * ClassCastException.
 */
package app.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.ModalBottomSheetState
import androidx.core.content.ContextCompat
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavBackStackEntry
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavigatorState
import androidx.navigation.compose.DialogNavigator
import androidx.work.impl.constraints.ConstraintListener
import app.datastore2.DataStoreDelegate
import app.di.OpenDrawerLambda
import app.navigation.BottomNavItem
import app.navigation.NavDrawerItem
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.WeekDay
import app.ui.screens.LazyItemLambdas
import app.ui.screens.ShowColorSheetLambda
import com.talravel.todomaster.domain.model.BottomSheetType
import app.ui.screens.filterByDate
import app.flows.ClearCheckListsJob
import app.flows.CompleteOnboarding
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontFamilyOption
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.io.File
import java.time.LocalDate
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickActionHandler(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    /**
     * The flag is not stored. The state and entry go to kind 19, which marks the entry's
     * transition complete.
     */
    constructor(state: NavigatorState, entry: NavBackStackEntry, flag: Boolean) : this(19, state, entry)

    /**
     * The editor's bottom bar keeps its own kinds 5 and 6, run here as 25 and 26. Kind 5: the
     * background button, which sets the sheet type to the colour sheet and shows the sheet.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(scope: CoroutineScope, sheetState: ModalBottomSheetState, sheetType: MutableState<*>, kind: Int) :
        this(20 + kind, scope, ShowColorSheetLambda(sheetState, sheetType as MutableState<BottomSheetType?>))

    /** Kind 6: voice input, through the RECORD_AUDIO request where it is not granted yet. */
    constructor(context: Context, permission: ManagedActivityResultLauncher<*, *>, speech: ManagedActivityResultLauncher<*, *>, kind: Int) :
        this(20 + kind, context, listOf(permission, speech))

    // As a click handler the result is dropped; kinds 10, 11 and 18 hand theirs out through value().
    override fun invoke() { value() }

    /**
     * Kinds 10, 11 and 18 return early with their value, and every other kind returns Unit. Kinds
     * with no branch, such as 21 to 24, anything above 26 and negatives, fall to else, which opens
     * the drawer with the scope in first and the ScaffoldState in second.
     */
    fun value(): Any? {
        when (kind) {
            0 -> {
                val viewModel = first as TaskViewModel
                val checkListItem = second as CheckListModel
                // The item leaves the in-memory list on the calling thread. Only after that is the
                // clearing job launched on the IO dispatcher, with the same item.
                viewModel._checkListItems.remove(checkListItem)
                viewModel.viewModelScope.launch(Dispatchers.IO) { ClearCheckListsJob(viewModel, checkListItem).clearCheckLists() }
            }
            1 -> { // Menu click for categories
                (first as (Boolean) -> Unit).invoke(false)
                (second as NavHostController).navigate("modify_categories")
            }
            // Like kind 1, it first calls the first callback with false, but then it calls the
            // second callback with true instead of navigating.
            2 -> {
                (first as (Boolean) -> Unit).invoke(false)
                (second as (Boolean) -> Unit).invoke(true)
            }
            // The no-argument callback runs before the Boolean callback receives false.
            3 -> {
                (first as () -> Unit)()
                (second as (Boolean) -> Unit)(false)
            }
            // Kinds 4 and 5 pass the chosen day's LocalDate to the callback, taken from a
            // month-calendar CalendarDay or a week-calendar WeekDay.
            4 -> (first as (LocalDate) -> Unit).invoke((second as CalendarDay).date)
            5 -> (first as (LocalDate) -> Unit).invoke((second as WeekDay).date)
            6 -> (first as (NavDrawerItem) -> Unit)(second as NavDrawerItem)
            // Onboarding completion is launched on IO and not awaited, so navigation goes ahead at
            // once. The current destination is popped before task_detail is pushed, so back from
            // task_detail skips it.
            7 -> {
                val vm = first as TaskViewModel
                vm.viewModelScope.launch(Dispatchers.IO) { CompleteOnboarding(vm)() }
                val nav = second as NavHostController
                nav.popBackStack()
                nav.navigate("task_detail")
            }
            // With a null keyboard controller, only the back-stack pop happens.
            8 -> {
                (first as SoftwareKeyboardController?)?.hide()
                (second as NavHostController).popBackStack()
            }
            9 -> {
                // A missing task in the state gives taskId 0.
                val taskId = (second as State<TaskModel?>).value?.id ?: 0
                (first as TaskViewModel).isLoadingState.value = !(first as TaskViewModel).isLoading()
                if ((first as TaskViewModel).isLoading()) {
                    (first as TaskViewModel).addCheckListItem(taskId, null)
                }
            }
            10 -> {
                // Initial state: the option with the saved name, else the first option
                val options = first as List<FontFamilyOption>
                // The name must match exactly. With no match the first option is used, and an
                // empty option list makes first() throw NoSuchElementException.
                val selected = options.firstOrNull { it.name == (second as String) }
                return mutableStateOf(selected ?: options.first())
            }
            11 -> {
                val dateState = second as MutableState<Date?>
                val tasks = first as State<List<TaskModel>>
                // With no date chosen, filterByDate gets true and the current epoch milliseconds.
                // With a date, it gets false and that date's epoch milliseconds.
                return if (dateState.value == null) {
                    filterByDate(tasks.value, true, System.currentTimeMillis())
                } else {
                    filterByDate(tasks.value, false, dateState.value!!.time)
                }
            }
            12 -> ((second as MutableState<String>)).value = first as String
            13 -> {
                val pomoVm = first as PomodoroViewModel
                // The Pomodoro view model is reset before navigating, and the navigation options
                // come from LazyItemLambdas.navigateConfig13.
                pomoVm.reset()
                (second as NavHostController).navigate("pomodoro", LazyItemLambdas.navigateConfig13 as NavOptionsBuilder.() -> Unit)
            }
            14 -> {
                val selected = first as SnapshotStateList<Any?>
                // Works as a select-all toggle decided by size alone. If the selection has as many
                // entries as the list, it is cleared; otherwise it is replaced with the whole
                // list. For example, 3 selected of 5 becomes all 5, and 5 of 5 becomes none.
                if (selected.size == (second as State<List<Any?>>).value.size) {
                    selected.clear()
                } else {
                    selected.clear()
                    selected.addAll((second as State<List<Any?>>).value)
                }
            }
            15 -> {
                (second as MutableState<Boolean>).value = false
                (first as SnapshotStateList<Any?>).clear()
            }
            16 -> {
                val tracker = (first as app.constraints.ConstraintController).tracker
                val listener = second as ConstraintListener<Any?>
                // The tracker stops tracking only when this removal emptied its listener set, not
                // when the listener was already absent.
                tracker.removeListener(listener)
            }
            17 -> {
                (first as DialogNavigator).popBackStack(second as NavBackStackEntry, false)
            }
            18 -> {
                // DataStore preferences file
                val ctx = first as Context
                val name = "${(second as DataStoreDelegate).name}.preferences_pb"
                // The file is filesDir/datastore/<name>.preferences_pb under the application
                // context. For example, a delegate named settings gives
                // datastore/settings.preferences_pb.
                return File(ctx.applicationContext.filesDir, "datastore/$name")
            }
            19 -> {
                (first as NavigatorState).markTransitionComplete(second as NavBackStackEntry)
            }
            20 -> {
                val act = first as MainActivity
                // Pops up to the graph's start destination with saveState, and uses
                // launchSingleTop and restoreState. Switching bottom items therefore keeps one
                // copy of each destination and restores its saved state.
                act.navController.navigate((second as BottomNavItem).route.route) {
                    popUpTo(act.navController.graph.startDestinationId) {
                        saveState = true
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
            // Launches a coroutine in the scope and hands that coroutine's own scope to the sheet
            // lambda.
            25 -> (first as CoroutineScope).launch { (second as ShowColorSheetLambda)(this) }
            26 -> {
                // The launchers come back in the order the constructor listed them: permission
                // first, then speech.
                val (permission, speech) = second as List<ManagedActivityResultLauncher<Any?, *>>
                // The permission's own launcher starts the recognizer once it is granted.
                if (ContextCompat.checkSelfPermission(first as Context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permission.launch(Manifest.permission.RECORD_AUDIO)
                } else {
                    speech.launch(
                        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM),
                    )
                }
            }
            else -> {
                (first as CoroutineScope).launch { OpenDrawerLambda(second as ScaffoldState)() }
            }
        }
        // Branches that do not return fall through to here, so value() for a plain click kind is
        // Unit, never null.
        return Unit
    }
}
