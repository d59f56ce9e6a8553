/*
 * Three composable lambdas stored as top-level values, each drawing one drawable resource as an
 * icon with no content description, so callers can pass them into composable slots.
 */
package app.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talravel.todomaster.R

val customAppBarLambda9 = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_featured_play_list_24),
        contentDescription = null
    )
}

val customAppBarLambda11 = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_baseline_brightness_3_24),
        contentDescription = null
    )
}

/**
 * Unlike the two above, this one sets its tint to the theme's onSurface color instead of relying
 * on Icon's default content color.
 */
val taskItemLambda3 = @Composable {
    Icon(
        painter = painterResource(R.drawable.ic_round_add_circle_outline_24),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.onSurface,
    )
}
