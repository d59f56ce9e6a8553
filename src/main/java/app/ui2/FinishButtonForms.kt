package app.ui2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** FinishButton in the argument order its compiled restart lambda (ComposeCallWrapper) holds them: controller before pager state. */
@Suppress("UNCHECKED_CAST")
@Composable
fun FinishButton(
    currentPage: Int,
    pages: List<*>,
    navController: NavHostController,
    pagerState: PagerState,
    taskViewModel: TaskViewModel
) = FinishButton(currentPage, pages as List<OnboardingModel>, pagerState, navController, taskViewModel)
