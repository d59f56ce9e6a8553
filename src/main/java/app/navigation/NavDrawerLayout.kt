/*
 * Builds the pieces of the navigation drawer in Compose: a coloured header with the app icon and
 * name, a lazy list body of drawer entries, and one selectable entry row. The body reads
 * per-category task counts from the TaskViewModel as Compose state and adds them up into a total.
 * It hands the counts, the total, the current route, an add-category flag and the click handler to
 * NavDrawerLazyContent, which builds the list items. The header takes its background from the view
 * model's colorState value, and each entry row wraps NavigationDrawerItemContent in a selectable
 * Surface.
 */
package app.navigation

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.UiEventHandler
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Drawer body: gathers the state the entries need and passes all of it to NavDrawerLazyContent,
 * which supplies the LazyColumn's item content.
 */
@Composable
fun NavDrawerBody(
    drawerItems: List<NavDrawerItem>,
    currentRoute: String?,
    taskViewModel: TaskViewModel,
    onClick: UiEventHandler
) {


    // The MutableState object itself is passed down, not its value, so the list content can both
    // read and set it; it starts false and is kept across recompositions.
    var addCategory = remember { mutableStateOf(false) }

    // Each new map the flow emits recomposes this body, which also recomputes the total below.
    val categoryCountsState = taskViewModel.categoryCounts.collectAsState()

    // Sum of all category counts, e.g. {work=3, home=2} gives 5; an empty map gives 0.
    val totalTasks = categoryCountsState.value.values.sum()
    // The counts are passed as State, not as a map, so the item content reads the value current
    // when it runs.
    LazyColumn(
        modifier = Modifier
        ,
        content = NavDrawerLazyContent(drawerItems, addCategory, currentRoute, totalTasks, categoryCountsState, taskViewModel, onClick)
    )


}


/**
 * Header band, 110dp tall and full width, with the icon and app name centred vertically and
 * aligned to the start.
 */
@Composable
fun NavDrawerHeader(context: Context, taskViewModel: TaskViewModel) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp)
            .background(color = Color(taskViewModel.colorState.value.toArgb())),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Decorative icon: the null contentDescription makes accessibility services skip it.
            Image(
                painter = painterResource(id = R.drawable.todo),
                contentDescription = null,
                modifier = Modifier.size(70.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The explicit fontSize of 24sp takes precedence over the 35sp in style, so the name
            // is drawn at 24sp in serif, bold, with a soft white shadow offset 2px right and down.
            Text(
                text = context.getString(R.string.app_name),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                style = TextStyle(
                    fontSize = 35.sp,
                    fontFamily = FontFamily.Serif,
                    shadow = Shadow(
                        color = Color.White,
                        offset = Offset(2.0f, 2.0f),
                        blurRadius = 10f
                    )
                )
            )
        }
    }

}

/**
 * One drawer row. enabled is passed only to NavigationDrawerItemContent; the Surface's click
 * handling does not read it.
 */
@Composable
fun NavigationDrawerItem(
    item: NavDrawerItem,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    spacerWidth: Dp = 20.dp
) {

    // The padding comes before height and fillMaxWidth, so the 56dp tall shaped surface is inset
    // 12dp from each side of the drawer.
    Surface(
        selected = selected,
        onClick = onClick,
        modifier = modifier
            .padding(PaddingValues(horizontal = 12.dp))
            .semantics {
                // Together with selected, this makes accessibility services announce the row as a
                // tab and report whether it is selected.
                role = Role.Tab
            }
            .height(56.dp)
            .fillMaxWidth(),

        shape = MaterialTheme.shapes.small,
    ) {
        NavigationDrawerItemContent(item, spacerWidth, enabled)
    }
}
