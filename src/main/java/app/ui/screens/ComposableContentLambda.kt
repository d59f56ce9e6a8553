@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import app.todo.reminder.DisplayPlaceholderImage
import app.ui.CallbackLambda2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.StateResetHandler
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.channels.BufferedChannel
import com.talravel.todomaster.domain.model.FAQItem

/**
 * index selects the block to render and how content is cast. content must have the type that index
 * expects, or the cast throws ClassCastException.
 */
class ComposableContentLambda(val content: Any?, val index: Int) {
        /**
         * As composable content with its scope: animated content (kind 1, the FAQ answer) or a lazy
         * item (kind 2, the empty-list image). Callers pass a lambda that calls this, since a class
         * cannot stand for a composable function type.
         */
        @Composable
        operator fun invoke(scope: Any?) { invoke(scope, null, null) }

        @Suppress("UNCHECKED_CAST")
        @Composable
        operator fun invoke(composable1: Any?, composable2: Any?, composable3: Any?): Any? {
                return when (index) {
                        0 -> {
                                val isExpanded = content as MutableState<Boolean>

                                // remember keyed on isExpanded reuses the same toggle action
                                // across recompositions until a different state object is passed.
                                val onToggleAction = remember(isExpanded) { StateResetHandler(isExpanded as MutableState<Any?>, 9) }

                                IconButton(onClick = onToggleAction, content = {
                                        Icon(if (isExpanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, null)
                                })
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
                                // Drawn 6% of the screen height down; the tint flag is re-read
                                // from the state on each invocation.
                                DisplayPlaceholderImage(
                                        imageRes = 2131231035,
                                        text = "",
                                        topPaddingFraction = 0.06f,
                                        applyColorFilter = showPlaceholder.value
                                )
                        }
                        // Indexes 3 and 4 both return a CallbackLambda2. They differ in the id
                        // and in argument order.
                        3 -> {
                                CallbackLambda2(10, composable3, content as BufferedChannel<*>)
                        }
                        else -> {
                                CallbackLambda2(11, content as Mutex, composable2)
                        }
                }
        }
}
