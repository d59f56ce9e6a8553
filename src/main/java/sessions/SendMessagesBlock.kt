package sessions

import android.os.Message
import android.os.Messenger
import app.task.dao.SessionLifecycleClient
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the newest foreground (1) and background (2) message of a batch to the sessions service, the
 * older first; while the service is not bound they go back into the client's queue.
 */
class SendMessagesBlock(val client: SessionLifecycleClient, val batch: ArrayList<Message>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listOfNotNull(
            SessionLifecycleClient.findLatestMessage(client, batch, 1),
            SessionLifecycleClient.findLatestMessage(client, batch, 2),
        ).sortedBy { it.`when` }.forEach { (client.pending as? Messenger)?.send(it) ?: client.insert(it) }
    }
}
