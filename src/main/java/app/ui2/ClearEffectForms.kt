package app.ui2

import androidx.core.view.WindowInsetsCompat
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * The controller's insets controller in ClearEffect's compiled form (Accompanist keeps its own
 * WindowInsetsControllerCompat private): a is its implementation and o(types) its hide(types).
 */
val SystemUiController.viewHandle: SystemBarsInsets?
    get() = SystemBarsInsets(this)

class SystemBarsInsets(private val controller: SystemUiController) {
    val a: SystemBarsInsets get() = this

    /** Hides the given system bars; the controller's visibility setters hide them through its insets controller. */
    fun o(types: Int) {
        if (types and WindowInsetsCompat.Type.statusBars() != 0) controller.isStatusBarVisible = false
        if (types and WindowInsetsCompat.Type.navigationBars() != 0) controller.isNavigationBarVisible = false
    }
}
