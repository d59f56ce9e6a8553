package app.di

import app.datastore.SettingsStore
import appcontext.AppContextModule
import com.talravel.todomaster.data.db.TaskDatabase
import markers.ComponentMarker
import provision.InstanceProvider
import repository.FontStyleRepository
import scoping.LazyProvider
import scoping.MemoizingProvider
import usecase.TaskRepositoryUseCase
import usecase.TaskUseCase
import util.LottieAnimationHelper

@Suppress("lint", "warnings")
class ApplicationComponentImpl(
  val applicationContextModule: AppContextModule,
) : ApplicationComponent, dagger.hilt.android.internal.managers.d_2,
  dagger.hilt.android.internal.managers.h_2, ComponentMarker {

  val self: ApplicationComponentImpl = this

  val taskDatabaseProvider: InstanceProvider<TaskDatabase>

  val hiltWorkerFactoryProvider: InstanceProvider<Any>

  val settingsStoreProvider: InstanceProvider<SettingsStore>

  init {
    // Memoized because SwitchingProvider builds a new object on each get; without it every
    // consumer would open its own database.
    this.taskDatabaseProvider = MemoizingProvider.of(SwitchingProvider<TaskDatabase>(this, 1, 1))
    var workerFactoryProvider: InstanceProvider<Any> = SwitchingProvider<Any>(this, 0, 1)
    // Cache the instance lazily unless the provider already caches it
    if (workerFactoryProvider !is LazyProvider<*> && workerFactoryProvider !is MemoizingProvider<*>) {
      val lazyProvider = LazyProvider<Any>()
      // UNSET marks the value as not yet computed, so the first get calls the delegate and later
      // calls reuse the result.
      lazyProvider.instance = LazyProvider.UNSET
      lazyProvider.delegate = workerFactoryProvider
      workerFactoryProvider = lazyProvider
    }
    this.hiltWorkerFactoryProvider = workerFactoryProvider
    this.settingsStoreProvider = MemoizingProvider.of(SwitchingProvider<SettingsStore>(this, 2, 1))
  }

  companion object {

    @JvmStatic
    fun buildTaskUseCases(h: ApplicationComponentImpl): TaskUseCase {
      // The DAO comes from the shared database, while the repository and use cases are rebuilt on
      // each call.
      val localprovideTaskDaoProvider = (h.taskDatabaseProvider.get() as TaskDatabase).taskDao()
      LottieAnimationHelper.requireNonNull(localprovideTaskDaoProvider)
      val taskRepositoryProvider = FontStyleRepository(localprovideTaskDaoProvider)
      // TaskUseCase takes these by position, so the id order here must stay aligned with its
      // parameters.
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
