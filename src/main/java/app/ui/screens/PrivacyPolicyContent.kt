/*
 * Shows a web page inside an AndroidView, with a centered spinner layered over it while a shared
 * loading flag is true. PrivacyPoliceScreen creates the flag and keeps it across recompositions
 * with remember. It passes the flag and the Context to PrivacyPolicyContent, which hands the same
 * state object to the view factory.
 */
package app.ui.screens

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import app.ui.CallbackLambda2
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class PrivacyPolicyContent(private val context: Context, private val loading: MutableState<Boolean>) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {

        Box(modifier = Modifier.fillMaxSize()) {
            // AndroidView runs factory once to build the view and casts the result to WebView, so
            // any other type throws ClassCastException. It runs update after creation and again on
            // recompositions that change state update reads.
            AndroidView(
                factory = { CallbackLambda2(2, context, loading)(it) as WebView },
                modifier = Modifier.padding(paddingValues),  // apply the padding to the AndroidView
                update = { NavigationCallbackLambda(context, 0)(it) }
            )

            // Reading loading.value subscribes this scope, so the spinner goes away on the next
            // recomposition once the flag turns false. Because it is drawn after the AndroidView
            // in the Box, it sits on top of the page.
            if (loading.value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/** The privacy policy page: the secondary top bar (screen 3) over the policy's WebView. */
@Composable
fun PrivacyPoliceScreen(taskViewModel: TaskViewModel, navController: NavHostController) {
    val context = LocalContext.current
    // True until the WebView's client reports the page finished.
    val loading = remember { mutableStateOf(true) }
    Scaffold(topBar = { ScreenTopBarLambda(taskViewModel, context, navController, 3)() }) {
        PrivacyPolicyContent(context, loading)(it)
    }
}
