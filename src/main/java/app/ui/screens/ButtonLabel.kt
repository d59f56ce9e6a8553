package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.talravel.todomaster.R

/** The label of the category screen's add button. */
@Composable
fun ButtonLabel(context: Context) = Text(context.getString(R.string.addCategory))

/** The label of the theme screen's apply button. */
class ThemeButtonContent(private val context: Context) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) = Text(context.getString(R.string.apply_theme))
}
