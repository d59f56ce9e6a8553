package app.flows

import app.task.dao.BatchWriteTask
import app.task.dao.SessionLifecycleClient
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase

// Items without an id go to the first use case; the others are written in a batch through the DAO's database.
internal suspend fun SyncChecklistsLambda(items: List<CheckListModel>, viewModel: TaskViewModel) { val newItems = items.filter { it.id == 0L }; if (newItems.isNotEmpty()) viewModel.checkListUseCase.addCheckLists(newItems); val existingItems = items.filter { it.id != 0L }; if (existingItems.isNotEmpty()) { val dao = viewModel.checkListUseCase.updateCheckLists.repository.dao as SessionLifecycleClient; CoroutinesRoom.execute(dao.client as RoomDatabase, true, BatchWriteTask(dao, existingItems, 1)) } }
