/*
 * Stores the arguments for a draggable list row, a finish button or the task tab buttons, so that
 * one call with no arguments can compose that item later. Each constructor fixes fn and packs its
 * arguments into four untyped slots. invoke casts the slots back according to fn. The slot order
 * differs between constructors, so a constructor and its branch in invoke must be changed
 * together.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.foundation.pager.PagerState as PageState
import androidx.navigation.NavHostController as Router
import app.ui.screens.TaskTabButtons
import app.ui2.FinishButton
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

// Re-invokes one of three composables with its captured arguments; fn selects which one.
class ComposeCallWrapper {

    /**
     * Set to 0 by the drag-row constructor, 1 by the finish-button constructor and 2 by the
     * tab-button constructor; invoke treats any value other than 0 or 1 as 2.
     */
    private val fn: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val changedFlags: Int
    private val opcode: Int

    constructor(
        opcode: Int,
        items: List<*>,
        modifier: Modifier,
        viewModel: TaskViewModel,
        onTabSelected: Function1<Int, Unit>,
        changedFlags: Int
    ) {
        fn = 2
        this.opcode = opcode
        first = items
        third = modifier
        // Here second holds the view model and third the modifier, the reverse of the
        // finish-button constructor's use of second and third; the else branch in invoke reads
        // them in this order.
        second = viewModel
        fourth = onTabSelected
        this.changedFlags = changedFlags
    }

    constructor(
        opcode: Int,
        items: List<*>,
        router: Router,
        pageState: PageState,
        viewModel: TaskViewModel,
        changedFlags: Int
    ) {
        fn = 1
        this.opcode = opcode
        first = items
        second = router
        third = pageState
        fourth = viewModel
        this.changedFlags = changedFlags
    }

    constructor(
        scope: LazyItemScope,
        dragDropState: DragDropState,
        opcode: Int,
        modifier: Modifier,
        content: ComposableLambda,
        changedFlags: Int
    ) {
        // Only this constructor takes the item scope first and the index (opcode) third.
        fn = 0
        first = scope
        second = dragDropState
        this.opcode = opcode
        third = modifier
        fourth = content
        this.changedFlags = changedFlags
    }

    @Composable
    operator fun invoke() {
        when (fn) {
            // A slot holding a different type than its constructor stored fails here with
            // ClassCastException during composition.
            0 -> (first as LazyItemScope).DraggableItem(
                second as DragDropState,
                opcode,
                third as Modifier,
                fourth as @Composable ColumnScope.(Boolean) -> Unit
            )
            1 -> FinishButton(
                opcode,
                first as List<*>,
                second as Router,
                third as PageState,
                fourth as TaskViewModel
            )
            else -> TaskTabButtons(
                opcode,
                first as List<String>,
                third as Modifier,
                second as TaskViewModel,
                fourth as Function1<Int, Unit>
            )
        }
    }
}
