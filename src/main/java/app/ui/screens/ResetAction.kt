package app.ui.screens

/** The values StateResetHandler kind 19 puts in a state: ResetAction, unless it holds LockedAction. */
object ResetAction

object LockedAction
