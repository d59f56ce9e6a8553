package app.ui.screens

import com.talravel.todomaster.data.model.TaskModel

/** The home grid's item keys: the grid gives no key selector, so its cards are keyed by position. */
object TaskGridKeys {
    val itemKey: ((TaskModel) -> Any)? = null
}
