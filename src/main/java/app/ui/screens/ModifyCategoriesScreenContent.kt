/*
 * Lays out a screen for editing categories: a drag-reorderable list, a snackbar host, a bottom
 * button and a conditional dialog, all in one column. Screen state is passed in as shared
 * MutableState holders rather than owned here. The button's handler writes isNewCategory and
 * showDialog, which makes the dialog appear. The dialog's dismiss and confirm handlers receive the
 * same holders, along with pendingName, so they can close or update it. The list content receives
 * the selection, edit text, error and name holders, so edits made inside rows show up wherever
 * those holders are read.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.Job
import androidx.compose.ui.unit.dp
import app.ui.DragDropState
import app.ui.StateResetHandler
import app.ui.components.SelectionDialog
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Captures everything the screen body needs, so that invoke can be handed the scaffold's padding
 * as content. selectedIndex is a plain Int fixed at construction, while the other inputs are
 * holders read at composition time.
 */
class ModifyCategoriesScreenContent(
    private val dragCallbacks: DragDropState,
    private val listState: LazyListState,
    private val snackbarHostState: SnackbarHostState,
    private val isNewCategory: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>,
    private val taskViewModel: TaskViewModel,
    private val context: Context,
    private val hapticFeedback: HapticFeedback,
    private val dragOffset: MutableState<Job?>,
    private val coroutineScope: CoroutineScope,
    private val nameState: State<List<String>>,
    private val colorState: State<Map<String, Color>>,
    private val iconState: State<Map<String, Int>>,
    private val selectedIndex: Int,
    private val selectedItem: MutableState<Boolean?>,
    private val editText: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val pendingName: MutableState<String?>
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val i = taskViewModel
        val context = context
        // Applying the scaffold padding keeps the list, snackbar and button clear of the
        // scaffold's bars.
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues), verticalArrangement = Arrangement.Top)
        {
            // weight(1f) gives the list all the height left over after the snackbar host and the
            // button, which keeps the button at the bottom. Keying pointerInput on dragCallbacks
            // restarts the drag gesture handler if that object changes.
            LazyColumn(
                modifier = Modifier.weight(1f).pointerInput(
                    dragCallbacks,
                    DragGestureHandler(dragCallbacks, hapticFeedback, dragOffset, coroutineScope)
                ),
                state = listState,
                content = TaskListContent2(
                    nameState, dragCallbacks, colorState, iconState, selectedIndex, context,
                    selectedItem, editText, i, errorState, pendingName, isNewCategory, showDialog
                )
            )

            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.padding(all = 16.dp)
            )

            // Bottom Button
            val onShowDialog = remember(isNewCategory, showDialog) {
                // Keyed on the two holders, so the same click handler is reused across
                // recompositions. The casts only widen the holder types to the form
                // DateStateAction accepts.
                DateStateAction(isNewCategory as MutableState<Any?>, showDialog as MutableState<Any?>, 3)
            }
            Button(
                onClick = onShowDialog,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = i.colorState.value)
            ) {
                ButtonLabel(context)
            }

            // Enhanced Bottom Dialog
            if (showDialog.value) {
                // Remembered per showDialog holder, so recomposing while the dialog is open does
                // not create a new dismiss handler.
                val onDismiss = remember(showDialog) { StateResetHandler(showDialog as MutableState<Any?>, 0) }
                // A prefilled name is passed only when editing a category. When creating one, the
                // dialog gets null.
                val n = if (isNewCategory.value) pendingName.value else null
                // The title resource depends on whether a category is being edited.
                val s1 = context.getString(
                    if (isNewCategory.value) 2131886417 else 2131886378
                )
                // Confirming passes the view model plus the isNewCategory, pendingName and
                // showDialog holders to CategoryPickerLambda, which can therefore update the name
                // and dialog state that this screen reads.
                SelectionDialog(
                    onDismiss = onDismiss,
                    onConfirm = CategoryPickerLambda(i, isNewCategory as MutableState<Any?>, pendingName as MutableState<Any?>, showDialog as MutableState<Any?>, 0),
                    viewModel = i,
                    name = n,
                    title = s1
                )
            }
        }
    }
}
