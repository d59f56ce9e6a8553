/*
 * Hosts the Compose UI and wires Hilt view models, Play in-app updates and a bound
 * PomodoroService. onCreate installs the splash screen, enables edge-to-edge, registers an install
 * listener and starts the update check, then sets the content. onDestroy undoes that listener
 * registration. The service is bound in onStart and unbound in onDestroy, gated by the observable
 * serviceBound flag. The view models resolve lazily through the overridden factory getter, which
 * routes the three listed classes through Hilt.
 */
package com.talravel.todomaster

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

import collections.KeySet

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import dagger.hilt.internal.GeneratedComponentManager

import connections.BoundServiceConnection

import dagger.hilt.android.internal.managers.ActivityComponentManager

import di.DiComponent
import di.ViewModelCBuilder
import app.di.InstallStateHandler
import app.di.NavigationLambda
import app.di.ResultToastCallback

import dagger.hilt.EntryPoints

import androidx.navigation.NavHostController

import app.ui.screens.MainScreenLambda
import app.ui.screens.SystemBarsLambda

import com.google.accompanist.systemuicontroller.SystemUiController

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint

import java.util.Objects

class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    @Composable
    fun setSystemUiStatusBarColor(
        color: SystemUiController,
        animate: Color,
    ) {
        // remember is keyed on both controller and color, so the lambda is rebuilt only when
        // either changes; SideEffect then runs it after every successful composition.
        remember(color, animate) { SystemBarsLambda(1, animate.value.toLong(), color) }
            .let { SideEffect(it) }
    }

    var pomodoroService: PomodoroService? = null

    /**
     * handleDeepLink navigates with this, so a deep link arriving before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavHostController

    /**
     * ViewModelLazy resolves on first access; its factory supplier reads the overridden getter
     * below, so Hilt's factory builds the view model.
     */
    val settingViewModel: SettingViewModel by ViewModelLazy(
        SettingViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    lateinit var appUpdateManager: AppUpdateManager

    /**
     * registerForActivityResult must be called before the activity is started; as a field
     * initializer it runs during construction, which satisfies that.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ResultToastCallback(this))

    val updateListener = InstallStateHandler(this)

    @Volatile
    var _component: ActivityComponentManager? = null

    val componentLock = Any()

    var injected = false

    /**
     * Double-checked locking creates the ActivityComponentManager once; later calls skip the lock
     * and delegate to it.
     */
    override fun generatedComponent(): Any {
        if (_component == null) {
            synchronized(componentLock) {
                if (_component == null) {
                    _component = ActivityComponentManager(this as Activity)
                }
            }
        }
        return _component!!.generatedComponent()
    }

    /**
     * Builds a new HiltViewModelFactory on each read; the key set names the view model classes
     * Hilt serves, and other classes go to the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultViewModelProviderFactory = super.defaultViewModelProviderFactory
        val daggerVmf =
            EntryPoints
                .get(this, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java) as DiComponent
        val viewModelKeys =
            KeySet.of(
                3,
                "com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel",
                "com.talravel.todomaster.presentation.viewmodel.SettingViewModel",
                "com.talravel.todomaster.presentation.viewmodel.TaskViewModel",
            )
        return HiltViewModelFactory(
            viewModelKeys,
            Objects.requireNonNull(defaultViewModelProviderFactory),
            ViewModelCBuilder(daggerVmf.singletonComponent, daggerVmf.activityRetainedComponent),
        )
    }

    val taskViewModel: TaskViewModel by ViewModelLazy(
        TaskViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    val pomodoroViewModel: PomodoroViewModel by ViewModelLazy(
        PomodoroViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    /**
     * Compose state, so UI can observe binding; it also gates binding in onStart and unbinding in
     * onDestroy.
     */
    val serviceBound = mutableStateOf(false)

    val serviceConnection = BoundServiceConnection(this, 2)

    companion object {
        @JvmStatic
        fun taskViewModelOf(activity: MainActivity): TaskViewModel = activity.taskViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Splash screen, kept on screen while the condition holds
        val controller = installSplashScreen()
        // The splash screen stays up while this condition returns true.
        controller.setKeepOnScreenCondition(ResultToastCallback(this))
        // Edge-to-edge system bars
        val barStyle =
            SystemBarStyle.auto(
                0,
                0,
            )
        // The navigation bar keeps the default scrims
        enableEdgeToEdge(barStyle)
        // In-app update manager; without the Play Store the update info task fails and the app goes on
        appUpdateManager = AppUpdateManagerFactory.create(this)
        // onDestroy must remove the same listener instance or the manager keeps referencing it.
        appUpdateManager.registerListener(updateListener)
        // Runs only if the update-info task succeeds; failure has no listener here.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(NavigationLambda(this, 0))
        setContent { MainScreenLambda(this, 2)() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent) {
        val data = intent.data
        if (data
                ?.toString() == "todomaster://todomaster.example/add_task"
        ) {
            navController.navigate("add_task", NavigationLambda(this, 3))
        }
    }

    override fun onStart() {
        super.onStart()
        // Skips binding while already bound; BIND_AUTO_CREATE creates the service if it is not
        // running.
        if (!serviceBound.value) {
            val intent = Intent(this, PomodoroService::class.java)
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding only when bound avoids IllegalArgumentException from unbindService on an
        // unregistered connection; the timer job is cancelled and the flag reset with it.
        if (serviceBound.value) {
            unbindService(serviceConnection)
            pomodoroViewModel.timerJob?.cancel()
            serviceBound.value = false
        }
        appUpdateManager.unregisterListener(updateListener)
    }
}
