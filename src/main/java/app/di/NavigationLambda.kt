/*
 * Runs one of two jobs chosen by kind. Kind 0 takes an AppUpdateInfo and starts a flexible in-app
 * update when one is allowed. Every other kind configures a NavOptionsBuilder so that navigation
 * pops back toward the graph's start and launches single-top. The argument must match kind, or the
 * cast throws ClassCastException.
 */
package app.di

import android.content.IntentSender
import android.widget.Toast
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import app.di.PopUpToLambda
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.talravel.todomaster.MainActivity

class NavigationLambda(
    private val activity: MainActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (kind) {
            0 -> {
                val appUpdateInfo = any as AppUpdateInfo
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build())
                ) {
                    try {
                        // The outcome of the update flow is delivered to the activity's
                        // activityResultLauncher.
                        activity.appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            activity.activityResultLauncher,
                            AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        // A failed intent send is shown as a long toast carrying the exception
                        // message, and the exception does not propagate.
                        Toast.makeText(
                            activity.getApplicationContext(),
                            "Update error: " + e.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            1 -> {
                (any as NavOptionsBuilder).apply {
                    val controller = activity.navController
                    // findStartDestination descends through nested graphs to a real destination.
                    // Saving state here lets restoreState bring the tab's back stack back later.
                    popUpTo(controller.graph.findStartDestination().id, PopUpToLambda.saveState)
                    launchSingleTop = true
                    restoreState = true
                }
            }
            2 -> {
                (any as NavOptionsBuilder).apply {
                    val controller = activity.navController
                    // Kind 2 pops by start route instead of by id. If the graph has no start
                    // route, popUpTo is not set and only the two flags apply.
                    val startRoute = controller.graph.startDestinationRoute
                    if (startRoute != null) {
                        popUpTo(startRoute, PopUpToLambda.saveStateForRoute)
                    }
                    launchSingleTop = true
                    restoreState = true
                }
            }
            else -> {
                (any as NavOptionsBuilder).apply {
                    val controller = activity.navController
                    // The pop is inclusive, so the start destination itself is removed, and no
                    // state is saved or restored.
                    popUpTo(controller.graph.startDestinationId, PopUpToLambda.inclusive)
                    launchSingleTop = true
                }
            }

        }
    }
}
