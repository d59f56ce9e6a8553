package app.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import app.di.CloseDrawerCoroutine
import app.navigation.NavDrawerItem
import app.ui.screens.DisposableEffectResult
import app.ui.screens.HideSheetSuspend
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Each instance is one callback whose behaviour is chosen by kind. What first, second and third
 * hold depends on kind, so a mismatched pair fails with ClassCastException only when invoke runs.
 */
class UiEventHandler(
    private val second: Any?,
    private val third: Any?,
    private val first: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * The arguments are reordered: the scope becomes second, the sheet state third and the boolean
     * box first. This matches the casts in branch 1.
     */
    constructor(permStateBox: MutableState<Boolean>, coroutineScope: b4.G_2, sheetState: ModalBottomSheetState) : this(coroutineScope, sheetState, permStateBox, 1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as TextFieldValue
                // The state and the view model both get the same text. The copy keeps the
                // selection from the incoming value.
                val textFieldValue = it.copy(text = it.text)
                (first as MutableState<TextFieldValue>).value = textFieldValue
                (second as TaskViewModel).updateCheckListItem((third as CheckListModel), textFieldValue.text)
            }
            1 -> {
                (first as MutableState<Boolean>).value = (p1 as Boolean)
                // The sheet is hidden only on true. False is stored and nothing else happens.
                if (p1) {
                    b4.J_2.k(second as b4.G_2, null, 0, HideSheetSuspend(third as ModalBottomSheetState, null), 3)
                }
            }
            2 -> {
                val throwable = p1 as Throwable?
                (second as (Throwable?) -> Unit).invoke(throwable)
                val actor = third as S0.i_2
                // Close the queue, then hand every message still in it to the undelivered handler
                (actor.p as d4.d_2<*>).g(throwable, false)
                // The loop stops at the first d4.k element or at null. Every other element goes to
                // the handler with the same throwable that closed the queue.
                while (true) {
                    val element = (actor.p as d4.d_2<*>).c()
                    if (element is d4.k) {
                        break
                    }
                    if (element == null) {
                        break
                    }
                    (first as (Any?, Throwable?) -> Unit).invoke(element, throwable)
                }
            }
            3 -> {
                val entries = second as SnapshotStateList<NavBackStackEntry>
                val entry = third as NavBackStackEntry
                // The entry is appended before the call, so the list passed along already contains
                // it.
                entries.add(entry)
                return androidx.navigation.compose.j(first as androidx.navigation.compose.o_2, entry, entries)
            }
            4 -> {
                val callback = first as c.c_2
                (second as androidx.activity.J_2).a(third as androidx.lifecycle.w_2, callback)
                return DisposableEffectResult(callback, 2)
            }
            5 -> {
                val exception = g4.a_2.a(second as (Any?) -> Unit, third, null)
                // The context handler is reached only when the call returns a non-null exception.
                if (exception != null) {
                    b4.D_2.a(first as CoroutineContext, exception)
                }
            }
            else -> {
                val item = p1 as NavDrawerItem
                // A route takes precedence, and the action runs only when the route is null. The
                // drawer is closed in both cases.
                if (item.route != null) {
                    val act = third as MainActivity
                    act.navController.navigate(item.route as String) {
                        // Popping to the start destination with saved state, single top and
                        // restore means repeated taps never stack copies. Returning to a
                        // destination also brings back its earlier state.
                        popUpTo(act.navController.graph.startDestinationId) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                } else {
                    item.action?.let { it() }
                }
                b4.J_2.k(second as b4.G_2, null, 0, CloseDrawerCoroutine(first as ScaffoldState, null), 3)
            }
        }
        // Kinds that produce a value return early. All the others return Unit.
        return Unit
    }
}
