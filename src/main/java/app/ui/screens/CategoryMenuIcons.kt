package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The icons of a category row's menu button and of its edit and delete items. */
@Composable
fun CategoryMenuIcon() = Icon(Icons.Default.MoreVert, contentDescription = null)

object CategoryMenuIcons {
    val firstLeadingIcon: @Composable () -> Unit = { Icon(Icons.Default.Edit, contentDescription = null) }
    val secondLeadingIcon: @Composable () -> Unit = { Icon(Icons.Default.Delete, contentDescription = null) }
}

/** A category row's menu items (ScreenLambda's first form): edit opens the name dialog, delete the confirmation. */
@Composable
fun ColumnScope.CategoryMenuActions(
    menu: MutableState<Any?>, name: MutableState<Any?>, category: String, editing: MutableState<Any?>, dialog: MutableState<Any?>,
    deleteTarget: MutableState<Any?>, deleteDialog: MutableState<Any?>, context: Context
) = with(ScreenLambda(menu, name, category, editing, dialog, deleteTarget, deleteDialog, context)) { invoke() }
