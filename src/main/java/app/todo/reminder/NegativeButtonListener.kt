package app.todo.reminder

import android.content.DialogInterface

/** The dialogs' dismiss button; kind only tells the repeat (0) and custom-repeat (1) dialogs apart. */
class NegativeButtonListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
