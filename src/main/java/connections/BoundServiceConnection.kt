package connections

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import app.flows.PomodoroCombineLambda
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.presentation.service.PomodoroService
import kotlinx.coroutines.launch

/** Hands the bound PomodoroService to the activity and keeps serviceBound in step with the binding. */
class BoundServiceConnection(private val activity: MainActivity, private val kind: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val pomodoroService = (service as PomodoroService.LocalBinder).getService()
        activity.pomodoroService = pomodoroService
        activity.serviceBound.value = true
        // The countdown drives the view model's progress until onDestroy cancels the job
        activity.pomodoroViewModel.timerJob =
            activity.lifecycleScope.launch { PomodoroCombineLambda(pomodoroService, activity.pomodoroViewModel) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        activity.serviceBound.value = false
    }
}
