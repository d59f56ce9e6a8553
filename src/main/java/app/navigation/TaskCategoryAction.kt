/*
 * Implements a zero-argument callback that does one of two things, chosen by which constructor
 * built it. The selection variant writes the sort index, starts the category work in the
 * background and forwards the item to the caller's handler. The animation variant starts a color
 * animation in a given coroutine scope.
 */
package app.navigation

import androidx.compose.animation.core.Animatable
import androidx.lifecycle.viewModelScope
import app.flows.SelectCategoryTask
import app.ui.UiEventHandler
import app.ui.screens.ColorAnimationEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Either selects a drawer category (stores its index, launches the category
 * task and forwards the item), or launches the app bar menu animation.
 */
class TaskCategoryAction private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val index: Int,
    val taskViewModel: TaskViewModel,
) : () -> Unit {

    /**
     * The animation variant takes kind 1, so invoke() routes it to the else branch.
     */
    constructor(scope: CoroutineScope, animatable: Animatable<*, *>, index: Int, taskViewModel: TaskViewModel) :
        this(1, scope, animatable, index, taskViewModel)

    /**
     * The selection variant takes kind 0, with the item stored in first and the handler in second.
     */
    constructor(taskViewModel: TaskViewModel, index: Int, item: NavDrawerItem, onItemSelected: UiEventHandler) :
        this(0, item, onItemSelected, index, taskViewModel)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // The index is written synchronously, before the background work starts or the
                // handler runs.
                taskViewModel.sortIndexFlow.value = index
                val navDrawerItem = first as NavDrawerItem
                // This work runs on the IO dispatcher in viewModelScope and is cancelled if the
                // ViewModel is cleared. The handler call that follows does not wait for it.
                taskViewModel.viewModelScope.launch(Dispatchers.IO) {
                    SelectCategoryTask(taskViewModel, navDrawerItem.title)
                }
                (second as (NavDrawerItem) -> Any?).invoke(navDrawerItem)
            }
            else -> {
                // The cast assumes an Animatable of Color. Any other value type would fail once
                // the animation reads or writes it.
                val colorAnimation = ColorAnimationEffect(second as Animatable<androidx.compose.ui.graphics.Color, *>, index, taskViewModel)
                (first as CoroutineScope).launch { with(colorAnimation) { invoke() } }
            }
        }
    }
}
