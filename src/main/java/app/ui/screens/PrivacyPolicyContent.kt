package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.CallbackLambda2

/**
 * The loading state comes from the caller, so whatever sets it also controls when the spinner
 * shows.
 */
class PrivacyPolicyContent(private val context: Context, private val loading: MutableState<Boolean>) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {

        Box(modifier = Modifier.fillMaxSize()) {
            AndroidView(
                factory = CallbackLambda2(2, context, loading),
                modifier = Modifier.padding(paddingValues),  // apply the padding to the AndroidView
                update = NavigationCallbackLambda(context, 0)
            )

            // Declared after the AndroidView so the spinner draws on top of it. Reading
            // loading.value here makes the screen recompose whenever the flag changes.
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
