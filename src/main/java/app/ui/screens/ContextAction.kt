/*
 * Runs one of several app-level actions, picked by the integer kind given at construction, each
 * time the object is invoked as a no-argument function. Most kinds build an Intent and start it
 * from the stored Context. They catch failures so that a missing handler app leads to a toast, a
 * log entry or a printed stack trace instead of a crash. Kind 5 is the only branch that returns
 * something other than Unit: it hands back the WorkManager instance for the context, so a caller
 * that needs it must cast the Any result.
 */
package app.ui.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import app.todo.reminder.DialogUtils
import com.talravel.todomaster.R
import kotlin.jvm.internal.Lambda
import androidx.work.WorkManager

/**
 * kind is fixed for the object's lifetime, so one instance always performs the same action.
 * Negative values and values above 6 fall to the else branch.
 */
class ContextAction(
    private val context: Context,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    
    /**
     * The return type is Any because kind 5 returns the WorkManager, while every other branch ends
     * at the final return Unit.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val context = this.context

                val uri = "market://details?id=${context.packageName}".toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri)

                // ActivityNotFoundException is caught before Throwable, so a device with no app
                // for the market scheme gets a toast. Any other failure is only logged under the
                // Utils tag.
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, "something went wrong", Toast.LENGTH_SHORT).show()
                } catch (e: Throwable) {
                    Log.e("Utils", "$e")
                }
            }
            1 -> {
                val context = this.context

                try {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.title_todomaster))
                        // The shared text is the share body, a space, the store-link string, then
                        // a literal package id and two newlines. Kind 0 uses context.packageName
                        // instead of a literal.
                        putExtra(
                            Intent.EXTRA_TEXT,
                            context.getString(R.string.share_app_body) +
                                    " "+ context.getString(R.string.app_link_on_play_store) + "com.example.todomaster\n\n"
                        )

                    }
                    // The chooser makes the user pick the target app each time rather than going
                    // straight to a default sharing app.
                    val shareIntent = Intent.createChooser(sendIntent, "Share by")
                    context.startActivity(shareIntent)
                } catch (e: Exception) {
                    Toast.makeText(context, "something went wrong!", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val context = this.context
                val emailIntent =
                    Intent(Intent.ACTION_SENDTO).apply {
                        data = "mailto:".toUri() // only email apps should handle this
                        // EXTRA_EMAIL takes an array of addresses, hence arrayOf even for a single
                        // recipient.
                        putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@todo.example"))
                        putExtra(Intent.EXTRA_SUBJECT, "TodoMaster Feedback")
                    }

                // Failures are only printed to the stack trace; the user sees no message.
                try {
                    context.startActivity(Intent.createChooser(emailIntent, "Send email using"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> DialogUtils.openAppStore(context = context)
            4 -> {
                val context = this.context
                val url: String =
                    context.getString(R.string.todomaster_website_link)

                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The address comes from a string resource. If no installed app handles the
                    // resulting URI, startActivity throws and the toast is shown.
                    intent.data = url.toUri()
                    context.startActivity(intent)
                } catch (e: Throwable) {
                    Toast.makeText(context, "something went wrong!", Toast.LENGTH_SHORT).show()
                }
            }
            // Returns at once, so this is the only kind that skips the final return Unit.
            5 -> return WorkManager.getInstance(context)
            // Makes the same call as kind 3, with the context passed positionally.
            6 -> DialogUtils.openAppStore(context)
            else -> {
                // Any unlisted kind sends the same feedback email as kind 2.
                val context = this.context
                val emailIntent =
                    Intent(Intent.ACTION_SENDTO).apply {
                        data = "mailto:".toUri() // only email apps should handle this
                        putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@todo.example"))
                        putExtra(Intent.EXTRA_SUBJECT, "TodoMaster Feedback")
                    }

                try {
                    context.startActivity(Intent.createChooser(emailIntent, "Send email using"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Reached by every kind except 5, including when a caught exception ended the branch
        // early.
        return Unit
    }
}
