package com.talravel.todomaster

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.activity.M_2
import androidx.activity.N_2
import androidx.activity.p_2
import androidx.activity.s_2
import androidx.activity.t
import androidx.activity.u
import androidx.activity.v_2
import androidx.activity.w_2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.c_2

import androidx.fragment.app.D_2

import androidx.lifecycle.c0_2

import appcompat.BaseCompatActivity
import appcompat.ContextReadyListener

import collections.KeySet

import com.google.android.gms.internal.measurement.R1_2
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import components.ComponentManager

import connections.BoundServiceConnection

import content.ContentSetter

import contexts.ContextHolder

import dagger.hilt.android.internal.managers.b_2

import di.DiComponent
import app.di.InstallStateHandler
import app.di.NavigationLambda
import app.di.ResultToastCallback

import entrypoints.LottieAnimationHelper

import errors.UpdateException

import handlers.ActivityCallback

import logging.PlayCoreLogger

import navigation.NavHostController

import savedstate.AppCompatStateProvider

import app.ui.screens.MainScreenLambda
import app.ui.screens.SystemBarsLambda

import splash.Api31SplashScreen

import statusbar.AppState

import tasks.MainExecutors
import tasks.PendingTask
import tasks.TaskSource

import updates.LottieCompositionFactory
import updates.LottieDataStore
import updates.UpdateManager
import updates.UpdateService
import updates.UpdateTask

import viewmodel.LazyViewModel

import vmfactory.ViewModelStoreAccess
import vmfactory.ViewModelStoreHolder

import java.util.Objects

class MainActivity : BaseCompatActivity(), ComponentManager {
    @Composable
    fun setSystemUiStatusBarColor(
        color: AppState,
        animate: Color,
    ) {
        // Keyed on both arguments, so a new lambda is built only when one of them changes;
        // SideEffect then runs it after each composition.
        remember(color, animate) { SystemBarsLambda(1, animate.value.toLong(), color) }
            .let { SideEffect(it) }
    }

    var pomodoroService: PomodoroService? = null

    lateinit var navController: NavHostController

    val settingViewModel: SettingViewModel by LazyViewModel(
        SettingViewModel::class,
        p_2(this, 5),
        p_2(this, 4),
        p_2(this, 6),
    )

    lateinit var appUpdateManager: UpdateManager

    val activityResultLauncher =
        registerForActivityResult(D_2(6), ResultToastCallback(this))

    val backPressHandler =
        ActivityCallback(this, 17)

    val updateListener = InstallStateHandler(this)

    @Volatile
    var _component: b_2? = null

    val componentLock = Any()

    var injected = false

    override fun generatedComponent(): Any {
        // _component is @Volatile, so the unlocked read sees a fully built instance; the second
        // check under the lock keeps creation to one.
        if (_component == null) {
            synchronized(componentLock) {
                if (_component == null) {
                    _component = b_2(this as Activity)
                }
            }
        }
        return _component!!.a()
    }

    override fun getDefaultViewModelProviderFactory(): c0_2 {
        val defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory()
        val daggerVmf =
            LottieAnimationHelper
                .get(this, ViewModelStoreAccess::class.java) as DiComponent
        // These are the three view model classes this activity declares through LazyViewModel.
        val viewModelKeys =
            KeySet.of(
                3,
                "com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel",
                "com.talravel.todomaster.presentation.viewmodel.SettingViewModel",
                "com.talravel.todomaster.presentation.viewmodel.TaskViewModel",
            )
        // requireNonNull fails at once if the default factory is null.
        return ViewModelStoreHolder(
            viewModelKeys,
            Objects.requireNonNull(defaultViewModelProviderFactory),
            R1_2(daggerVmf.singletonComponent, daggerVmf.activityRetainedComponent),
        )
    }

    val taskViewModel: TaskViewModel by LazyViewModel(
        TaskViewModel::class,
        p_2(this, 8),
        p_2(this, 7),
        p_2(this, 9),
    )

    val pomodoroViewModel: PomodoroViewModel by LazyViewModel(
        PomodoroViewModel::class,
        p_2(this, 11),
        p_2(this, 10),
        p_2(this, 12),
    )

    val serviceBound = mutableStateOf(false)

    val serviceConnection = BoundServiceConnection(this, 2)

    /**
     * Registered in the constructor so they are already in place when onCreate runs.
     */
    init {
        savedStateRegistry.c("androidx:appcompat", AppCompatStateProvider(this))
        addOnContextAvailableListener(ContextReadyListener(this, 0))
        addOnContextAvailableListener(ContextReadyListener(this, 1))
    }

