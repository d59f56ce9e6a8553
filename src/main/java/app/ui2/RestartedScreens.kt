package app.ui2

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.ui.screens.DynamicFilterScreen
import app.ui.screens.FAQScreen
import app.ui.screens.PrivacyPoliceScreen
import app.ui.screens.ThemeScreen
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * The five screens that ScreenLambda restarts (its imports alias this object as OnboardingScreenKt,
 * FaqScreenKt and TaskScreenKt, the names of its compiled calls). They are the app's screens that
 * take just the task view model and the nav controller; each call runs the screen through its
 * compiled-call form (CompiledScreenCalls.kt, OnboardingScreenCall.kt). The task screen is the
 * filtered task list.
 */
object RestartedScreens {
    fun OnboardingScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        app.ui2.OnboardingScreen(changed, composer, taskViewModel, navController)

    fun faqScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        FAQScreen(changed, composer, taskViewModel, navController)

    fun TaskScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        DynamicFilterScreen(changed, composer, taskViewModel, navController)

    fun privacyPolicyScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        PrivacyPoliceScreen(changed, composer, taskViewModel, navController)

    fun themeScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
        ThemeScreen(changed, composer, taskViewModel, navController)
}
