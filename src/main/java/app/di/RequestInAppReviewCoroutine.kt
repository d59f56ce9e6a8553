/*
 * Requests a Play in-app review when run while the route is task_detail and the counts map sums to
 * exactly 2. For example, {a=1, b=1} proceeds, while {a=3} stops.
 */
package app.di

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.google.android.play.core.review.ReviewManagerFactory
import com.talravel.todomaster.MainActivity
import kotlinx.coroutines.CoroutineScope

class RequestInAppReviewCoroutine(
    private val activity: MainActivity,
    private val context: Context,
    private val routeState: MutableState<String?>,
    private val countsState: State<Map<String, Int>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (routeState.value != "task_detail") return
        val counts = countsState.value
        val sum = counts.values.sum()
        // The hasShownReview flag in the private review_prefs file records a launched flow. Once
        // it is true, every later run returns early.
        val sharedPref = context.getSharedPreferences("review_prefs", Context.MODE_PRIVATE)
        val shown = sharedPref.getBoolean("hasShownReview", false)

        if (shown || sum != 2) return
        val manager = ReviewManagerFactory.create(activity.getApplicationContext())
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(activity, task.result).addOnCompleteListener {
                    // The flag is set in the launch completion listener whether or not that task
                    // succeeded, so a launched flow counts as shown.
                    sharedPref.edit().putBoolean("hasShownReview", true).apply()
                }
            }
        }
    }

}
