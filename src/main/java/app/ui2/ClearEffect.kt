package app.ui2

import com.google.accompanist.systemuicontroller.SystemUiController as AppState

fun ClearEffect(nativeViewHandle: AppState) {
    // Does nothing when viewHandle is null.
    nativeViewHandle.viewHandle?.let { it.a.o(1) }
}
