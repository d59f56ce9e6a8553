/*
 * Builds every object bound in ApplicationComponentImpl, choosing what to build by the pair
 * (group, id). Group 0 gives notification pieces and group 1 gives the worker factory, the Room
 * database and the settings store. Any other group gives the three view models. The view models
 * fetch the database and settings store through the component's memoizing providers, so they share
 * those instances.
 */
package app.di

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.datastore.SettingsStore
import dagger.hilt.android.internal.Contexts as ContextUtils
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.talravel.todomaster.data.db.TaskDatabase
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import migration.MigrationStep
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import dagger.internal.Provider as InstanceProvider
import repository.FontStyleRepository
import androidx.room.Room
import usecase.CheckListRepositoryUseCase
import usecase.CheckListUseCase
import java.util.Objects
import androidx.work.WorkManager as WorkScheduler

// group selects the set of bindings, id the binding within that set
@Suppress("lint", "warnings")
class SwitchingProvider<T : Any>(val component: ApplicationComponentImpl, val id: Int, val group: Int) :
  InstanceProvider<T> {
  /**
   * Each call builds a new object. Any caching comes from the wrappers the component puts around
   * this provider. An id not listed for its group throws AssertionError.
   */
  override fun `get`(): T {
    val instance: Any = when (group) {
      0 -> when (id) {
        0 -> {
          val context: Context = component.applicationContextModule.context
          Objects.requireNonNull(context)
          val notificationManager =
              context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
          Objects.requireNonNull(notificationManager)
          notificationManager
        }

        1 -> {
          val context: Context = component.applicationContextModule.context
          Objects.requireNonNull(context)
          // On Android 8.0 and later, a notification posted through this builder shows only if a
          // channel with this id has been created.
          val notificationBuilder = NotificationBuilder(context, "pomodoro_timer_channel")
          notificationBuilder.setContentTitle("""Pomodoro Session""")
          notificationBuilder.setContentText("""00:00:00""")
          notificationBuilder.setSmallIcon(R.drawable.ic_pomodoro_tomato)
          // Ongoing means the user cannot swipe the notification away. With alert-only-once set,
          // reposting the same notification with new text does not sound or vibrate again.
          notificationBuilder.setOngoing(true)
          notificationBuilder.setOnlyAlertOnce(true)
          // An explicit component plus a VIEW action and a deep-link URI, so MainActivity opens
          // and can read the path from the intent data.
          val deepLinkIntent:
              Intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("todomaster://todomaster.example/pomodoro"), context, MainActivity::class.java)
          // Android 12 and later require a mutability flag. FLAG_UPDATE_CURRENT makes a matching
          // pending intent with request code 100 take this intent's extras.
          val pendingIntent:
              PendingIntent = PendingIntent.getActivity(context, 100, deepLinkIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
          notificationBuilder.setContentIntent(pendingIntent)
          // The builder is returned unbuilt, so a caller can change the content text, for example
          // the "00:00:00" placeholder, before each notify.
          notificationBuilder
        }

        else -> throw AssertionError(id)
      }

      1 -> when (id) {
        // Passes this provider itself, the one with group 1 id 0, to the factory.
        0 -> SwitchingFactory(this)

        1 -> {
          val context: Context = component.applicationContextModule.context
          Objects.requireNonNull(context)
          // Room chains registered migrations by version, so a version 3 file is upgraded through
          // 3→4 and then 4→5.
          val migration3To4 = MigrationStep(3, 4, 0)
          val migration4To5 = MigrationStep(4, 5, 1)
          val databaseBuilder = Room.databaseBuilder(context, TaskDatabase::class.java, "task_database")
          databaseBuilder.addMigrations(migration3To4)
          databaseBuilder.addMigrations(migration4To5)
          // Room opens the file lazily, so a failing migration surfaces on first database access,
          // not here.
          databaseBuilder.build() as TaskDatabase
        }

        2 -> {
          SettingsStore.Companion
          val context: Context = component.applicationContextModule.context
          Objects.requireNonNull(context)
          SettingsStore(context)
        }

        else -> throw AssertionError(id)
      }

      else -> when (id) {
        0 -> {
          val application: Application =
              ContextUtils.getApplication(component.applicationContextModule.context)
          Objects.requireNonNull(application)
          PomodoroViewModel(application)
        }

        1 -> {
          val settingsStore = component.settingsStoreProvider.get() as SettingsStore
          val context: Context = component.applicationContextModule.context
          Objects.requireNonNull(context)
          val database = component.taskDatabaseProvider.get() as TaskDatabase
          SettingViewModel(settingsStore, context, database)
        }

        2 -> {
          // Use-case objects are rebuilt for each TaskViewModel, while the database below is the
          // shared memoized one.
          val taskUseCase = ApplicationComponentImpl.buildTaskUseCases(component)
          val database = component.taskDatabaseProvider.get() as TaskDatabase
          val checkListDao = database.checkListDao()
          Objects.requireNonNull(checkListDao)
          val checkListRepository = FontStyleRepository(checkListDao)
          val useCase2 = CheckListRepositoryUseCase(checkListRepository, 2)
          val useCase1 = CheckListRepositoryUseCase(checkListRepository, 1)
          val useCase3 = CheckListRepositoryUseCase(checkListRepository, 3)
          val useCase0 = CheckListRepositoryUseCase(checkListRepository, 0)
          // The check-list use cases tagged 0 to 3 are passed in the order 2, 3, 0, 1.
          val checkListUseCase = CheckListUseCase(useCase2, useCase3, useCase0, useCase1)
          val settingsStore = component.settingsStoreProvider.get() as SettingsStore
          val context: Context = component.applicationContextModule.context
          Objects.requireNonNull(context)
          // WorkManager.getInstance returns the process-wide instance.
          val workScheduler = WorkScheduler.getInstance(context)
          TaskViewModel(taskUseCase, checkListUseCase, settingsStore, workScheduler)
        }

        else -> throw AssertionError(id)
      }
    }
    // Unchecked cast: if the caller's T does not match what the group and id build, the
    // ClassCastException appears where the value is used.
    return instance as T
  }

}
