/*
 * Supplies static help content as a single object: its list is built once, the first time the
 * object is used, and it does not change afterwards.
 */
package app.todo.reminder

import com.talravel.todomaster.domain.model.FAQItem

/** The questions and answers that the FAQ screen lists, in this order. */
object DrawerItemsCatalog {
    /**
     * listOf gives a read-only list, so entries change only here; each FAQItem takes its question
     * first and its answer second, and moving a line here moves that entry on the screen.
     */
    val items = listOf(
        FAQItem("How do I add a task?", "Tap the + button on the home screen, enter a title and save it."),
        FAQItem("How do I get reminded of a task?", "While adding or editing a task, pick a date and time and choose whether it repeats."),
        FAQItem("Can I get a deleted task back?", "Deleted tasks stay in the trash for 10 days. Open Trash from the menu to restore them."),
        FAQItem("How do I back up my tasks?", "In Settings, export your tasks to a file; importing that file later restores them."),
        FAQItem("How do I change my categories?", "Open Modify categories from the menu to add, rename, delete or reorder them."),
    )
}
