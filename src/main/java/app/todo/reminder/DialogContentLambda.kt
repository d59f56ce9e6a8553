/*
 * Keeps a dismiss callback, four flags and five actions, and on each composable invocation passes
 * all of them unchanged, in declared order, to DropdownMenuPopup.
 */
package app.todo.reminder

import androidx.compose.runtime.Composable

class DialogContentLambda(
    val onDismiss: () -> Unit,
    val flagA: Boolean,
    val flagB: Boolean,
    val flagC: Boolean,
    val action1: () -> Unit,
    val action2: () -> Unit,
    val action3: () -> Unit,
    val action4: () -> Unit,
    val action5: () -> Unit,
    val flagD: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DropdownMenuPopup(onDismiss, flagA, flagB, flagC, action1, action2, action3, action4, action5, flagD)
    }
}
