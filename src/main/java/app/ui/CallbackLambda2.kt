/*
 * Runs one of several one-argument callbacks chosen by kind: the constructor fixes kind and two
 * captured objects, and invoke casts first, second and the incoming value to whatever that kind
 * expects. Kinds 0 through 13 each return from their own branch, and any other kind falls through
 * to cancelling an optional CancellationSignal and a Job. A kind paired with the wrong captured
 * objects fails with a ClassCastException at its first cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.ui

import android.content.Context
import android.net.Uri
import android.os.CancellationSignal
import android.webkit.WebView
import androidx.compose.material.DismissValue
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.ComposeNavigator
import app.flows.SelectCategoryTask
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.CHANNEL_CLOSED
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.concurrent.futures.CallbackToFutureAdapter
import android.os.Handler
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.ui.screens.ProgressState2
import screens.LoadingWebViewClient
import java.text.DateFormat
import java.util.Calendar
import kotlin.coroutines.cancellation.CancellationException

class CallbackLambda2(val kind: Int,val first: Any?,val second: Any?) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val checked = value as Boolean
                (first as Function1<Boolean, Unit>).invoke(checked)
                (second as Function1<Boolean, Unit>).invoke(checked)
                return Unit
            }
            1 -> {
                val it = value as DismissValue

                val isChecked = (first as State<Boolean>).value
                // Returns true and clears the second flag only when the first state is true and
                // the swipe finished in either direction. DismissValue.Default, or a false first
                // state, yields false and changes nothing.
                return if (isChecked && (it == DismissValue.DismissedToStart || it == DismissValue.DismissedToEnd)) {
                    (second as MutableState<Boolean>).value = false
                    true

                } else false
            }
            2 -> {
                val context = value as Context
                // The WebView is built on the Context passed in, but the URL string is read
                // through the captured first Context. The second state goes to
                // LoadingWebViewClient before loading starts.
                return WebView(context).apply {
                    webViewClient = LoadingWebViewClient(second as MutableState<Boolean>)
                    loadUrl((first as Context).getString(R.string.privacy_policy_url))
                }
            }

            3 -> {
                // A null Uri does nothing; otherwise the progress state is set to ProgressState2
                // before importData is called.
                val uri = value as Uri?; if (uri != null) { (second as MutableState<Any>).value = ProgressState2
                    val model = first as SettingViewModel
                    model.importData(uri) }
                return Unit
            }

            4 ->  {
                val index = (value as Number).toInt()
                val model = first as TaskViewModel
                // sortIndexFlow is set before the lookup, so an index outside categories.value
                // throws after the flow has already changed. The label update below runs at once,
                // not after the IO task.
                model.sortIndexFlow.value = index
                val categories = second as State<List<String>>
                val category = categories.value[index]
                model.viewModelScope.launch(Dispatchers.IO) { SelectCategoryTask(model, category) }
                val newTitle = categories.value[index]
                // The list filter follows sortIndexFlow (TaskFilterFlow).
                model.categoryLabel.value = newTitle
                return Unit


            }

            6 -> {
                val selectedTime = first as Calendar
                val timeString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(selectedTime.time)
                (second as Function4<Calendar, String, String, Boolean, Unit>).invoke(selectedTime, timeString, (value as String), true)
                return Unit
            }

            // The first state becomes true only when the number truncates to exactly 1 (1.9
            // counts, 0 or 2 do not), and the second flag is then cleared.
            5 -> { (first as MutableState<Any>).value = ((value as Number).toInt() == 1); (second as MutableState<Boolean>).value = false
                return Unit }

            7 -> {
                // setLifecycleOwner moves the controller's observer only when the owner changed, so
                // it is never registered with both. Disposal does nothing.
                (first as NavHostController).setLifecycleOwner(second as LifecycleOwner)
                return (value as DisposableEffectScope).onDispose { }
            }

            8 -> {
                // On disposal every visible entry's transition is marked complete.
                return (value as DisposableEffectScope).onDispose { (first as State<List<NavBackStackEntry>>).value.forEach { (second as ComposeNavigator).onTransitionComplete(it) } }
            }

            9 -> {
                (first as Handler).removeCallbacks(second as Runnable)

                return Unit
            }

            10 -> {
                // Any state other than the closed marker ends in a null pointer failure
                if (first !== CHANNEL_CLOSED) {
                    val onCancellation = (second as BufferedChannel<*>).onUndeliveredElement
                    throw NullPointerException()
                }
                return Unit
            }

            11 -> {
                (first as Mutex).unlock(second)
                return Unit
            }

            12 -> {
                val optionsBuilder = value as NavOptionsBuilder
                // Enter and exit animations are 0 (none); pop animations stay -1.
                optionsBuilder.anim { enter = 0; exit = 0 }
                val destination = first as NavDestination
                // Pop up to the graph's start destination unless the current destination's parent is in the hierarchy
                if (destination is NavGraph) {
                    val controller = second as NavController
                    // With no current destination the parent is null, which matches no hierarchy
                    // entry, so the pop is added. A destination that is not a NavGraph never adds
                    // it.
                    if (destination.hierarchy.none { it == controller.currentDestination?.parent }) {
                        optionsBuilder.popUpTo(controller.graph.findStartDestination().id) { saveState = true }
                    }
                }
                return Unit
            }

            13 -> {
                // A null Throwable means success, and getCompleted then throws
                // IllegalStateException unless the Deferred has already completed. A
                // CancellationException cancels the future instead of failing it.
                val e = value as Throwable?; val completer = first as CallbackToFutureAdapter.Completer<Any?>
                // The completer clears its references once the future accepts the outcome.
                if (e != null) {
                    if (e is CancellationException) completer.setCancelled()
                    else completer.setException(e)

                } else { val result = (second as Deferred<Any?>).getCompleted(); completer.set(result) }
                return Unit
            }
        }
        // Reached only by kinds outside 0 to 13. A null signal is skipped, and the Job is
        // cancelled with no cause.
        val signal = first as CancellationSignal?
        signal?.cancel()
        (second as Job).cancel(null)
        return Unit
    }

}
