package app.ui.screens

/** The two state values StateResetHandler kind 19 tells apart: a locked value stays, any other becomes ResetAction. */
object LockedAction

object ResetAction
