/*
 * Handles events that carry one argument. Kind chooses the branch, and each branch casts the
 * untyped first, second and third slots. The primary constructor takes second, third, first, kind
 * in that order. The secondary constructor maps permission state, scope and sheet state onto kind
 * 1. Kinds 3 and 4 return a DisposableEffectResult that undoes their registration, and all other
 * kinds return Unit. The file-level suppression lets kind 5 call internal kotlinx.coroutines
 * helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import app.di.CloseDrawerCoroutine
import app.navigation.NavDrawerItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.compose.DialogNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException
import kotlinx.coroutines.launch
import app.ui.screens.HideSheetSuspend
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlin.coroutines.CoroutineContext

class UiEventHandler(
    private val second: Any?,
    private val third: Any?,
    private val first: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * permStateBox becomes first, coroutineScope becomes second and sheetState becomes third.
     */
    constructor(permStateBox: MutableState<Boolean>, coroutineScope: CoroutineScope, sheetState: ModalBottomSheetState) : this(coroutineScope, sheetState, permStateBox, 1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as TextFieldValue
                // The copy keeps every field of the incoming value. The state is updated before
                // the checklist item's text is saved through the view model.
                val textFieldValue = it.copy(text = it.text)
                (first as MutableState<TextFieldValue>).value = textFieldValue
                (second as TaskViewModel).updateCheckListItem((third as CheckListModel), textFieldValue.text)
            }
            1 -> {
                (first as MutableState<Boolean>).value = (p1 as Boolean)
                // The flag is always stored, but only true launches the sheet hiding in the scope.
                if (p1) {
                    (second as CoroutineScope).launch { HideSheetSuspend(third as ModalBottomSheetState) }
                }
            }
            2 -> {
                val throwable = p1 as Throwable?
                (second as (Throwable?) -> Unit).invoke(throwable)
                val channel = third as Channel<*>
                // Close the queue, then hand every message still in it to the undelivered handler
                channel.close(throwable)
                // The loop stops once the queue is empty or closed. Every other element goes to
                // the handler with the same throwable that closed the queue.
                while (true) {
                    val element = channel.tryReceive().getOrNull()
                    if (element == null) {
                        break
                    }
                    (first as (Any?, Throwable?) -> Unit).invoke(element, throwable)
                }
            }
            3 -> {
                val entries = second as SnapshotStateList<NavBackStackEntry>
                val entry = third as NavBackStackEntry
                // The entry stays in the list while the effect is active. dispose reports the
                // transition complete to the dialog navigator first, then removes the entry.
                entries.add(entry)
                return object : DisposableEffectResult {
                    override fun dispose() {
                        (first as DialogNavigator).onTransitionComplete(entry)
                        entries.remove(entry)
                    }
                }
            }
            4 -> {
                val callback = first as OnBackPressedCallback
                (second as OnBackPressedDispatcher).addCallback(third as LifecycleOwner, callback)
                return object : DisposableEffectResult {
                    override fun dispose() = callback.remove()
                }
            }
            5 -> {
                @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
                val exception = (second as (Any?) -> Unit).callUndeliveredElementCatchingException(third, null)
                if (exception != null) {
                    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
                    handleCoroutineException(first as CoroutineContext, exception)
                }
            }
            else -> {
                val item = p1 as NavDrawerItem
                // An item with a route navigates with the same pop-to-start, single-top and
                // restore options as bottom navigation. An item without a route runs its action,
                // if it has one. In both cases, closing the drawer is launched afterwards in the
                // scope.
                if (item.route != null) {
                    val act = third as MainActivity
                    act.navController.navigate(item.route as String) {
                        popUpTo(act.navController.graph.startDestinationId) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                } else {
                    item.action?.let { it() }
                }
                (second as CoroutineScope).launch { CloseDrawerCoroutine(first as ScaffoldState)(this) }
            }
        }
        return Unit
    }
}
