/*
 * Wraps a call to AddTaskScreen as a two-argument function that takes a composer and an Int and
 * passes on the arguments it was built with. The file-level suppression lets the code call
 * updateChangedFlags, which the Compose runtime does not expose publicly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController
import app.ui.screens.AddTaskScreen as addTaskScreen

/**
 * Holds every argument for AddTaskScreen except the composer, so each invoke passes the same
 * values.
 */
class OverviewRecomposeLambda (private val owner: NavHostController, private val taskViewModel: TaskViewModel, private val settingViewModel: SettingViewModel, private val index: Int, private val title: String, private val visibleState: MutableState<Boolean>, private val changedFlags: Int)
    : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // A null composer throws NullPointerException at the !! check, and the second argument is
        // ignored. Bit 0 of changedFlags is set before the flags go through updateChangedFlags, so
        // 6 becomes 7.
        addTaskScreen(
            owner,
            taskViewModel,
            settingViewModel,
            index,
            title,
            visibleState,
            p1!!,
            updateChangedFlags(changedFlags or 1)
        )
    }

}
