/*
 * Draws a full-width, multi-line text field as a lazy-list item, with transparent container and
 * indicator colors. The shown text comes from textState when it has any non-whitespace character;
 * otherwise it comes from the view model's nameState, with literal backslash-n pairs turned into
 * line breaks. In both cases an upper-case font style wins over lowerCase. Edits go to
 * SearchTextHandler with kind 1, and the placeholder comes from ContextLambda with kind 4.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.ContextLambda
import app.ui.SearchTextHandler
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.util.Locale

class TaskTextFieldItem(
    val viewModel: TaskViewModel,
    val lowerCase: Boolean,
    val textStyle: TextStyle,
    val fontSize: androidx.compose.ui.unit.TextUnit,
    val fontFamily: FontFamily,
    val textState: MutableState<String>,
    val context: Context) :
    @Composable (LazyItemScope) -> Unit
{
    @Composable
    override
    operator
    fun invoke(scope: LazyItemScope) {
        // Text that is empty or only whitespace shows the view model's description (nameState)
        // instead of the typed text.
        val hasNonBlankText = !textState.value.isBlank()
        // For example, textState holding two spaces and nameState holding Buy, backslash, n, milk
        // shows Buy and milk on two lines.
        val displayText = if (hasNonBlankText) {
            val text = textState.value
            val fontStyle = viewModel.fontStyleModel
            if (fontStyle.isUpperCase) {
                // Locale.ROOT keeps the case mapping independent of the device language, so a
                // Turkish locale does not change how i is mapped.
                val upper = text.uppercase(Locale.ROOT)
                upper
            } else {
                // lowerCase is only consulted when the font style is not upper case.
                if (lowerCase) {
                    val lower = text.lowercase(Locale.ROOT)
                    lower
                } else {
                    text
                }
            }
        } else {
            // nameState is read during composition, so a change to it recomposes this field.
            val text = viewModel.nameState.value
            // Stored text keeps line breaks as literal "\n" sequences
            val unescaped = text.replace("\\n", "\n")
            val fontStyle = viewModel.fontStyleModel
            if (fontStyle.isUpperCase) {
                val upper = unescaped.uppercase(Locale.ROOT)
                upper
            } else {
                if (lowerCase) {
                    val lower = unescaped.lowercase(Locale.ROOT)
                    lower
                } else {
                    unescaped
                }
            }
        }
        // The passed fontSize and fontFamily replace those in textStyle, while all of its other
        // attributes stay as they were.
        val textStyle = textStyle.copy(
            fontSize = fontSize,
            fontFamily = fontFamily)
        val onValueChange = SearchTextHandler(viewModel, textState, 1)
        val modifier = Modifier.fillMaxWidth()
        val placeholderText: @Composable () -> Unit = { ContextLambda(context, 4)() }
        val colors = TextFieldDefaults.colors(
            cursorColor = Color.DarkGray,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent)
        val keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            autoCorrect = true)
        // With singleLine false and maxLines at Int.MAX_VALUE, the field grows with its content
        // instead of scrolling inside one line.
        OutlinedTextField(
            value = displayText,
            onValueChange = onValueChange,
            modifier = modifier,
            placeholder = placeholderText,
            colors = colors,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            enabled = true,
            isError = false,
            visualTransformation = VisualTransformation.None,
            singleLine = false,
            minLines = 1,
            maxLines = Int.MAX_VALUE,
            readOnly = false,
            leadingIcon = null,
            trailingIcon = null,
            prefix = null,
            suffix = null,
            supportingText = null,
            shape = OutlinedTextFieldDefaults.shape)
    }
}
