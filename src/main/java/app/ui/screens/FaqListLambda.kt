package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.todo.reminder.DrawerItemsCatalog

/**
 * Content of the FAQ screen: a lazy column padded by the scaffold and drawn on the surface colour.
 */
object FaqListLambda {
    /**
     * Padding comes before background, so the surface colour fills only the area inside the
     * scaffold padding.
     */
    val instance: @Composable (PaddingValues) -> Unit = { paddingValue ->
        LazyColumn(
            modifier = Modifier
                .padding(paddingValue)
                .background(MaterialTheme.colorScheme.surface),
            // One card per FAQ entry (what LazyItemLambdas.lazyColumnBuilder10 builds).
            content = { items(DrawerItemsCatalog.items) { FaqCardContent(it) } }
        )
    }
}
