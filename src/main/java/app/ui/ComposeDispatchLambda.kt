package app.ui

import androidx.compose.runtime.Composable
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.DialogHost
import com.talravel.todomaster.domain.model.FAQItem
import com.talravel.todomaster.domain.model.FontProperties
import app.ui.screens.faqCardContent
import app.ui.screens.editorControls
import app.ui.screens.TaskCompletedAnimation
import app.ui2.OnboardingModel
import app.ui2.PagerScreen
import java.time.DayOfWeek

// settingsVm selects which composable is re-invoked with screen as its argument.
class ComposeDispatchLambda(
    private val screen: Any?,
    private val nav: Int,
    private val settingsVm: Int
) {
    /**
     * Values 0 to 4 each pick a fixed composable, and any other value falls through to
     * DialogHost. screen must match the cast of the chosen branch, or composition throws
     * ClassCastException.
     */
    @Composable
    operator fun invoke() {
        when (this.settingsVm) {
            0 -> DaysOfWeekTitle(
                daysOfWeek = this.screen as ArrayList<DayOfWeek>
            )
            1 -> PagerScreen(
                model = this.screen as OnboardingModel
            )
            2 -> editorControls(
                props = this.screen as FontProperties
            )
            3 -> faqCardContent(
                faqs = this.screen as FAQItem
            )
            4 -> TaskCompletedAnimation(
                onAnimationEnd = this.screen as () -> Unit
            )
            else -> this.screen
                .let {
                    DialogHost(
                        dialogNavigator = this.screen as DialogNavigator
                    )
                }
        }
    }
}

/** The onboarding page under the parameter name ComposeDispatchLambda passes. */
@Composable
private fun PagerScreen(model: OnboardingModel) = PagerScreen(onBoardingModel = model)

/** The completion animation under the parameter name ComposeDispatchLambda passes. */
@Composable
private fun TaskCompletedAnimation(onAnimationEnd: () -> Unit) = TaskCompletedAnimation(onAnimationFinished = onAnimationEnd)
