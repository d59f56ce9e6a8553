package app.ui

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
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

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Opt-in is needed because TextFieldDefaults.textFieldColors is experimental Material3 API.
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
        taskViewModel = taskViewModel,
        tap = queryState
    ),
    modifier = Modifier
        .fillMaxWidth()
        .focusRequester(focusRequester),
    colors = TextFieldDefaults.textFieldColors(
        focusedTextColor = Color.White,
        containerColor = Color.Transparent,
        cursorColor = Color.White,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent
    ),
    textStyle = TextStyle(fontSize = 16.sp),
    placeholder = { SearchPlaceholder(context) },
    trailingIcon = { SearchTrailingIcon(queryState, taskViewModel) }
) }
