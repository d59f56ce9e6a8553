package sessions

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import app.task.dao.SessionLifecycleClient

/** The sessions client's connection to its service: pending holds the service's Messenger while bound (kind 0). */
class ClientConnection(val client: SessionLifecycleClient, val kind: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        client.pending = Messenger(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.pending = null
    }
}
