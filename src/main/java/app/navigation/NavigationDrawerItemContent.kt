/*
 * Lays out one drawer row from left to right: the icon, a gap of the given width, the title, an
 * optional expand or collapse arrow, and an optional count badge. The title box takes all leftover
 * width, so the arrow and badge sit at the row's end. expanded matters only when the item is
 * expandable, and the badge appears only when a count is set.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.R

@Composable
internal fun NavigationDrawerItemContent(
    item: NavDrawerItem,
    spacerWidth: Dp,
    expanded: Boolean
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(item.icon),
            contentDescription = item.title
        )

        // spacerWidth is the only gap between icon and title; child rows pass 24.dp to set
        // themselves apart from their parent.
        Spacer(modifier = Modifier.width(spacerWidth))

        // weight(1f) takes the remaining width, which pushes the arrow and badge to the right
        // edge.
        Box(modifier = Modifier.weight(1f)) {
            Text(
                text = item.title,
                style = MaterialTheme.typography.titleSmall
            )
        }

        // Only expandable items get an arrow: ic_expand_less while expanded, ic_expand_more while
        // collapsed.
        if (item.isExpandable) {
            Icon(
                painter = painterResource(
                    id = if (expanded) {
                        R.drawable.ic_expand_less
                    } else {
                        R.drawable.ic_expand_more
                    }
                ),
                contentDescription = "Expand/Collapse"
            )
        }

        // The badge is drawn only when badgeCount is non-null; a count of 0 still shows "0".
        item.badgeCount?.let { count: Int ->
            Box(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.secondary,
                        shape = MaterialTheme.shapes.small
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            ) {
                Text(
                    text = count.toString(),
                    color = MaterialTheme.colorScheme.onSecondary
                )
            }
        }
    }
}