    companion object {
        @JvmStatic
        fun taskViewModelOf(activity: MainActivity): TaskViewModel = activity.taskViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Splash screen, kept on screen while the condition holds
        val controller: R1_2 =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Api31SplashScreen(this)
            } else {
                R1_2(this)
            }
        controller.w()
        controller.B(ResultToastCallback(this))
        // Edge-to-edge system bars
        val detectDark = M_2.o
        val barStyle =
            N_2(
                0,
                0,
                detectDark,
            )
        val navBarStyle =
            N_2(
                s_2.a,
                s_2.b,
                detectDark,
            )
        val decorView = window.decorView
        val dark =
            detectDark.invoke(decorView.resources) as Boolean
        val darkNav =
            detectDark.invoke(decorView.resources) as Boolean
        // Checked from the highest API level down, so each device gets the most specific
        // implementation; reordering would select an older one.
        val impl: t =
            if (Build.VERSION.SDK_INT >= 30) {
                w_2()
            } else if (Build.VERSION.SDK_INT >= 29) {
                v_2()
            } else if (Build.VERSION.SDK_INT >= 28) {
                u()
            } else {
                t()
            }
        impl.b(barStyle, navBarStyle, window, decorView, dark, darkNav)
        impl.a(window)
        // In-app update manager, created once per process
        val context = applicationContext
        // Locking on the class means concurrent callers create only one LottieDataStore, and later
        // activities reuse it.
        val updateComponent: LottieDataStore =
            synchronized(LottieCompositionFactory::class.java) {
                if (LottieCompositionFactory.instance == null) {
                    val appContext = context.applicationContext
                    // Falls back to the given context when applicationContext returns null.
                    val contextHolder = ContextHolder(appContext ?: context, '\u0000')
                    LottieCompositionFactory.instance = LottieDataStore(contextHolder)
                }
                LottieCompositionFactory.instance
            }
        appUpdateManager = updateComponent.updateManagerProvider.get() as UpdateManager
        val listener = updateListener
        // The manager is locked before its registry, in the same order as in onDestroy, so the two
        // paths cannot lock in opposite order.
        synchronized(appUpdateManager) {
            val registry = appUpdateManager.listenerRegistry
            synchronized(registry) {
                registry.logger.log("registerListener")
                if (listener == null) {
                    throw NullPointerException("Registered Play Core listener should not be null.")
                }
                // Each onCreate adds this activity's listener; onDestroy must remove the same
                // instance or the registry keeps referencing it.
                registry.listeners.add(listener)
                registry.onListenersChanged()
            }
        }
        // Requests update info; fails with error -9 when the update service is unavailable
        val manager = appUpdateManager
        val appPackageName = manager.context.packageName
        val service = manager.service
        val connection = service.connection
        val updateInfoTask: PendingTask
        // Both branches produce a task, so the listener below is attached either way.
        if (connection == null) {
            val logger = UpdateService.logger
            // Priority 6 is Log.ERROR; the check skips formatting when that level is disabled.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.prefix, "onError(%d)", -9))
            }
            val error = UpdateException(-9)
            updateInfoTask = PendingTask()
            updateInfoTask.fail(error)
        } else {
            UpdateService.logger.log("requestUpdateInfo(%s)", appPackageName)
            val source = TaskSource()
            val request = UpdateTask(service, source, appPackageName, source)
            val job = UpdateTask(connection, source, source, request, 2)
            // The request runs on the connection's handler, and its result completes source.task.
            connection.handler().post(job)
            updateInfoTask = source.task
        }
        // The listener always runs on the main thread.
        updateInfoTask.addListener(MainExecutors.mainThread, c_2(NavigationLambda(this, 0), 4))
        ContentSetter
            .setContent(
                this,
                composableLambdaInstance(1884164211, true, MainScreenLambda(this, 2)),
            )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent) {
        val data = intent.data
        // The URI must match exactly, so a query string or trailing slash does not navigate. Only
        // intents delivered through onNewIntent are checked.
        if (data
                ?.toString() == "todomaster://todomaster.example/add_task"
        ) {
            // navController is lateinit and must be set before a new intent arrives.
            navController.navigate("add_task", NavigationLambda(this, 3))
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag stops a second bind when onStart runs again; unbinding happens only in
        // onDestroy, so the binding survives stop and start.
        if (!serviceBound.value) {
            val intent = Intent(this, PomodoroService::class.java)
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (serviceBound.value) {
            unbindService(serviceConnection)
            // The timer job is cancelled together with the unbind, so it never outlives the
            // binding.
            pomodoroViewModel.timerJob?.cancel()
            serviceBound.value = false
        }
        val listener = updateListener
        synchronized(appUpdateManager) {
            val registry = appUpdateManager.listenerRegistry
            synchronized(registry) {
                registry.logger.log("unregisterListener")
                if (listener == null) {
                    throw NullPointerException("Unregistered Play Core listener should not be null.")
                }
                registry.listeners.remove(listener)
                registry.onListenersChanged()
            }
        }
    }
}
