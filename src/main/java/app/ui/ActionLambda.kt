package app.ui

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A click action picked by kind. Kind 4 (onboarding Skip) scrolls the pager in second to the last
 * of the pages in third, in the scope first. Kind 12 is the settings export row.
 */
class ActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            4 -> (first as CoroutineScope).launch {
                (second as PagerState).animateScrollToPage((third as List<*>).size - 1)
            }
            // Settings export row: with no tasks only the snackbar flag in third is set, otherwise
            // the document picker in first asks where to write the archive.
            12 -> if ((second as State<List<*>>).value.isEmpty()) {
                (third as MutableState<Boolean>).value = true
            } else {
                (first as ManagedActivityResultLauncher<String, Uri?>).launch("backup.zip")
            }
        }
    }
}
