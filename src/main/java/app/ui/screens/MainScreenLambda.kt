/*
 * Renders one of three pieces of UI, chosen by the variant number given at construction. Variant 0
 * shows the value as text, and variant 1 shows an icon chosen from a calendar view mode held in a
 * MutableState. Any other variant treats the value as the main activity and composes the app root:
 * it sets up a navigation controller, collects the theme and task state, registers a launcher
 * shortcut, can request a permission, and then wraps the main scaffold in the app theme.
 */
package app.ui.screens

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon as DrawableIcon
import android.net.Uri
import android.os.Build
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.navigation.compose.rememberNavController
import app.di.MainScaffoldLambda
import app.theme.AppTheme
import app.todo.reminder.RequestPermission
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.domain.model.CalenderViewMode

/**
 * The expected type of value depends on variant: a String for 0, a MutableState holding a
 * CalenderViewMode for 1, and MainActivity for any other. A mismatched pair fails with a
 * ClassCastException at the cast.
 */
class MainScreenLambda(
    private val value: Any?,
    private val variant: Int
) {

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                Text(value as String)
            }
            1 -> {
                // The state is read during composition, so changing the view mode recomposes and
                // swaps the icon. WEEKLY picks one drawable and every other mode picks the second.
                val viewMode = (value as MutableState<*>).value as CalenderViewMode
                val painter = if (viewMode == CalenderViewMode.WEEKLY) {
                    painterResource(2131230851)
                } else {
                    painterResource(2131230852)
                }
                Icon(painter, contentDescription = null)
            }
            else -> {
                val activity = value as MainActivity
                val c0 = activity.taskViewModel.currentRoute
                // rememberNavController keeps the same controller across recompositions, so the
                // activity field points at the controller the scaffold uses.
                activity.navController = rememberNavController()
                // collectAsState exposes the view model flows as State, so the theme and the
                // scaffold recompose whenever they emit.
                val darkTheme = activity.settingViewModel.isDarkMode.collectAsState()
                val taskState = activity.taskViewModel.taskState.collectAsState()
                val localContext = LocalContext.current
                val systemService = localContext.getSystemService(ShortcutManager::class.java)

                // Dynamic launcher shortcut that opens the add-task screen
                val info = ShortcutInfo.Builder(localContext, "quick_add_task")
                    .setShortLabel(activity.getString(2131886441))
                    .setLongLabel(activity.getString(2131886442))
                    .setIcon(DrawableIcon.createWithResource(localContext, 2131230843))
                    .setIntent(Intent(localContext, MainActivity::class.java).apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse("todomaster://todomaster.example/add_task")
                        flags = 268468224
                    })
                    .build()
                // getSystemService can return null, hence the safe call. setDynamicShortcuts
                // replaces the app's whole dynamic shortcut list with this single entry.
                systemService?.setDynamicShortcuts(listOf(info))

                // The permission request is composed only while the current route value equals
                // "task_detail" and the device runs API 33 or higher.
                if (c0.value == "task_detail" && Build.VERSION.SDK_INT >= 33) {
                    RequestPermission(localContext)
                }

                AppTheme.TodoMasterTheme(darkTheme.value, false) {
                    MainScaffoldLambda(activity, localContext, c0, taskState)()
                }
            }
        }
    }
}
