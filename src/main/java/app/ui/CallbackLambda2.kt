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
import androidx.navigation.compose.i_2
import androidx.navigation.compose.l_2
import callbacks.CoroutineJob
import callbacks.DispatcherHolder
import callbacks.PendingResult
import channels.ChannelMarkers
import channels.ChannelWaiter
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import futures.FutureCompleter
import handlers.HandlerBackedDispatcher
import jobs.CategoryTasksJob
import kotlinx.coroutines.launch
import locks.OwnerLock
import navigation.AnimationSpec
import navigation.BaseNavController
import navigation.Destination
import navigation.DestinationHierarchy
import navigation.Graph
import navigation.GraphStart
import navigation.HostNavController
import navigation.NavOptionLambdas
import navigation.OptionsBuilder
import app.ui.screens.ProgressState2
import screens.LoadingWebViewClient
import java.text.DateFormat
import java.util.Calendar
import kotlin.coroutines.cancellation.CancellationException

/**
 * Shared callback; kind selects the behaviour and fixes what first, second and value must be. Any
 * kind without a branch falls through to the cancellation at the end.
 */
class CallbackLambda2(val kind: Int,val first: Any?,val second: Any?) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // Both listeners receive the same value, first before second.
                val checked = value as Boolean
                (first as Function1<Boolean, Unit>).invoke(checked)
                (second as Function1<Boolean, Unit>).invoke(checked)
                return Unit
            }
            1 -> {
                val it = value as DismissValue

                val isChecked = (first as State<Boolean>).value
                // Dismissal is confirmed only while the first state is true and the swipe reached
                // either end; confirming also resets the second state. Returning false keeps the
                // item in place.
                return if (isChecked && (it == DismissValue.DismissedToStart || it == DismissValue.DismissedToEnd)) {
                    (second as MutableState<Boolean>).value = false
                    true

                } else false
            }
            2 -> {
                val context = value as Context
                return WebView(context).apply {
                    webViewClient = LoadingWebViewClient(second as MutableState<Boolean>)
                    // The URL comes from the resources of the Context in first, not the one the
                    // WebView is built with.
                    loadUrl((first as Context).getString(R.string.privacy_policy_url))
                }
            }

            3 -> {
                // A null Uri does nothing; otherwise the state switches to loading before the
                // import job starts.
                val uri = value as Uri?; if (uri != null) { (second as MutableState<Any>).value = ProgressState2
                    val model = first as SettingViewModel
                    model.importData(uri) }
                return Unit
            }

            4 ->  {
                val index = (value as Number).toInt()
                val model = first as TaskViewModel
                model.selectedCategoryIndex.updateState(null, index)
                val categories = second as State<List<String>>
                // index must lie within the category list or this throws
                // IndexOutOfBoundsException, after selectedCategoryIndex has already been updated.
                val category = categories.value[index]
                model.viewModelScope.launch(DispatcherHolder.background, block = CategoryTasksJob(model, category, null))
                val newTitle = categories.value[index]
                model.selectedCategoryName.value = newTitle
                model.filterByCategory(newTitle)
                return Unit


            }

            6 -> {
                val selectedTime = first as Calendar
                // Formats the selected time as a medium date with a short time in the default
                // locale.
                val timeString = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(selectedTime.time)
                (second as Function4<Calendar, String, String, Boolean, Unit>).invoke(selectedTime, timeString, (value as String), true)
                return Unit
            }

            // Only 1 maps to true, any other number to false; the second state is then set to
            // false.
            5 -> { (first as MutableState<Any>).value = ((value as Number).toInt() == 1); (second as MutableState<Boolean>).value = false
                return Unit }

            7 -> {
                val controller = first as HostNavController
                val owner = second as LifecycleOwner
                // The observer moves to the new owner only when the owner changed, so it is never
                // registered with both. Disposal does nothing.
                if (owner != controller.lifecycleOwner) {
                    val previous = controller.lifecycleOwner
                    val observer = controller.lifecycleObserver
                    previous?.lifecycle?.removeObserver(observer)
                    controller.lifecycleOwner = owner
                    owner.lifecycle.addObserver(observer)
                }
                return (value as DisposableEffectScope).onDispose { }
            }

            8 -> {
                return l_2(1, first as State<*>, second as i_2)
            }

            9 -> {
                (first as HandlerBackedDispatcher).handler.removeCallbacks(second as Runnable)

                return Unit
            }

            10 -> {
                // Any state other than the closed marker ends in a null pointer failure
                if (first !== ChannelMarkers.closedMarker) {
                    val onCancellation = (second as ChannelWaiter).onCancellation
                    throw NullPointerException()
                }
                return Unit
            }

            11 -> {
                (first as OwnerLock).release(second)
                return Unit
            }

            12 -> {
                val optionsBuilder = value as OptionsBuilder; val animations = NavOptionLambdas.animations; val spec = AnimationSpec(); spec.enter = -1; spec.exit = -1
                animations.invoke(spec)
                // Pop animations are always -1, whatever the animations lambda set.
                val builder = optionsBuilder.builder; builder.enterAnim = spec.enter; builder.exitAnim = spec.exit; builder.popEnterAnim = -1; builder.popExitAnim = -1
                val destination = first as Destination
                // Pop up to the graph's start destination unless the current destination's parent is in the hierarchy
                if (destination is Graph) {
                    val controller = second as BaseNavController
                    if (DestinationHierarchy.of(destination).none { it == controller.currentDestination()?.parent }) {
                        optionsBuilder.popUpTo(GraphStart.find(controller.graph()).id, NavOptionLambdas.popUpOptions)
                    }
                }
                return Unit
            }

            13 -> {
                val e = value as Throwable?; val completer = first as FutureCompleter
                if (e != null) {
                    // Every outcome sets attemptedSetting; the completer's references are cleared
                    // only if the future accepted the outcome.
                    if (e is CancellationException) { completer.attemptedSetting = true; val future = completer.future; if (future != null && future.delegate.cancel(true)) { completer.tag = null; completer.future = null; completer.onCancelFuture = null } }
                    else { completer.attemptedSetting = true; val future = completer.future; if (future != null && future.delegate.setException(e)) { completer.tag = null; completer.future = null; completer.onCancelFuture = null } }

                } else { val result = (second as PendingResult).completedValue(); completer.attemptedSetting = true; val future = completer.future; if (future != null && future.delegate.set(result)) { completer.tag = null; completer.future = null; completer.onCancelFuture = null } }
                return Unit
            }
        }
        // The optional signal is cancelled first, then the job.
        val signal = first as CancellationSignal?
        signal?.cancel()
        (second as CoroutineJob).cancel(null)
        return Unit
    }

}
