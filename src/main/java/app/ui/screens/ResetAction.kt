package app.ui.screens

/** The two values that StateResetHandler kind 19 tells apart: LockedAction stays, anything else becomes ResetAction. */
object LockedAction

object ResetAction
