package app.flows

import J0.I_2
import app.task.dao.TaskCursorCallable
import app.task.dao.TaskDao
import com.talravel.todomaster.domain.model.SortOrder
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.flow.FlowCollector
import x0.x_2
import x0.z_2

class TaskFilterFlow(private val viewModel: TaskViewModel) {

    suspend fun filter(collector: FlowCollector<Any?>, params: Triple<String, SortOrder, Int>) {
        val (query, sort, idx) = params
        // An index past the list end gives an empty name, which is not "All", so it goes to the
        // category lookup.
        val name = viewModel.taskListSource.value.getOrNull(idx) as String? ?: ""
        val useCase = viewModel.taskUseCase
        val flow = if (query.isEmpty()) {
            // The sort order reaches only the "All" query; category results ignore it.
            if (name == "All") useCase.repository.getAllTasks(sort) else useCase.categoryTasks.getTasksByCategory(name)
        } else {
            val dao = useCase.colorRepository.taskRepository.taskDao as TaskDao
            // The term is bound rather than spliced into the SQL and wrapped in % on both sides,
            // so "milk" matches any title containing it. A non-empty term ignores the selected
            // list and the sort.
            val q = z_2.h(1, "SELECT * FROM task_table WHERE title LIKE '%' || ? || '%' ")
            q.c(1, query)
            I_2.k(dao.database as x_2, arrayOf("task_table"), TaskCursorCallable(dao, q, 4))
        }
        flow.collect(collector)
    }

    suspend fun map(collector: FlowCollector<Any?>, value: Any?, function: suspend (Any?) -> Any?) {
        collector.emit(function(value))
    }

    suspend fun transform(collector: FlowCollector<Any?>, values: Array<Any?>, function: suspend (Any?, Any?) -> Any?) {
        // Only the first two values are used; an array shorter than two throws.
        val a = values[0]
        val b = values[1]
        collector.emit(function(a, b))
    }
}
