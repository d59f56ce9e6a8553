// Stand-in for profileinstaller's delayed write (a private lambda of ProfileInstallerInitializer): posted
// by DispatchRunnable's kind 14, it writes the app's profile off the main thread.
package app.startup

import android.content.Context
import androidx.profileinstaller.ProfileInstaller

class ContextTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        Thread { ProfileInstaller.writeProfile(context) }.start()
    }
}
