/*
 * Provides the search box for an app bar: a full-width Material 3 TextField showing queryState,
 * with a translucent hint and a trailing control. Each keystroke goes to the handler built by
 * SearchTextHandler, which is given the view model and this same queryState, so the state shown
 * and the state handed to the handler are one object. The focus requester lets a caller move focus
 * into the field.
 */
package app.ui

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.R

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Container and indicator colours are transparent, so only the white text, the white cursor and
 * the hint show against whatever lies behind the field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchTextFieldContent(
    focusRequester: FocusRequester,
    queryState: MutableState<String>,
    taskViewModel: TaskViewModel,
    context: Context
) { TextField(
    value = queryState.value,
    onValueChange = SearchTextHandler(
        viewModel = taskViewModel,
        state = queryState, kind = 0
    ),
    modifier = Modifier
        .fillMaxWidth()
        .focusRequester(focusRequester),
    colors = TextFieldDefaults.colors(
        focusedTextColor = Color.White,
        focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent,
        cursorColor = Color.White,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent
    ),
    textStyle = TextStyle(fontSize = 16.sp),
    placeholder = { SearchPlaceholder(context) },
    trailingIcon = { SearchTrailingIcon(queryState, taskViewModel) }
) }

/** The search field's hint. */
@Composable
fun SearchPlaceholder(context: Context) {
    Text(text = context.getString(R.string.search_hint), color = Color.White.copy(alpha = 0.7f))
}

/** The clear-text button, drawn once the query has a character (AppBarContent kind 0). */
@Composable
fun SearchTrailingIcon(queryState: MutableState<String>, taskViewModel: TaskViewModel) {
    // AppBarContent yields a function, which is called here at once to emit the icon.
    AppBarContent(0, queryState, taskViewModel)()
}
