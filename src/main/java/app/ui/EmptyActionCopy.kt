package app.ui

/**
 * A second no-argument callback that does nothing, held separately from EmptyAction.
 */
val EmptyActionCopy: () -> Unit = { }
