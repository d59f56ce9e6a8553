package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

class TaskItemLambda(
    val modifier: Modifier,
    val task: TaskModel,
    val tasks: List<TaskModel>,
    val settings: SettingViewModel,
    val selected: Boolean,
    val onClick: (TaskModel) -> Unit,
    val onLongClick: () -> Unit,
    val onCheck: (Boolean) -> Unit,
    val onDelete: (TaskModel) -> Unit,
    val flagA: Boolean,
    val flagB: Boolean,
    val colors: Map<String, Long>,
    val color: Long,
    val changedFlags: Int,
    val changedFlags1: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Calls TaskItem again with the captured arguments. Only the first flags word gets bit 1 set;
     * the second passes through updateChangedFlags as captured, and defaultFlags is passed
     * unchanged. The incoming changed value is ignored.
     */
    override fun invoke(composer: Composer, changed: Int) {
        TaskItem(
            modifier,
            task,
            tasks,
            settings,
            selected,
            onClick,
            onLongClick,
            onCheck,
            onDelete,
            flagA,
            flagB,
            colors,
            color,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags1),
            defaultFlags,
        )
    }
}
