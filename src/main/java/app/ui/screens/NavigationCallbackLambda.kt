/*
 * Implements a one-argument callback whose expected argument depends on kind. Kind 0 takes a
 * WebView and loads the privacy policy URL from resources, and kind 1 takes a permission result
 * Boolean and shows a short toast only when it is false. Any other kind takes an optional saved
 * Bundle and builds a navigation controller, restoring it from the Bundle when one is given.
 */
package app.ui.screens

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast

import app.navigation.createNavController

import com.talravel.todomaster.R

class NavigationCallbackLambda(
    private val context: Context,
    private val kind: Int,
) : Function1<Any?, Any> {
    // 0: loads the URL into the WebView, 1: reports a denied permission,
    // otherwise: creates a NavController and restores it from the saved Bundle
    override fun invoke(value: Any?): Any {
        when (kind) {
            // The casts throw ClassCastException if the argument does not match the kind.
            0 -> (value as WebView).loadUrl(context.getString(R.string.privacy_policy_url))
            1 -> if (!(value as Boolean)) {
                Toast
                    .makeText(
                        context,
                        context.getString(R.string.post_notifications_permission_denied),
                        Toast.LENGTH_SHORT,
                    ).show()
            }
            else -> {
                val navController = createNavController(context)
                val bundle = value as Bundle?
                if (bundle != null) {
                    navController.restoreState(bundle)
                }
                // Only this branch returns a value, the NavController; the other branches fall
                // through to return Unit.
                return navController
            }
        }
        return Unit
    }
}
