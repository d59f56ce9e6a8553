/*
 * Deletes one check list, the one this job was built with, through the view model's check-list use
 * case.
 */
package app.flows

import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class ClearCheckListsJob(
    private val viewModel: TaskViewModel,
    private val checkList: CheckListModel
) {
    suspend fun clearCheckLists() {
        viewModel.checkListUseCase.deleteCheckList(checkList.id)
    }
}
