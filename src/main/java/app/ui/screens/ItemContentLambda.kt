/*
 * Renders one item of a lazy grid or list in one of three forms: a color-swatch grid cell tied to
 * a TaskViewModel, a text-size option box, or a radio-button row for a labeled pair. Each public
 * constructor fills the private one with a kind tag and three untyped slots, and invoke dispatches
 * on that tag to the item function that casts the slots back to the types that constructor stored.
 * The scope passed to invoke must match the kind, LazyGridItemScope for kind 0 and LazyItemScope
 * otherwise, or the cast throws ClassCastException. Clicks go to separate action objects built
 * from the item and the shared state.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.theme.DefaultCategories
import app.ui.ActionLambda
import app.ui2.TextSizeAction
import app.todo.reminder.PairSelectAction
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The index given to invoke is used directly on items, so it must lie within that list's bounds.
 */
class ItemContentLambda private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val primary: Any?,
    private val secondary: Any?,
) {
    // Item content for a lazy list or grid, chosen by the constructor used
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        // The public constructors only ever set kind to 0, 1 or 2, and any value other than 0 or 1
        // falls through to PairItem.
        when (kind) {
            0 -> with(scope as LazyGridItemScope) { GridItem(index) }
            1 -> with(scope as LazyItemScope) { SizeItem(index) }
            else -> with(scope as LazyItemScope) { PairItem(index) }
        }
    }

    @Composable
    fun LazyGridItemScope.GridItem(index: Int) {
        // Here items is DefaultCategories.colorOptions, and each entry is treated as a list of
        // colors; the cast does not check the element type.
        val categorySteps = items[index] as List<Color>
        val viewModel = primary as TaskViewModel
        val coroutineScope = secondary as CoroutineScope
        val base = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(8.dp))
        // A swatch whose first color equals ColorPalette.defaultColor gets a flat light gray fill
        // instead of a gradient; first() throws on an empty entry.
        val backgroundModifier = if (categorySteps.first() == ColorPalette.defaultColor) {
            base.background(Color(0xFFF0F0F0))
        } else {
            base.background(Brush.horizontalGradient(categorySteps))
        }
        // The black outline needs both a list-equal color match and a visible dialog, so a
        // leftover selection shows no border while the dialog is hidden.
        val isSelected = viewModel.selectedColor.value == categorySteps && viewModel.isDialogVisible.value
        // A fresh ActionLambda is built on each recomposition, carrying the scope, view model,
        // this swatch's colors and the constant 7.
        Box(
            modifier = backgroundModifier
                .border(
                    width = 2.dp,
                    color = if (isSelected) Color.Black else Color.Transparent,
                    shape = RoundedCornerShape(8.dp),
                )
                .clickable(onClick = ActionLambda(coroutineScope, viewModel, categorySteps, 7))
        )
    }

    @Composable
    fun LazyItemScope.SizeItem(index: Int) {
        val sizeOption = items[index] as Int
        val state = primary as MutableState<TextUnit>
        // The option is compared after conversion to sp; for example, option 16 is highlighted
        // only while the state holds 16.sp.
        val isSelected = sizeOption.sp == state.value
        // Keeping the interaction source across recompositions, together with indication = null
        // below, gives a clickable box with no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val callback = secondary as (Int) -> Unit
        // Keyed on state, option and callback, so the action object is rebuilt only when one of
        // them changes.
        val actionLambda = remember(state, sizeOption, callback) {
            TextSizeAction(sizeOption, callback, state, 1)
        }
        Box(
            modifier = Modifier
                .background(
                    color = if (isSelected)
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
                    else
                        MaterialTheme.colorScheme.surfaceBright,
                    shape = RoundedCornerShape(4.dp),
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = actionLambda,
                )
                .padding(8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Each option previews itself by drawing its own number at that font size.
            Text(
                text = sizeOption.toString(),
                color = if (isSelected)
                    MaterialTheme.colorScheme.primary
                else
                    MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = sizeOption.sp),
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    fun LazyItemScope.PairItem(index: Int) {
        val item = items[index] as Pair<String, Any?>
        val selectedItem = secondary as MutableState<Pair<String, Any?>?>
        val viewModel = primary as TaskViewModel
        // Pair equality compares both the label and the value, so options that share a label but
        // hold different values are told apart.
        val selected = item == selectedItem.value
        // The row and its radio button each get their own PairSelectAction for the same item and
        // state, differing only in the last argument.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp)
                .selectable(
                    selected = selected,
                    onClick = PairSelectAction(item, selectedItem, 0),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The selected color is read from the view model's colorFlow value at composition
            // time.
            RadioButton(
                selected = selected,
                onClick = PairSelectAction(item, selectedItem, 1),
                colors = RadioButtonDefaults.colors(
                    selectedColor = viewModel.colorFlow.value,
                    unselectedColor = MaterialTheme.colorScheme.onSurface,
                ),
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = item.first, color = MaterialTheme.colorScheme.onSurface)
        }
    }

    /**
     * Builds a grid item for DefaultCategories.colorOptions; the caller does not supply the swatch
     * list.
     */
    public constructor(
        viewModel: TaskViewModel,
        coroutineScope: CoroutineScope,
    ) : this(
        kind = 0,
        items = DefaultCategories.colorOptions,
        primary = viewModel,
        secondary = coroutineScope,
    )

    /**
     * Builds a size item; selection is read from the state, and the click is handed to a
     * TextSizeAction built from the callback.
     */
    public constructor(
        sizeOptions: List<Int>,
        selected: MutableState<TextUnit>,
        callback: (Int) -> Unit,
        flags: Int, // not read
    ) : this(
        kind = 1,
        items = sizeOptions,
        primary = selected,
        secondary = callback,
    )

    /**
     * The view model is stored as primary and the selection state as secondary, the reverse of the
     * parameter order.
     */
    public constructor(
        options: List<Pair<String, Any?>>,
        selectedItem: MutableState<Pair<String, Any?>?>,
        viewModel: TaskViewModel,
    ) : this(
        kind = 2,
        items = options,
        primary = viewModel,
        secondary = selectedItem,
    )
}
