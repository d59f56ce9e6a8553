/*
 * Reacts to Play in-app update state changes. When an update finishes downloading, it shows a long
 * toast and starts CompleteUpdateCoroutine on the activity's lifecycle scope.
 */
package app.di

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import kotlinx.coroutines.launch

class InstallStateHandler(val activity: MainActivity) : InstallStateUpdatedListener {

  override fun onStateUpdate(state: InstallState) {
    // Any other status falls through with no effect.
    val installStatus = state.installStatus()

    // DOWNLOADED (11) is reported once the update has been downloaded
    if (installStatus == InstallStatus.DOWNLOADED) {
      Toast.makeText(activity.applicationContext, activity.applicationContext.getString(R.string.update_downloaded), Toast.LENGTH_LONG).show()
      // Because the coroutine runs in lifecycleScope, it is cancelled if the activity is destroyed
      // before it finishes.
      activity.lifecycleScope.launch(block = CompleteUpdateCoroutine(activity))
    }
  }
}
