/*
 * Renders one of two things from five untyped slots, chosen by kind. Kind 0 gives an add-task top
 * app bar, and any other kind shows a dialog back-stack entry's content with a disposal effect.
 * What each slot holds depends on kind, so callers must pass the matching types in the right
 * positions, or the casts throw.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.screens

import android.content.Context
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.DialogNavigator
import app.providers.ProvideEntryContent
import app.ui.AppBarContent
import app.ui.UiEventHandler
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.ui.screens.TaskActionLabel as AddTaskTitle
import androidx.compose.runtime.DisposableEffectResult

/**
 * For kind 0, the slots hold the view model, a Boolean state, a Context, a keyboard controller and
 * a NavHostController. Otherwise they hold the entry, a SaveableStateHolder, a SnapshotStateList,
 * the DialogNavigator and a Destination.
 */
class TopBarOrDialogLambda(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val fifth: Any,
    val kind: Int,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            // colorState's value is cast to Color, so it must hold a Color.
            0 -> TopAppBar(
                title = { AddTaskTitle(third as Context, second as MutableState<Boolean>)() },
                navigationIcon = { AppBarContent(2, fourth as SoftwareKeyboardController, fifth as NavHostController)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = (first as TaskViewModel).colorState.value as Color
                )
            )

            else -> {
                // Dialog entry: register disposal handling, then show the destination content for the entry.
                val entry = first as NavBackStackEntry
                // Keyed on entry, so the effect is disposed and restarted when the entry changes.
                // UiEventHandler's result is cast to the DisposableEffectResult that the block
                // must return.
                DisposableEffect(entry) { UiEventHandler(third as SnapshotStateList<*>, entry, fourth as DialogNavigator, 3)(this) as DisposableEffectResult }
                ProvideEntryContent(entry, second as SaveableStateHolder) {
                    AppBarContent(4, fifth as DialogNavigator.Destination, entry)()
                }
            }
        }
    }
}
