/*
 * Checks that the in-app review request waits until two tasks are counted and the task list route
 * is reached. A shadowed ReviewManagerFactory hands the app Play Core's fake manager, whose flow
 * completes without the store. The test reads the hasShownReview flag in review_prefs, which stays
 * false until the request has run.
 */
package com.talravel.todomaster

import android.content.Context
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.talravel.todomaster.data.model.TaskModel
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Play Core's own FakeReviewManager where a device would reach the store. */
@Implements(ReviewManagerFactory::class)
class ShadowReviewManagerFactory {
    companion object {
        /**
         * JvmStatic makes create a real static method, matching the static factory method the
         * shadow replaces.
         */
        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = FakeReviewManager(context)
    }
}

/**
 * Play Core classes are not instrumented by default; listing the review package lets the shadow
 * apply to them.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowReviewManagerFactory::class], instrumentedPackages = ["com.google.android.play.core.review"])
class ReviewRequestTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeviceRule()).around(compose)

    @Test
    fun reviewIsAskedOnTheTaskListOnceTwoTasksAreCounted() {
        val activity = compose.activity
        // Reads the preference on each call and yields false while it has never been written.
        val flag = { activity.getSharedPreferences("review_prefs", Context.MODE_PRIVATE).getBoolean("hasShownReview", false) }
        activity.taskViewModel.deleteTask(TaskModel(title = "Buy milk", creationDate = 1L))
        activity.taskViewModel.deleteTask(TaskModel(title = "Post letter", creationDate = 2L))
        // taskState's counts must sum to 2 once both inserted tasks are counted.
        compose.waitUntil(10_000) { activity.taskViewModel.taskState.value.values.sum() == 2 }
        compose.waitForIdle()
        assertFalse(flag()) // asked only on task_detail
        compose.onNodeWithText(activity.getString(R.string.skip)).performClick()
        compose.onNodeWithText(activity.getString(R.string.finish)).performClick()
        // The start-route collector waits 500 ms (the splash) before it takes the next onboarding value;
        // Robolectric's main-looper clock moves only when told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        compose.waitForIdle()
        // With the route now task_detail, the flag is set once the review flow has finished.
        compose.waitUntil(10_000) { flag() }
    }
}
