package app.flows

import app.task.dao.BatchWriteTask
import app.task.dao.SessionLifecycleClient
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import J0.I_2
import x0.x_2

// Items without an id go to the first use case; the others are written in a batch through the DAO's database.
internal suspend fun SyncChecklistsLambda(items: List<CheckListModel>, viewModel: TaskViewModel) { val newItems = items.filter { it.id == 0L }; if (newItems.isNotEmpty()) viewModel.checkListUseCase.a.b(newItems); val existingItems = items.filter { it.id != 0L }; if (existingItems.isNotEmpty()) { val dao = viewModel.checkListUseCase.b.a.o as SessionLifecycleClient; I_2.n(dao.c as x_2, BatchWriteTask(dao, existingItems, 1)) } }
