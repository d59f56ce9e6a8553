/*
 * A shared callback that accepts a Boolean and ignores it.
 */
package app.ui

val EmptyCheckedChange: (Boolean) -> Unit = { }
