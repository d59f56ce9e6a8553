package app.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import app.todo.reminder.DisplayPlaceholderImage
import app.ui.CallbackLambda2
import app.ui.components.ExpandToggleAction
import app.ui.components.ReminderHandler
import app.ui.components.TaskSelectionHandler
import com.talravel.todomaster.domain.model.FAQItem

/**
 * index selects the block to render and how content is cast. content must have the type that index
 * expects, or the cast throws ClassCastException.
 */
class ComposableContentLambda(val content: Any?, val index: Int) :
        (Any?, Any?, Any?) -> Any? {
        @Suppress("UNCHECKED_CAST")
        override operator fun invoke(composable1: Any?, composable2: Any?, composable3: Any?): Any? {
                return when (index) {
                        0 -> {
                                val isExpanded = content as MutableState<Boolean>

                                // remember keyed on isExpanded reuses the same toggle action
                                // across recompositions until a different state object is passed.
                                val onToggleAction = remember(isExpanded) { ExpandToggleAction(isExpanded, 4) }

                                IconButton(onClick = onToggleAction, content = ExpandIconContent(isExpanded, 1))
                        }
                        1 -> {
                                val item = content as FAQItem

                                Text(
                                        text = item.answer,
                                        fontSize = 14.sp
                                )
                        }
                        2 -> {
                                val showPlaceholder = content as State<Boolean>
                                // Drawn at 0.06 alpha, so the image is nearly transparent. show is
                                // re-read from the state on each invocation.
                                DisplayPlaceholderImage(
                                        resourceId = 2131231035,
                                        contentDescription = "",
                                        alpha = 0.06f,
                                        show = showPlaceholder.value
                                )
                        }
                        // Indexes 3 and 4 both pass composable1 to a_2.r first, then return a
                        // CallbackLambda2. They differ in the id and in argument order.
                        3 -> {
                                androidx.compose.runtime.changelist.a_2.r(composable1)
                                CallbackLambda2(10, composable3, content as TaskSelectionHandler)
                        }
                        else -> {
                                androidx.compose.runtime.changelist.a_2.r(composable1)
                                CallbackLambda2(11, content as ReminderHandler, composable2)
                        }
                }
        }
}
