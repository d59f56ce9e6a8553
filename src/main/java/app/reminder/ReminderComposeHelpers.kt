/*
 * Gathers reminder-related helpers: a notification channel setup, the Compose reminders screen,
 * ViewModel lookup, Room dispatcher caching, process listing, an instant-app check, DataStore
 * creation and a few view utilities. ReminderScreen collects flows from TaskViewModel and
 * SettingViewModel as Compose state and passes them, with locally remembered UI state, into
 * ReminderListContent inside a Scaffold. composeViewModel builds default extras from the owner and
 * hands off to obtainViewModel. The companion's mutable fields are shared across calls:
 * cachedInstantApp and appContext form the cache read by isInstantApp2, and
 * suppressLayoutSupported latches once setLayoutSuppressed finds the method absent.
 */
package app.reminder

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.navigation.callComposable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.RoomDatabase
import app.todo.reminder.ShowSnackBarMessage
import app.ui.screens.ReminderListContent
import app.ui.screens.ScreenTopBarLambda
import androidx.core.graphics.drawable.DrawableCompat
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.properties.ReadOnlyProperty
import app.ui.state.TaskFilterDefault
import b4.J_2
import b4.r_2
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import g4.u
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import q3.t
import java.util.ArrayList
import java.util.concurrent.Executor

/**
 * Subclasses supply the two abstract handlers; everything in the companion is callable without an
 * instance.
 */
abstract class ReminderComposeHelpers {

    abstract fun handleStatus(status: Int)

    abstract fun handleTypeface(typeface: Typeface, flag: Boolean)

