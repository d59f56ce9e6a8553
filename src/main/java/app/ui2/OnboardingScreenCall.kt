package app.ui2

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.navigation.callComposable
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** The onboarding screen in the compiled-call form that the nav graph's destination body uses (TaskNavLambda 6). */
fun OnboardingScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
    callComposable(composer, changed) { OnboardingScreen(navController, taskViewModel) }
