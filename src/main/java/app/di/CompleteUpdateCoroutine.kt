/*
 * A suspending block that waits five seconds and then asks the activity's Play Core app update
 * manager to complete a downloaded update.
 */
package app.di

import com.talravel.todomaster.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class CompleteUpdateCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(5.seconds)
        activity.appUpdateManager.completeUpdate()
    }
}
