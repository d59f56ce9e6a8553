package app.di

import android.widget.Toast
import com.talravel.todomaster.MainActivity
import e.a_2
import e.b_2

class ResultToastCallback(
    private val activity: MainActivity
) : O.d_2, b_2 {

    override fun a(result: Any?) {
        // A result whose c is -1 shows nothing. Any other value shows a short toast, since 0 is
        // Toast.LENGTH_SHORT.
        if ((result as a_2).c == -1) return
        Toast.makeText(
            activity.getApplicationContext(),
            activity.getApplicationContext().getString(2131886477),
            0
        ).show()
    }

    override fun b() = MainActivity.taskViewModelOf(activity)
        .isLoading.value as Boolean
}
