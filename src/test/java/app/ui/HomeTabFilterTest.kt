package app.ui

import androidx.compose.runtime.mutableStateOf
import com.talravel.todomaster.data.model.TaskModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home grid's filter (TaskActionHandler kind 8): the tab's completion state, then the drawer category. */
class HomeTabFilterTest {
    private val categories = mutableStateOf(listOf("All", "Work", "Home"))
    private val tasks = mutableStateOf(
        listOf(
            TaskModel(id = 1, category = "Work"),
            TaskModel(id = 2, category = "Home"),
            TaskModel(id = 3, category = "Work", isCompleted = true),
        )
    )

    private fun shown(index: Int, completedTab: Boolean) =
        (TaskActionHandler(8, categories, mutableStateOf(index), tasks, mutableStateOf(completedTab))() as List<*>)
            .map { (it as TaskModel).id }

    @Test
    fun tabAndCategorySelectTheTasks() {
        assertEquals(listOf(1, 2), shown(0, false))
        assertEquals(listOf(3), shown(0, true))
        assertEquals(listOf(1), shown(1, false))
        // An index past the category list matches no category.
        assertEquals(emptyList<Int>(), shown(5, false))
    }
}
