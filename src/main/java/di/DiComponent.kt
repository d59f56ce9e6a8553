package di

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di.ApplicationComponentImpl
import app.di.SwitchingProvider
import collections.KeySet
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

/*
 * Hand-written in place of Hilt's generated activity-retained, activity and view-model components:
 * they hand the view models that SwitchingProvider builds to HiltViewModelFactory, which both
 * MainActivity's default factory and hiltViewModel() use.
 */

/** The activity component: the view-model keys and the view-model component builder. */
class DiComponent(
    val singletonComponent: ApplicationComponentImpl,
    val activityRetainedComponent: ActivityRetainedCImpl,
) : ActivityComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
    override fun getViewModelKeys(): Map<Class<*>, Boolean> = KeySet.of(
        3,
        "com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel",
        "com.talravel.todomaster.presentation.viewmodel.SettingViewModel",
        "com.talravel.todomaster.presentation.viewmodel.TaskViewModel",
    )

    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
        ViewModelCBuilder(singletonComponent, activityRetainedComponent)
}

class ActivityRetainedCImpl(val singletonComponent: ApplicationComponentImpl) :
    ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        override fun activity(activity: Activity): ActivityComponentBuilder = this

        override fun build(): ActivityComponent = DiComponent(singletonComponent, this@ActivityRetainedCImpl)
    }
}

class ViewModelCBuilder(
    val singletonComponent: ApplicationComponentImpl,
    val activityRetainedComponent: ActivityRetainedCImpl,
) : ViewModelComponentBuilder {
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    override fun build(): ViewModelComponent = ViewModelCImpl(singletonComponent)
}

/** Group 2 of SwitchingProvider builds the view models: 0 Pomodoro, 1 Setting, 2 Task. */
class ViewModelCImpl(val singletonComponent: ApplicationComponentImpl) :
    ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(
        mapOf(
            "com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel" to SwitchingProvider(singletonComponent, 0, 2),
            "com.talravel.todomaster.presentation.viewmodel.SettingViewModel" to SwitchingProvider(singletonComponent, 1, 2),
            "com.talravel.todomaster.presentation.viewmodel.TaskViewModel" to SwitchingProvider(singletonComponent, 2, 2),
        )
    )

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}
