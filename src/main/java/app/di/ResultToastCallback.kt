package app.di

import android.app.Activity
import android.widget.Toast
import com.talravel.todomaster.MainActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.splashscreen.SplashScreen

class ResultToastCallback(
    private val activity: MainActivity
) : SplashScreen.KeepOnScreenCondition, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // A result whose code is RESULT_OK shows nothing. Any other value shows a short toast, since 0 is
        // Toast.LENGTH_SHORT.
        if (result.resultCode == Activity.RESULT_OK) return
        Toast.makeText(
            activity.getApplicationContext(),
            activity.getApplicationContext().getString(2131886477),
            0
        ).show()
    }

    override fun shouldKeepOnScreen() = MainActivity.taskViewModelOf(activity)
        .isLoading.value
}
