package app.todo.reminder

/**
 * Holds the width and height dimensions of a window.
 */
data class WindowSize(val width: WindowDimension, val height: WindowDimension)
