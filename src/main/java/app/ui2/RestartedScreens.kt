package app.ui2

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.ui.screens.DynamicFilterScreen
import app.ui.screens.FAQScreen
import app.ui.screens.PrivacyPoliceScreen
import app.ui.screens.ThemeScreen
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * The five screens that ScreenLambda restarts, under the names of its compiled calls (its imports
 * alias this object as OnboardingScreenKt, FaqScreenKt, TaskScreenKt, TaskPageKt and
 * CheckListSection). They are the app's screens that take just the task view model and the nav
 * controller; each call runs the screen through its compiled-call form (CompiledScreenCalls.kt,
 * OnboardingScreenCall.kt). CheckListSection is ThemeScreen, as in TaskNavLambda; the task screen
 * is the filtered task list and the page the privacy policy page.
 */
object RestartedScreens {
    fun OnboardingScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        app.ui2.OnboardingScreen(changed, composer, taskViewModel, navController)

    fun faqScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        FAQScreen(changed, composer, taskViewModel, navController)

    fun TaskScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        DynamicFilterScreen(changed, composer, taskViewModel, navController)

    fun TaskPage(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        PrivacyPoliceScreen(changed, composer, taskViewModel, navController)

    fun show(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        ThemeScreen(changed, composer, taskViewModel, navController)
}
