// Stand-in for navigation-compose's NavBackStackEntry.LocalOwnersProvider under the name that the
// decompiled DialogHost body calls it by (app.ui.screens.TopBarOrDialogLambda's dialog kind); hands
// on to the library's public function.
package app.providers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider

@Composable
fun ProvideEntryContent(entry: NavBackStackEntry, saveableStateHolder: SaveableStateHolder, content: @Composable () -> Unit) =
    entry.LocalOwnersProvider(saveableStateHolder, content)
