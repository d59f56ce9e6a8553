/*
 * Shows a selectable list inside a rounded card, with a title above and an end-aligned pair of
 * buttons below. ItemContentLambda builds each row from the shared selection state, so a pick made
 * in the list is what the OK button later reads from selection.value. The generic items and
 * selection parameters are cast to Pair<String, Any?> forms for the rows, so callers must supply
 * pairs.
 */
package app.todo.reminder

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screens.ItemContentLambda
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Card listing items with two end-aligned buttons: Cancel only calls onConfirm (the dialog's
 * dismiss); OK sends the current selection to onSelect and then calls onCancel (the dialog's confirm).
 */
@Composable
fun SelectionDialogCard(
    title: String,
    items: List<Any?>,
    selection: MutableState<Any?>,
    viewModel: TaskViewModel,
    onConfirm: () -> Unit,
    onSelect: (Any?) -> Unit,
    onCancel: () -> Unit,
    context: Context
) {
    val shape = RoundedCornerShape(16.dp)
    Card(backgroundColor = MaterialTheme.colorScheme.onPrimary, shape = shape, modifier = Modifier.wrapContentHeight()) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = title,
                modifier = Modifier.padding(start = 12.dp),
                style = MaterialTheme.typography.titleLarge,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The 350dp cap keeps a long list scrolling inside the card instead of pushing the
            // buttons out of view.
            LazyColumn(modifier = Modifier.heightIn(max = 350.dp)) {
                // There is one row per index: ItemContentLambda returns a row function, which is
                // then called with this item scope and the index.
                items(items.size) { index ->
                    ItemContentLambda(items as List<Pair<String, Any?>>, selection as MutableState<Pair<String, Any?>?>, viewModel)(this, index)
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 24.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // The weighted spacer takes all the free width, so both buttons sit at the row's
                // end.
                Spacer(modifier = Modifier.weight(1f))
                TextButton(onClick = onConfirm) {
                    // Passing null flags means this label is always the cancel string.
                    DynamicButtonText(null, context, viewModel)
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Keyed on its three inputs, the lambda is rebuilt only when one of them changes.
                // It reads selection.value when clicked, so it sends the latest pick rather than
                // the one seen at composition.
                val actionLambda = remember(onSelect, selection, onCancel) {
                    {
                        // onSelect receives the value before onCancel runs.
                        onSelect(selection.value)
                        onCancel()
                    }
                }
                TextButton(onClick = actionLambda) {
                    ActionButtonText(context, viewModel)
                }
            }
        }
    }
}
