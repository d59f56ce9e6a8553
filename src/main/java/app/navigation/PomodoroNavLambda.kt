/*
 * Holds the content for two navigation destinations, chosen by number, which only the two public
 * constructors set. The constructor taking a PomodoroService sets 0, which shows the pomodoro
 * screen. The one taking a WindowSize sets 1, which shows the task detail screen. service and
 * pomodoroModel are stored untyped and cast back in invoke to the types that constructor accepted.
 * composerFlags is the caller's bit set, which each branch reshapes before passing it on.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlin.jvm.internal.Lambda
import app.ui.screens.PomodoroScreen
import app.ui.screens.TaskDetailScreen
import app.ui.ClickActionHandler
import app.todo.reminder.WindowSize

/**
 * Because this constructor is private, number can only be set through the two constructors below,
 * which keeps it matched with what service and pomodoroModel hold.
 */
class PomodoroNavLambda private constructor(
    val number: Int,
    val navState: NavHostController,
    val taskViewModel: TaskViewModel,
    val service: Any?,
    val pomodoroModel: Any?,
    val composerFlags: Int,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The argument order differs from the field order: taskService is stored in service and the
     * ClickActionHandler in pomodoroModel.
     */
    constructor(navState: NavHostController, taskService: WindowSize, taskViewModel: TaskViewModel, pomodoroModel: ClickActionHandler, composerFlags: Int) : this(
        1, navState, taskViewModel, taskService, pomodoroModel, composerFlags)

    constructor(service: PomodoroService?, navState: NavHostController, taskViewModel: TaskViewModel, pomodoroModel: PomodoroViewModel?, composerFlags: Int) : this(
        0,
        navState,
        taskViewModel,
        service,
        pomodoroModel, composerFlags
    )

    override fun invoke(
        animatedContentScope: Any?,
        navBackStackEntryState: Any?,
        composerParam: Any?,
        changedParam: Any?
    ): Any? {
        val composer = composerParam as Composer
        val changed = (changedParam as Number).toInt()
        when (number) {
            0 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1944277516, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:149)"
                    )
                }
                // The screen is only shown once the service is bound
                (service as PomodoroService?)?.let {
                    // The forwarded bits are composerFlags shifted right by 9, masked to 0x380 and
                    // combined with 0x1248. For composerFlags 0x40000 this gives 0x200 or 0x1248 =
                    // 0x1448. A null service skips the screen, but the trace section still closes
                    // below.
                    PomodoroScreen(
                        navState,
                        taskViewModel,
                        pomodoroModel as PomodoroViewModel?,
                        it,
                        null,
                        composer,
                        composerFlags shr 9 and 0x380 or 0x1248
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            else ->{
                if (isTraceInProgress()) {
                    traceEventStart(
                        1714161974, changed, -1,
                        "com.exampledev.todomaster.presentation.navigation.TaskNavHost.<anonymous>.<anonymous> (TaskNavHost.kt:81)"
                    )
                }
                // Two slices of composerFlags move. Bits 7 to 9 shift down into 0x70, and bits 10
                // to 12 shift up into 0xe000, around the fixed 0x208. For composerFlags 0x1080
                // this gives 0x10 or 0x208 or 0x8000 = 0x8218.
                val flags = (composerFlags shr 3 and 0x70) or 0x208 or (composerFlags shl 3 and 0xe000)
                TaskDetailScreen(
                    navState,
                    service as WindowSize,
                    taskViewModel,
                    null,
                    pomodoroModel as ClickActionHandler,
                    composer,
                    flags
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        return Unit
    }
}
