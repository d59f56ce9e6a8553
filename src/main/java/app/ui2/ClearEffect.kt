/*
 * When the controller's viewHandle is non-null, calls o(1) on its a.
 */
package app.ui2

import com.google.accompanist.systemuicontroller.SystemUiController

fun ClearEffect(nativeViewHandle: SystemUiController) {
    nativeViewHandle.viewHandle?.let { it.a.o(1) }
}
