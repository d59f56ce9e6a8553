/*
 * Adapts a set of untyped slots into a no-argument composable, reading them as a different
 * parameter list depending on variant. The caller must fill each slot with the type the chosen
 * branch casts it to. A mismatch or a null in a non-null slot fails the cast at composition time,
 * not at construction.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.todo.reminder.SelectionDialog
import app.todo.reminder.WindowSize
import app.ui.ClickActionHandler
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

// Variant 1 shows the selection dialog, any other variant the task nav host.
class ScreenContentLambda(
    private val first: Any?,
    private val second: Any? = null,
    private val third: Any? = null,
    private val fourth: Any? = null,
    private val text: String? = null,
    private val onClick: Any? = null,
    private val context: Any? = null,
    private val variant: Int = 0,
    private val taskViewModel: TaskViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The same slot changes meaning per branch. For example, context must be an android
        // Context for variant 1 but a nullable PomodoroService otherwise.
        when (variant) {
            // text, first, second and every lambda slot must be set here. Only a non-null value
            // passes the non-null casts.
            1 -> SelectionDialog(
                text as String,
                first as List<String>,
                second as Pair<Int, String>,
                third as (Any?) -> Unit,
                onClick as () -> Unit,
                fourth as () -> Unit,
                context as android.content.Context,
                taskViewModel,
            )
            else -> TaskNavHost(
                first as NavHostController,
                second as Modifier,
                third as WindowSize,
                onClick as ClickActionHandler,
                taskViewModel,
                fourth as PomodoroViewModel,
                context as PomodoroService?,
                text as String,
            )
        }
    }
}
