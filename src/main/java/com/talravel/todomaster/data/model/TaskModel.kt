package com.talravel.todomaster.data.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.talravel.todomaster.domain.model.FontStyleModel

/**
 * One row of task_table. The constructor follows the column order of TaskInsertAdapter and
 * TaskCursorCallable; isCompleted is the status column, isPinned pinned, creationDate creation_date
 * and dueDate due_date. A non-null deletedAt marks a task in the trash.
 */
data class TaskModel(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val isCheck: Boolean = false,
    val isCompleted: Boolean = false,
    var reminder: Long? = null,
    val isPinned: Boolean = false,
    val isFavorite: Boolean = false,
    val creationDate: Long? = null,
    var dueDate: Long? = null,
    val color: Int = taskColors.first().toArgb(),
    val gradientColor: List<Int>? = null,
    val category: String = "Default",
    val fontFamily: String = "Default",
    val fontSize: Float = 16f,
    val fontStyleModel: FontStyleModel = FontStyleModel(),
    val deletedAt: Long? = null,
) {
    companion object {
        /** The background colours a task can take; the first is the default. */
        val taskColors = listOf(
            Color.White, Color(0xFFFFCDD2), Color(0xFFFFE0B2), Color(0xFFFFF9C4),
            Color(0xFFC8E6C9), Color(0xFFB2EBF2), Color(0xFFBBDEFB), Color(0xFFE1BEE7),
        )

        /** The two-colour gradients a task can take instead of a colour (the editor's gradient grid). */
        val gradients = listOf(
            listOf(Color(0xFFFF8A80), Color(0xFFFFD180)),
            listOf(Color(0xFF80D8FF), Color(0xFFB388FF)),
            listOf(Color(0xFFB9F6CA), Color(0xFF00BFA5)),
            listOf(Color(0xFFFFFF8D), Color(0xFFFF80AB)),
            listOf(Color(0xFF82B1FF), Color(0xFF1DE9B6)),
            listOf(Color(0xFFEA80FC), Color(0xFF8C9EFF)),
        )

        /** The categories before the user adds any; "All" stands for every task. */
        val categoryType = listOf("All", "Default")
    }
}