    companion object {
        /** Creates the reminder channel that AlarmService and OverdueWorker post on (API 26+). */
        fun setupNotificationChannel(context: Context?) {
            // NotificationChannel exists only from API 26, so older devices and a null context
            // skip setup entirely.
            if (context == null || Build.VERSION.SDK_INT < 26) return
            // Creating a channel whose ID already exists does not add a second one, so calling
            // this more than once is harmless; IMPORTANCE_HIGH allows sound and heads-up display.
            val channel = NotificationChannel("com.example.todomaster.notificationID", "Reminder", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "Reminder Notifications"
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }

        // These two fields form one cache entry for isInstantApp2 and are only trusted together,
        // when appContext is the same application context being asked about.
        var cachedInstantApp: Boolean? = null
        var appContext: Context? = null

        // Latched to false the first time suppressLayout throws NoSuchMethodError below Q, so
        // later calls skip the attempt.
        var suppressLayoutSupported = true

        @Composable
        fun ReminderScreen(
            navController: NavHostController,
            taskViewModel: TaskViewModel,
            settingViewModel: SettingViewModel = hiltViewModel()
        ) {
            val coroutineScope = rememberCoroutineScope()
            val context = LocalContext.current
            val snackbarHostState = remember { SnackbarHostState() }
            // Held with remember rather than rememberSaveable, so the selection survives
            // recomposition but not a configuration change.
            val selectedIndex = remember { mutableStateListOf<TaskModel>() }
            var selectedTask =
                remember { mutableStateOf<Int?>(null) }
            val showDialog =
                remember { mutableStateOf(false) }
            // Saved across configuration changes; ShowSnackBarMessage receives true only when the
            // value is exactly true, so both null and false count as not dismissed.
            val dismissState =
                rememberSaveable {
                    mutableStateOf<Boolean?>(false)
                }
            var triggerAnimation =
                rememberSaveable {
                    mutableStateOf("")
                }
            val snackBarMessageState =
                taskViewModel._isReminderTriggered.collectAsState(initial = TaskFilterDefault)
            val allTask =
                taskViewModel.reminderTasks.collectAsState()
            val countDownMap =
                taskViewModel.expirationMap.collectAsState()
            val checkNetwork =
                settingViewModel.reminderEnabled.collectAsState()
            // Created once for as long as this screen stays in composition; the DisposableEffect
            // below releases it.
            val mediaPlayer =
                remember { MediaPlayer.create(context, 2131820548) }
            val vibrationEnabled =
                settingViewModel.vibrationEnabled.collectAsState()

            // Keyed on Unit, so the effect starts once and its onDispose runs only when the screen
            // leaves composition, freeing the player's native resources.
            DisposableEffect(Unit) {
                onDispose { mediaPlayer.release() }
            }
            // The trailing callback resets dismissState to false.
            ShowSnackBarMessage(
                context,
                snackBarMessageState.value,
                taskViewModel,
                snackbarHostState,
                dismissState.value == true
            ) {
                dismissState.value = false
            }
            // ScreenTopBarLambda returns a composable lambda that is invoked at once inside
            // topBar; the Scaffold's inner padding is handed to the list content so it is not
            // drawn under the bars.
            Scaffold(
                topBar = {
                    ScreenTopBarLambda(
                        taskViewModel, context, navController, 4
                    )()
                },
                snackbarHost = {
                    SnackbarHost(
                        snackbarHostState
                    )
                }) { listPadding ->
                ReminderListContent(
                    context,
                    allTask,
                    checkNetwork,
                    selectedIndex,
                    taskViewModel,
                    settingViewModel,
                    0,
                    selectedTask,
                    showDialog,
                    navController,
                    triggerAnimation,
                    countDownMap,
                    mediaPlayer,
                    vibrationEnabled,
                    dismissState,
                    coroutineScope,
                    snackbarHostState
                ).Content(listPadding)
            }
        }

        /** The reminders screen in the compiled-call form that the nav graph's destination body uses (TaskNavLambda 0). */
        fun ReminderScreen(changed: Int, composer: Composer, settingViewModel: SettingViewModel?, taskViewModel: TaskViewModel, navController: NavHostController) =
            callComposable(composer, changed) { ReminderScreen(navController, taskViewModel, settingViewModel ?: hiltViewModel()) }

        // Identity is checked first, so two nulls are equal; equals runs only when first is
        // non-null, so areEqual(null, "a") is false without calling equals.
        fun areEqual(first: Any?, second: Any?): Boolean {
            return first === second || first != null && first == second
        }

        // Grows the capacity by half plus one, or to the next power of two above minCapacity
        fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
            // A negative minimum means the caller's required size already overflowed Int.
            if (minCapacity < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // Grows by half plus one: oldCapacity 10 gives 10 + 5 + 1 = 16.
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
            if (newCapacity < minCapacity) {
                // When that is still too small, jumps to the next power of two at or above
                // minCapacity: old 4 gives 7, and for min 20 highestOneBit(19) is 16, shifted to
                // 32.
                newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
            }
            // A shift past 2^30 wraps negative (for min 2^30 + 1 it yields Int.MIN_VALUE), so any
            // negative result is clamped to Int.MAX_VALUE.
            return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
        }

        // Factory choice runs in priority order: an explicit factory with the caller's extras,
        // then the owner's default factory with the caller's extras, and otherwise
        // NewInstanceFactory with CreationExtras.Empty in place of the caller's extras.
        fun <VM : ViewModel> obtainViewModel(
            viewModelStoreOwner: ViewModelStoreOwner,
            modelClass: Class<VM>,
            key: String?,
            factory: ViewModelProvider.Factory?,
            extras: CreationExtras
        ): VM {
            var extras = extras
            val viewModelProvider: ViewModelProvider
            if (factory != null) {
                viewModelProvider = ViewModelProvider(viewModelStoreOwner.viewModelStore, factory, extras)
            } else if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelProvider = ViewModelProvider(
                    viewModelStoreOwner.viewModelStore,
                    viewModelStoreOwner.defaultViewModelProviderFactory, extras
                )
            } else {
                val defaultExtras: CreationExtras
                val viewModelStore: ViewModelStore = viewModelStoreOwner.viewModelStore
                val defaultFactory: ViewModelProvider.Factory
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    defaultFactory = viewModelStoreOwner.defaultViewModelProviderFactory
                } else {
                    defaultFactory = ViewModelProvider.NewInstanceFactory.instance
                }
                defaultExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
                extras = defaultExtras
                viewModelProvider = ViewModelProvider(viewModelStore, defaultFactory, extras)
            }
            // With a key the instance is stored under that key, so distinct keys give distinct
            // instances of one class; the store returns an existing instance for a repeated key.
            return if (key != null) viewModelProvider.get(
                key,
                modelClass
            ) else viewModelProvider.get(modelClass)
        }

        internal fun getApplication(context: Context): android.app.Application {
            if (context is android.app.Application) {
                return context
            }
            // Unwraps ContextWrapper layers through baseContext until an Application turns up;
            // reaching a context that is not a wrapper ends the loop and throws.
            var c: Context? = context
            while (c is android.content.ContextWrapper) {
                if (c is android.app.Application) {
                    return c
                }
                c = c.baseContext
            }
            throw java.lang.IllegalStateException(
                "Could not find an Application in the given context: $context"
            )
        }

        fun getProcessesForUid(context: Context): ArrayList<t> {
            val uid: Int = context.applicationInfo.uid
            val packageInstalled: String? = context.applicationInfo.processName
            // The safe cast gives null if the service is unavailable, and a null process list
            // becomes empty, so the result is then an empty list.
            val activityManager: ActivityManager? =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

            val processes: List<ActivityManager.RunningAppProcessInfo> =
                activityManager?.runningAppProcesses ?: emptyList()

            // Keeps only processes running under this app's uid.
            return processes.filterNotNull().filter {
                it.uid == uid
            }.map {
                // The last argument is true only for the process whose name matches the
                // application's main processName.
                t(
                    it.processName,
                    it.pid,
                    it.importance,
                    it.processName == packageInstalled
                )
            }.let { ArrayList(it) }
        }

