/*
 * Composes the navigation drawer as a full-width ModalDrawerSheet with square corners and the
 * theme background. Its content is produced by ComposableContentLambda from the context, activity,
 * drawer routes, current destination, coroutine scope and scaffold state.
 */
package app.di

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import app.navigation.NavDrawerItem
import app.ui.ComposableContentLambda
import com.talravel.todomaster.MainActivity
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.DrawerContent(
    context: Context,
    activity: MainActivity,
    routes: List<NavDrawerItem>,
    destination: NavDestination?,
    scope: CoroutineScope,
    scaffoldState: ScaffoldState
) {
    ModalDrawerSheet(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        drawerShape = RoundedCornerShape(0.dp)
    ) {
        // The lambda object is invoked at once with the sheet's ColumnScope as this, so its items
        // are composed inside the sheet. The coroutine scope and scaffold state are passed through
        // unchanged.
        ComposableContentLambda(context, activity, routes, destination, scope, scaffoldState)(this)
    }
}
