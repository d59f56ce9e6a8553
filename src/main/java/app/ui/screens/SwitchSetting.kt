/*
 * Pairs a switch's checked value with a callback that takes a Boolean.
 */
package app.ui.screens

data class SwitchSetting(
    val isChecked: Boolean,
    val onSwitchChange: (Boolean) -> Unit
)
