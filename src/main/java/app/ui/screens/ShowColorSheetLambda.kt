/*
 * Opens a modal bottom sheet in colour mode: invoke records COLOR as the sheet type first and only
 * then suspends in show(), so whatever reads bottomSheetType sees COLOR before the sheet appears.
 */
package app.ui.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.talravel.todomaster.domain.model.BottomSheetType
import kotlinx.coroutines.CoroutineScope

class ShowColorSheetLambda: suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bottomSheetType.value = (BottomSheetType.COLOR)
        sheetState.show()
    }

    val sheetState: ModalBottomSheetState
    val bottomSheetType: MutableState<BottomSheetType?>

    constructor(sheetState: ModalBottomSheetState, bottomSheetType: MutableState<BottomSheetType?>) {
        this.sheetState = sheetState
        this.bottomSheetType = bottomSheetType
    }
}
