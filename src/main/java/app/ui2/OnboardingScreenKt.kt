/*
 * Shows a five-page onboarding flow: a horizontal pager of image, title and description pages, a
 * row of dots marking the selected page, and a bottom row of buttons. The pager owns the swipe
 * position, and page values reported through collectSnapshotState are stored in a separate index
 * state. Both the dots and the buttons read that index rather than the pager. The buttons also
 * receive the pager state and a coroutine scope for their actions, and on the last page the single
 * button's handler gets the task view model and navigation controller.
 */
package app.ui2

import app.ui.ActionLambda
import app.ui.ClickActionHandler
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.rememberSystemUiController


@Composable
fun OnboardingScreen(
    navController: NavHostController,
    taskViewModel: TaskViewModel
) {
    // List order fixes the page order, and its size drives the pager page count, the number of
    // dots and the last-page test in FinishButton.
    val onboardingPages = listOf(
        OnboardingPages.first,
        OnboardingPages.second,
        OnboardingPages.third,
        OnboardingPages.fourth,
        OnboardingPages.fifth
    )
    val pagerState = rememberPagerState { onboardingPages.size }
    // The index state starts at 0 and is destructured into its current value and a setter; reading
    // the value here means each write recomposes this screen.
    val pageIndexState = remember { mutableStateOf(0) }
    val currentScreenIndex = pageIndexState.component1()
    val setCurrentScreenIndex = pageIndexState.component2()

    val systemUiController = rememberSystemUiController()
    // Keyed on Unit, so the status bar is set white once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        systemUiController.setStatusBarColor(Color.White)
    }

    // Keep the selected index in step with the pager
    LaunchedEffect(pagerState) {
        // Each reported value is cast to Int before it is stored; a value of any other type would
        // throw ClassCastException.
        collectSnapshotState(pagerState) { page ->
            setCurrentScreenIndex(page as Int)
        }
    }


    // The pager is the only weighted child, so it takes all the height left after the dots and
    // buttons are measured.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        // Top: Pager content
        HorizontalPager(
            pagerState,
            Modifier.weight(0.5f)
        ) { pageIndex ->
            PagerScreen(onBoardingModel = onboardingPages[pageIndex])
        }

        // Middle: Dots indicator
        HorizontalPagerIndicator(
            pagerState = currentScreenIndex,
            pages = onboardingPages
        )

        // Bottom: Buttons (Skip and Next/Start)
        FinishButton(
            currentPage = currentScreenIndex,
            pages = onboardingPages,
            pagerState = pagerState,
            navController = navController,
            taskViewModel = taskViewModel
        )
    }
}

/*
Bottom button
 */
@Composable
fun FinishButton(
    currentPage: Int,
    pages: List<OnboardingModel>,
    pagerState: PagerState,
    navController: NavHostController,
    taskViewModel: TaskViewModel
) {
    // The context is handed to the label helpers of each button.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Row for navigation buttons
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 36.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Skip and Next on earlier pages, a single full-width button on the last page

        if (currentPage != pages.size - 1) {
        // Reached only when currentPage is not the last index; with five pages that is indices 0
        // to 3, while index 4 shows the single full-width button instead.
        TextButton(
            onClick =  ActionLambda(coroutineScope, pagerState, pages, 4)
        ){
            // FinishButtonLabel(context) returns a function, which is invoked with the button's
            // RowScope receiver to emit the label.
            FinishButtonLabel(context)(this)

        }
        // currentPage comes from the screen's index state, so it can trail the pager by one update
        // until the collector stores the new page.
        Button(
            onClick = NextPageAction(coroutineScope, currentPage, pagerState)
        )
            {
                // ButtonLabels is given 0 here and 1 on the last page, so the two cases get
                // separate labels.
                with(ButtonLabels(0, context)) { Label() }
            } }
        else {
            // Each click builds a new ClickActionHandler and invokes it at once, rather than
            // building the handler during composition.
            Button(
                onClick =  { ClickActionHandler(7, taskViewModel, navController)() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(16.dp)),
            ) {
                with(ButtonLabels(1, context)) { Label() }
            }
        }

    }

    //  spacer
    Spacer(modifier = Modifier.height(16.dp))
}
@Composable
fun PagerScreen(onBoardingModel: OnboardingModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The image fills the width but is capped at 200dp high, and ContentScale.Fit keeps its
        // aspect ratio inside that box; the null contentDescription leaves it without a spoken
        // label.
        Image(
            painter = painterResource(onBoardingModel.image),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 200.dp)
                .padding(horizontal = 16.dp),
            contentScale = ContentScale.Fit
        )

        Text(
            text = onBoardingModel.title,
            modifier = Modifier.padding(top = 20.dp),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // The font size comes from the theme's titleSmall style, while the line height is fixed at
        // 24sp.
        Text(
            text = onBoardingModel.description,
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .padding(top = 20.dp),
            fontSize = MaterialTheme.typography.titleSmall.fontSize,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}


/*
Dots for indicators
 */
@Composable
fun HorizontalPagerIndicator(pages: List<OnboardingModel>, pagerState: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {

        // One dot per page; the dot whose index equals pagerState is 20dp wide in full primary
        // colour, the others are 10dp at 10% alpha, and only the last dot has no 5dp end gap. With
        // five pages the centred row is 4×5 + 4×10 + 20 = 80dp wide.
        repeat(pages.size) { iteration ->
            Box(
                modifier = Modifier
                    .padding(end = if(iteration == pages.size - 1) 0.dp else 5.dp)
                    .width(if(iteration == pagerState) 20.dp else 10.dp)
                    .height(10.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        color =
                            if(iteration == pagerState)  MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
                    )
            )

        }
    }
}
