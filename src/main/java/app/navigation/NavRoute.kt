package app.navigation

/** The bottom bar's destinations and their routes in the nav graph. */
sealed class NavRoute(val route: String) {
    object TaskDetail : NavRoute("task_detail")
    object Calendar : NavRoute("calender")
    object Overview : NavRoute("overview")
    object Reminders : NavRoute("reminders")
}
