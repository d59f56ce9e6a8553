/*
 * Holds the five onboarding pages as fixed fields, each pairing a drawable with a title and
 * description.
 */
package app.ui2

import com.talravel.todomaster.R

/** The onboarding pages, in the order OnboardingScreen shows them. */
object OnboardingPages {
    /**
     * The texts are plain string literals, not string resources, so they stay in English whatever
     * the device locale.
     */
    val first = OnboardingModel(R.drawable.task_detail, "Organize your tasks", "Write tasks with checklists, colours, fonts and categories.")
    val second = OnboardingModel(R.drawable.calender, "Plan your days", "The calendar shows the tasks of each day, by week or by month.")
    val third = OnboardingModel(R.drawable.overview, "See your progress", "The overview counts completed, pending and overdue tasks.")
    val fourth = OnboardingModel(R.drawable.reminder, "Never miss a due date", "Set due dates and reminders, and get notified in time.")
    val fifth = OnboardingModel(R.drawable.ic_pomodoro_tomato, "Stay focused", "Work on one task at a time with the pomodoro timer.")
}
