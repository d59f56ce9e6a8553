package app.flows

import com.talravel.todomaster.domain.model.SortOrder
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.flow.FlowCollector

class TaskFilterFlow(private val viewModel: TaskViewModel) {

    suspend fun filter(collector: FlowCollector<Any?>, params: Triple<String, SortOrder, Int>) {
        val (query, sort, idx) = params
        // An index past the list end gives an empty name, which is not "All", so it goes to the
        // category lookup.
        val name = viewModel.categoriesFlow.value.getOrNull(idx) as String? ?: ""
        val useCase = viewModel.taskUseCase
        val flow = if (query.isEmpty()) {
            // The sort order reaches only the "All" query; category results ignore it.
            if (name == "All") useCase.getSortedTasks(sort) else useCase.categoryTasks(name)
        } else {
            // The DAO binds the term rather than splicing it into the SQL and wraps it in % on both
            // sides, so "milk" matches any title containing it. A non-empty term ignores the
            // selected list and the sort.
            useCase.searchTasks(query)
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
