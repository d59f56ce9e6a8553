package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talravel.todomaster.data.model.TaskModel

// Shared composable singletons of the secondary screens (navigation icons, the trash action icon,
// the leading list spacers), pointed at the existing icon and spacer objects.
object HelpIconKt { val navigationIcon: @Composable () -> Unit = { BackIconComposable2() } }
object FavoritesIconKt { val navigationIcon: @Composable () -> Unit = app.ui.BackIconSingleton.instance }
object CategoriesIconKt { val navigationIcon: @Composable () -> Unit = { BackIconLambda3.instance() } }
object PrivacyIconKt { val navigationIcon: @Composable () -> Unit = { PrivacyBackIcon() } }
object ReminderIconKt { val navigationIcon: @Composable () -> Unit = { ReminderBackIconLambda.instance() } }
object SettingsIconKt { val navigationIcon: @Composable () -> Unit = BackIconSingleton }
object ThemeIconKt { val navigationIcon: @Composable () -> Unit = { BackIconLambda2() } }
object TrashScreenSingletons { val actionIcon: @Composable () -> Unit = { TrashIconLambda() } }
object IndexedKeyLambda { val CONTENT_TYPE: (TaskModel) -> Any? = { null } }
object ItemLambdas { val listHeader: @Composable LazyItemScope.() -> Unit = { ReminderSpacerLambda.instance(this) } }

/** The trash screen's leading list spacer, and its navigation icon. */
object EmptyItemContent : @Composable (LazyItemScope) -> Unit by TrashSpacerLambda {
    val navigationIcon: @Composable () -> Unit = { TrashBackIconSingleton() }
}
