// Stand-in for navigation-compose's NavBackStackEntry.LocalOwnersProvider under the names that the
// decompiled NavHost bodies call it by (app.navigation.TaskNavLambda's else branch, in the compiled
// form with composer and change flags; app.ui.screens.ScreenContentLambda2's last kind). Both hand
// on to the library's public function.
package settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider

/** Provides the entry's owners around [content], run on [composer] (a composable lambda is a (Composer, Int) -> Unit). */
@Suppress("UNCHECKED_CAST")
fun provideLocalOwners(entry: NavBackStackEntry, saveableStateHolder: SaveableStateHolder, content: ComposableLambda, composer: Composer, changed: Int) {
    val call: @Composable () -> Unit = { entry.LocalOwnersProvider(saveableStateHolder, content as @Composable () -> Unit) }
    (call as (Composer, Int) -> Unit)(composer, changed and 1)
}

object SettingsScreenComposable {
    @Composable
    fun Content(entry: NavBackStackEntry, saveableStateHolder: SaveableStateHolder, content: @Composable () -> Unit) =
        entry.LocalOwnersProvider(saveableStateHolder, content)
}
