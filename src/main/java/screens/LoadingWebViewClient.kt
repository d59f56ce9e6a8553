package screens

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

/** Keeps the privacy page's loading flag: true while a page loads, false once it has finished. */
class LoadingWebViewClient(private val loading: MutableState<Boolean>) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
        loading.value = true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        loading.value = false
    }
}
