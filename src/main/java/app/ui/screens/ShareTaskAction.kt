/*
 * Opens the system share sheet with the task's title as plain text. It builds an ACTION_SEND
 * intent that carries the title in EXTRA_TEXT and wraps it in a chooser. All four branches,
 * including unknown modes, run the same steps, so the mode does not change the outcome.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import com.talravel.todomaster.data.model.TaskModel

internal class ShareTaskAction(
    private val context: Context,
    private val task: TaskModel,
    private val mode: Int,
) : () -> Unit {

    /** TaskListItemContent2's form: mode 0. */
    constructor(context: Context, task: TaskModel) : this(context, task, 0)

    override fun invoke(): Unit = when (mode) {
        0 -> {
            // Share task title
            val textToShare = task.title
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, textToShare)
            // The text/plain type lets any app that accepts plain text appear in the chooser.
            intent.type = "text/plain"
            // createChooser makes Android show the app picker on each share instead of reusing a
            // default app, with "Share text" as its title.
            context.startActivity(Intent.createChooser(intent, "Share text"))
        }

        1 -> {
            // Share task title
            val textToShare = task.title
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, textToShare)
            intent.type = "text/plain"
            context.startActivity(Intent.createChooser(intent, "Share text"))
        }

        2 -> {
            // Share task title
            val textToShare = task.title
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, textToShare)
            intent.type = "text/plain"
            context.startActivity(Intent.createChooser(intent, "Share text"))
        }

        else -> {
            // Share task title
            val textToShare = task.title
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, textToShare)
            intent.type = "text/plain"
            context.startActivity(Intent.createChooser(intent, "Share text"))
        }
    }
}
