package app.todo.reminder

/** Size class of one window dimension (widths split at 600/840 dp, heights at 480/900 dp). */
enum class WindowDimension { Compact, Medium, Expanded }
