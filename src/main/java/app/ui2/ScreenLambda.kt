/*
 * Restarts one of five screen composables: Compose calls it with a Composer and flags, and it
 * calls the chosen screen again with the captured view model and navigation controller. switchId
 * picks the screen, and the captured changedFlags, not the passed flags, go to the call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui2.RestartedScreens
import app.ui2.RestartedScreens as FaqScreenKt
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController
import app.ui2.RestartedScreens as TaskScreenKt
import app.ui2.RestartedScreens as OnboardingScreenKt

class ScreenLambda(
    private val viewModel: TaskViewModel,
    private val onAction: NavHostController,
    private val changedFlags: Int,
    private val switchId: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Takes the same four values with the first two swapped, so either order builds the same
     * object.
     */
    constructor(
        onAction: NavHostController,
        viewModel: TaskViewModel,
        changedFlags: Int,
        switchId: Int,
    ) : this(viewModel, onAction, changedFlags, switchId)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        // The passed flags are only type-checked; the captured ones are used.
        (p2 as Number).toInt()
        // Bit 1 is always forced on before updating, so captured flags 0x6 become 0x7.
        val flags = updateChangedFlags(changedFlags or 1)
        // Values 0 to 3 pick a named screen, and any other switchId, negative ones included, shows
        // the theme screen.
        when (switchId) {
            0 -> OnboardingScreenKt.OnboardingScreen(flags, composer, viewModel, onAction)
            1 -> FaqScreenKt.faqScreen(flags, composer, viewModel, onAction)
            2 -> TaskScreenKt.TaskScreen(flags, composer, viewModel, onAction)
            3 -> RestartedScreens.privacyPolicyScreen(flags, composer, viewModel, onAction)
            else -> RestartedScreens.themeScreen(flags, composer, viewModel, onAction)
        }
        return Unit
    }
}