        // Caches one dispatcher per database in backingFieldMap, so repeated calls for the same
        // RoomDatabase return the same dispatcher wrapping its query executor.
        fun getQueryDispatcher(db: RoomDatabase): CoroutineDispatcher {
            // First lookup if it's cached
            val cached = db.backingFieldMap["QueryDispatcher"] as CoroutineDispatcher?
            if (cached == null) {
                // If not we produce it
                val executor = db.queryExecutor
                val dispatcher: CoroutineDispatcher = executor.asCoroutineDispatcher()
                db.backingFieldMap["QueryDispatcher"] = dispatcher
                return dispatcher
            }
            return cached
        }

        // Same caching as getQueryDispatcher but under its own key, so the query and transaction
        // dispatchers never overwrite each other.
        fun getTransactionDispatcher(db: RoomDatabase): CoroutineDispatcher {
            val cached = db.backingFieldMap["TransactionDispatcher"] as CoroutineDispatcher?
            if (cached == null) {
                val executor: Executor = db.transactionExecutor
                val dispatcher: CoroutineDispatcher = executor.asCoroutineDispatcher()
                db.backingFieldMap["TransactionDispatcher"] = dispatcher
                return dispatcher
            }
            return cached
        }

        // Synchronized on the companion, so the two cache fields are read and written together by
        // one thread at a time.
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val appContext = context.applicationContext
            // A cache hit needs both fields set and the very same application context; any other
            // context forces a fresh query.
            if (ReminderComposeHelpers.appContext != null && cachedInstantApp != null && ReminderComposeHelpers.appContext === appContext) {
                return cachedInstantApp as Boolean
            }
            // Cleared before the query, so if isInstantApp throws, no stale value is left paired
            // with the old context.
            cachedInstantApp = null
            val instantApp = appContext.packageManager.isInstantApp
            cachedInstantApp = instantApp
            ReminderComposeHelpers.appContext = appContext
            return instantApp
        }

        // Returns a property delegate; { listOf() } supplies no migrations, and a null
        // corruptionHandler leaves corruption handling to the library default.
        fun createDataStore(
            name: String,
            corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null
        ): ReadOnlyProperty<Context, DataStore<Preferences>> {
            // SupervisorJob keeps one failed child from cancelling the whole scope, and
            // Dispatchers.IO keeps file access off the main thread.
            val coreJob = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
            return preferencesDataStore(name, corruptionHandler, { listOf() }, coreJob)
        }

        fun setBackPressedOwnerTag(view: View, onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            // Anything that later reads this tag ID from the view gets the owner back.
            view.setTag(2131362291, onBackPressedDispatcherOwner)
        }

        fun setDrawableTint(drawable: Drawable, tint: Int) {
            // The tint is a packed color int applied through DrawableCompat.
            DrawableCompat.setTint(drawable, tint)
        }

        // Runs the block in the calling thread; returns its result or COROUTINE_SUSPENDED
        fun runCoroutineBlock(
            coroutine: u,
            receiver: u,
            block: Function2<*, *, *>
        ): Any? {
            // Any Throwable from the block is caught and wrapped in r_2, so a failure travels
            // through the same path as a normal result.
            val result: Any? = try {
                @Suppress("UNCHECKED_CAST")
                (block as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                r_2(e, false)
            }
            // If the block itself suspended, the marker is returned without handing anything to
            // the coroutine.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // The outcome of the block is passed to the coroutine's R, and what R returns decides
            // the next step.
            val state = coroutine.R(result)
            // When R returns J_2.e, the caller also sees COROUTINE_SUSPENDED.
            if (state === J_2.e) {
                return COROUTINE_SUSPENDED
            }
            // An r_2 state is unwrapped and its a field rethrown, which is how an exception caught
            // above reaches the caller.
            if (state is r_2) {
                throw state.a
            }
            // Any other state goes through J_2.n before it is returned.
            return J_2.n(state)
        }

        fun ViewGroup.setLayoutSuppressed(suppress: Boolean) {
            // From Q the method is public and is called directly; below Q the call is tried once
            // and skipped for good if it proves absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                suppressLayout(suppress)
            } else if (suppressLayoutSupported) {
                try {
                    suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        fun getStyledResourceId(context: Context, attr: Int): Int {
            // Resolves attr against the android.R.style.Animation_Activity style rather than the
            // context's theme.
            val array: TypedArray =
                context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // Yields -1 when the attribute is missing or is not a resource reference.
            val resourceId = array.getResourceId(0, -1)
            // Recycled only after reading, since the array must not be used once recycled.
            array.recycle()
            return resourceId
        }

        @Composable
        fun <VM : ViewModel> composeViewModel(
            modelClass: Class<VM>,
            viewModelStoreOwner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory?
        ): VM {
            // Passes a null key so the ViewModel is stored under its class's default key; with a
            // null factory and an owner lacking a default factory, obtainViewModel falls back to
            // NewInstanceFactory.
            return obtainViewModel(
                viewModelStoreOwner,
                modelClass,
                null,
                factory,
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            )
        }
    }
}
