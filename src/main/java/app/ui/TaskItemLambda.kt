/*
 * Holds every argument of a task card so the card can be drawn again on a fresh composer. invoke
 * forwards the stored values to the private TaskItem, with the lowest bit of the first flags word
 * set and the second word passed through updateChangedFlags. The private TaskItem wraps a call to
 * the card's TaskItem in a composable lambda and runs it at once on the composer it received.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.data.model.CheckListModel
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
     * The changed argument is not used. Only the flag words stored at construction reach TaskItem.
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

/**
 * TaskItem in its compiled form, as this restart lambda calls it: runs the card's TaskItem on the
 * given composer. The list holds checklist rows, the callbacks take a Boolean and the colours are
 * packed values, as at run time; the flags words are the compiler's and are not needed here.
 */
private fun TaskItem(
    modifier: Modifier,
    task: TaskModel,
    checkListModels: List<TaskModel>,
    settingViewModel: SettingViewModel,
    isWorkData: Boolean,
    onSwipeEdit: (TaskModel) -> Unit,
    onCancelOverdue: () -> Unit,
    onCompletedTask: (Boolean) -> Unit,
    onSwipeDelete: (TaskModel) -> Unit,
    isImPin: Boolean,
    isDetailsPage: Boolean,
    categoryColors: Map<String, Long>,
    chipBackground: Long,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // The casts to CheckListModel and Boolean callbacks are unchecked at run time because of
    // erasure, so a wrong element type fails only where it is used. The chip colour's Long bits
    // are reinterpreted as the ULong a Color is built from.
    val card: @Composable () -> Unit = {
        TaskItem(
            modifier,
            task,
            checkListModels as List<CheckListModel>,
            settingViewModel,
            isWorkData,
            onSwipeEdit as (Boolean) -> Unit,
            onCancelOverdue,
            onCompletedTask,
            onSwipeDelete as (Boolean) -> Unit,
            isImPin,
            isDetailsPage,
            categoryColors as Map<String, Color>,
            Color(chipBackground.toULong())
        )
    }
    (card as (Composer, Int) -> Unit)(composer, 0)
}
