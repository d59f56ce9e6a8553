/*
 * Supplies the composable content for each destination of the task navigation graph. Ids 0 to 8
 * each compose one screen with the view model and the controller. Id 8 also reads navigation
 * arguments and keeps a remembered edit flag. Any other id reuses the two fields as back-stack
 * state and a saveable state holder. invoke receives the animated scope, the back stack entry, the
 * composer and the changed bits, and wraps each body in a trace section that opens and closes only
 * while tracing is on.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.screens.FavoriteScreen
import app.ui.screens.ThemeScreen
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.ui.screens.DynamicFilterScreen
import kotlin.jvm.internal.Lambda
import app.ui2.OnboardingScreen
import app.ui.screens.PrivacyPoliceScreen
import app.reminder.ReminderComposeHelpers
import app.ui.screens.AddTaskScreen as addTaskScreen
import app.ui.screens.FAQScreen as faqScreen
import settings.provideLocalOwners
import app.ui.screens.TrashScreen
import app.ui.AppBarContent

/**
 * Destination content of the task navigation graph, chosen by [caseId].
 * Any other id renders the matching entry of a NavHost back stack.
 */
class TaskNavLambda(
    val caseId: Int,
    val navState: Any?,
    val taskViewModel: Any?,
) : Lambda<Any?>(4), kotlin.Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * This secondary constructor takes the typed pair in a different order and puts the id last.
     * Both fields stay untyped so the fallback branch can store other kinds of value in them.
     */
    constructor(taskViewModel: TaskViewModel, navState: NavHostController, i: Int) : this(i, navState, taskViewModel)

    override fun invoke(
        animatedContentScope: Any?,
        navBackStackEntryState: Any?,
        composerParam: Any?,
        changedParam: Any?
    ): Any? {
        // Every branch casts its inputs with as, so a value of the wrong type for the chosen id
        // throws ClassCastException during composition.
        val composer = composerParam as Composer
        val changed = (changedParam as Number).toInt()
        when (caseId) {
            0 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -871127429, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:134)"
                    )
                }
                // Screens for ids 0 to 7 receive a fixed bit value and the composer, then the view
                // model and controller. Some also take a null argument in between, so each call
                // follows its own screen's parameter order.
                ReminderComposeHelpers.ReminderScreen(
                    72,
                    composer,
                    null,
                    taskViewModel as TaskViewModel,
                    navState as NavHostController
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            8 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -520882825, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:113)"
                    )
                }
                // Id 8 is the only numbered case that reads the back stack entry. arguments may be
                // null, and then all three fallbacks apply. If the bundle exists but lacks a key,
                // getInt gives 0 and getBoolean gives false instead of the fallbacks. getString
                // gives null, so taskId still becomes an empty string.
                val bundle = (navBackStackEntryState as NavBackStackEntry).arguments
                val taskColor = bundle?.getInt("taskColor") ?: -1
                val onEditTask = bundle?.getBoolean("onEditTask") ?: false
                val taskId = bundle?.getString("taskId") ?: ""

                // Remembered state seeded from the "onEditTask" argument
                composer.startReplaceableGroup(-492369756)
                // Composer.Empty marks the first composition at this position, when the state is
                // created from onEditTask and stored. Later passes return the same state object,
                // so a changed onEditTask argument does not reset it.
                var remembered = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    remembered = mutableStateOf(onEditTask)
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceableGroup()
                @Suppress("UNCHECKED_CAST")
                val checkList = remembered as MutableState<Boolean>

                // These locals shadow the untyped fields with their cast values for the
                // named-argument call below.
                val navState = navState as NavHostController
                val taskViewModel = taskViewModel as TaskViewModel
                // checkList is passed as the mutable state itself, so writes made through it
                // persist across recompositions of this branch.
                addTaskScreen(
                    navState = navState,
                    viewModel = taskViewModel,
                    hide = null,
                    navTaskColor = taskColor,
                    navTaskId = taskId,
                    checkList = checkList,
                    composer = composer,
                    changed = 196680
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            1 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1188795068, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:137)"
                    )
                }
                FavoriteScreen(
                    72,
                    composer,
                    null,
                    taskViewModel as TaskViewModel,
                    navState as NavHostController
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            2 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1046249731, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:140)"
                    )
                }
                // The FAQ, theme, filter, privacy and onboarding screens share this four-argument
                // shape with no null slot.
                faqScreen(72, composer, taskViewModel as TaskViewModel, navState as NavHostController)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            3 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1013672766, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:143)"
                    )
                }
                ThemeScreen(
                    72,
                    composer,
                    taskViewModel as TaskViewModel,
                    navState as NavHostController
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            4 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1769155214, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:157)"
                    )
                }
                // The order here matches ids 2, 3 and 6: the bit value, the composer, the view
                // model, then the controller.
                DynamicFilterScreen(72, composer, taskViewModel as TaskViewModel, navState as NavHostController)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            5 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -465889585, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:160)"
                    )
                }
                PrivacyPoliceScreen(72, composer, taskViewModel as TaskViewModel, navState as NavHostController)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            6 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -837228097, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:76)"
                    )
                }
                OnboardingScreen(
                    72,
                    composer,
                    taskViewModel as TaskViewModel,
                    navState as NavHostController
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            7 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1594032912, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:163)"
                    )
                }
                // Like ids 0 and 1, the trash screen takes a null third argument before the view
                // model and controller.
                TrashScreen(72, composer, null, taskViewModel as TaskViewModel, navState as NavHostController)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            else -> {
                // This is the fallback for any id outside 0 to 8. The first argument must be an
                // AnimatedContentScope and the second the NavBackStackEntry being shown.
                val animatedVisibilityScope = animatedContentScope as AnimatedContentScope
                val destination = navBackStackEntryState as NavBackStackEntry
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1440061047, changed, -1,
                        "androidx.navigation.compose.NavHost.<anonymous> (NavHost.kt:301)"
                    )
                }
                // Here taskViewModel must hold a State whose value is a List of entries, and
                // navState must be a SaveableStateHolder; otherwise the casts throw.
                val navBackStackEntries = taskViewModel as State<*>
                val navBackStackEntry = navBackStackEntries.value
                // Latest back stack entry equal to the one being shown
                val backStackEntry =
                    (navBackStackEntry as List<*>).lastOrNull { destination == it } as NavBackStackEntry?

                if (backStackEntry != null) {
                    // This runs only when a matching entry exists. For the list [a, b, a] and
                    // destination a, the last a is used. composableLambda keeps the AppBarContent
                    // body under a fixed key, so each pass finds the same wrapper.
                    val content = composableLambda(
                        composer,
                        -1425390790,
                        true,
                        AppBarContent(
                            5,
                            backStackEntry,
                            animatedVisibilityScope
                        )
                    )
                    // The matched entry, the saveable state holder and the wrapped content are
                    // passed together with the fixed bits 456.
                    provideLocalOwners(
                        backStackEntry,
                        navState as SaveableStateHolder,
                        content,
                        composer,
                        456
                    )
                }
                // With no equal entry in the list, nothing was composed, but the trace section
                // still closes here.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        // Every id returns Unit, whether or not anything was composed.
        return Unit
    }
}
