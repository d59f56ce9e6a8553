package app.ui.screens

/** The icons of the editor's bottom-bar buttons: background, checklist and voice input. */
object BottomBarIconsKt {
    val sheetIcon = ComposableSingletonLambda.ColorsIcon
    val actionIcon = ComposableSingletonLambda.CheckboxIcon
    val launchIcon = ComposableSingletonLambda.VoiceInputIcon
}
