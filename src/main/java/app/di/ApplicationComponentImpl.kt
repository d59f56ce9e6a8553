/*
 * Builds the application-level dependency graph: the constructor wires cached providers for the
 * task database, the worker factory and the settings store. Each provider is a SwitchingProvider
 * that builds its object by group and id. The two builder methods hand `self` to the child
 * components for activity-retained and service scopes, and those components draw shared objects
 * from these providers. `buildTaskUseCases` builds a task use-case bundle on top of the cached
 * database.
 */
package app.di

import app.datastore.SettingsStore
import appcontext.AppContextModule
import com.talravel.todomaster.data.db.TaskDatabase
import android.app.Service
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck as MemoizingProvider
import dagger.internal.Provider as InstanceProvider
import di.ActivityRetainedCImpl
import di.ServiceCImpl
import repository.FontStyleRepository
import scoping.LazyProvider
import usecase.TaskRepositoryUseCase
import usecase.TaskUseCase
import java.util.Objects

@Suppress("lint", "warnings")
class ApplicationComponentImpl(
  val applicationContextModule: AppContextModule,
) : ApplicationComponent,
  dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
  dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {

  /**
   * Inside the anonymous builder objects below, `this` is the builder itself, so they pass `self`
   * to reach this component.
   */
  val self: ApplicationComponentImpl = this

  val taskDatabaseProvider: InstanceProvider<TaskDatabase>

  val hiltWorkerFactoryProvider: InstanceProvider<Any>

  val settingsStoreProvider: InstanceProvider<SettingsStore>

  init {
    // With the memoizing wrapper, the Room database from group 1 id 1 is built once and then
    // shared by every later `get` through this component.
    this.taskDatabaseProvider = MemoizingProvider.provider<TaskDatabase>(SwitchingProvider<TaskDatabase>(this, 1, 1))
    // Group 1 id 0 yields a SwitchingFactory that wraps this provider.
    var workerFactoryProvider: InstanceProvider<Any> = SwitchingProvider<Any>(this, 0, 1)
    // Cache the instance lazily unless the provider already caches it
    if (workerFactoryProvider !is LazyProvider<*> && workerFactoryProvider !is MemoizingProvider<*>) {
      // A freshly built SwitchingProvider is neither of the two checked types, so this branch
      // always runs. The wrapper starts with `instance` set to UNSET and `delegate` pointing at
      // that provider.
      val lazyProvider = LazyProvider<Any>()
      lazyProvider.instance = LazyProvider.UNSET
      lazyProvider.delegate = workerFactoryProvider
      workerFactoryProvider = lazyProvider
    }
    this.hiltWorkerFactoryProvider = workerFactoryProvider
    // Group 1 id 2 builds SettingsStore. It is memoized like the database, so the view models
    // built in SwitchingProvider share one store.
    this.settingsStoreProvider = MemoizingProvider.provider<SettingsStore>(SwitchingProvider<SettingsStore>(this, 2, 1))
  }

  /**
   * The saved-state holder is ignored. `build` creates a new activity-retained component backed by
   * this one on every call.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      object : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

        override fun build(): ActivityRetainedComponent = ActivityRetainedCImpl(self)
      }

  /**
   * The given Service is not stored. Each `build` returns a new ServiceCImpl that holds only this
   * component.
   */
  override fun serviceComponentBuilder(): ServiceComponentBuilder =
      object : ServiceComponentBuilder {
        override fun service(service: Service): ServiceComponentBuilder = this

        override fun build(): ServiceComponent = ServiceCImpl(self)
      }

  companion object {

    @JvmStatic
    fun buildTaskUseCases(h: ApplicationComponentImpl): TaskUseCase {
      val localprovideTaskDaoProvider = (h.taskDatabaseProvider.get() as TaskDatabase).taskDao()
      // Throws NullPointerException if the DAO comes back null.
      Objects.requireNonNull(localprovideTaskDaoProvider)
      val taskRepositoryProvider = FontStyleRepository(localprovideTaskDaoProvider)
      return TaskUseCase(TaskRepositoryUseCase(taskRepositoryProvider, 10),
          TaskRepositoryUseCase(taskRepositoryProvider, 4),
          TaskRepositoryUseCase(taskRepositoryProvider, 7),
          TaskRepositoryUseCase(taskRepositoryProvider, 5),
          TaskRepositoryUseCase(taskRepositoryProvider, 6),
          TaskRepositoryUseCase(taskRepositoryProvider, 8),
          TaskRepositoryUseCase(taskRepositoryProvider, 3),
          TaskRepositoryUseCase(taskRepositoryProvider, 9),
          TaskRepositoryUseCase(taskRepositoryProvider, 11),
          TaskRepositoryUseCase(taskRepositoryProvider, 2),
          TaskRepositoryUseCase(taskRepositoryProvider, 1),
          TaskRepositoryUseCase(taskRepositoryProvider, 0))
    }
  }
}
