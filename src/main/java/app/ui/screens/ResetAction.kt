package app.ui.screens

/** The values StateResetHandler kind 19 puts in a state: ResetAction, unless it holds LockedAction. */
object ResetAction

object LockedAction
/** The two values that StateResetHandler kind 19 tells apart: LockedAction stays, anything else becomes ResetAction. */
object LockedAction

object ResetAction
