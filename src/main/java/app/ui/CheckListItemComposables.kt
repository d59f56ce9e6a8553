package app.ui

import androidx.compose.runtime.Composable

/** The remove button's icon of a checklist row: the shared Clear icon. */
object CheckListItemComposables {
    val removeButtonContent: @Composable () -> Unit get() = DeleteIconSingleton.instance
}

/** The editor's fields, as TaskViewModel.message records which one was typed in last. */
object TaskScreenConstants {
    const val checkList = "checkList"
}
