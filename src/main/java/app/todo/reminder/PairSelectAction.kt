package app.todo.reminder

import androidx.compose.runtime.MutableState

/** Selects item in selection (written from ItemContentLambda: the row and its radio button, variants 0 and 1). */
class PairSelectAction(private val item: Pair<String, Any?>, private val selection: MutableState<Pair<String, Any?>?>, private val variant: Int) : () -> Unit {
    override fun invoke() {
        selection.value = item
    }
}
