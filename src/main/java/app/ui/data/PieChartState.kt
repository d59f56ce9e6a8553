package app.ui.data

/** What the overview's pie chart shows: no tasks, no pending task, or the pending tasks by category. */
abstract class PieChartState
