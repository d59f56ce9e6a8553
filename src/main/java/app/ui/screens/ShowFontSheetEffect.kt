/*
 * Sets the FONT sheet type before calling show, so the sheet opens with font content; invoke
 * suspends until show returns and must run in a coroutine.
 */
package app.ui.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.talravel.todomaster.domain.model.BottomSheetType

class ShowFontSheetEffect(
    private val sheetState: ModalBottomSheetState,
    private val selectedType: MutableState<BottomSheetType?>
)
{
    suspend operator fun invoke()
    {
        selectedType.value = BottomSheetType.FONT
        sheetState.show()
    }
}
