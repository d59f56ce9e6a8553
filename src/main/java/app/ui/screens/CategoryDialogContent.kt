package app.ui.screens

import androidx.compose.runtime.Composable

private class CategoryDialogContent(
    private val label: String,
    private val description: String,
    private val hint: String,
    private val count: Int,
    private val itemState: SwitchSetting?,
    private val onClick: () -> Unit
) {
    /**
     * Passes every constructor value unchanged to SettingItem; nothing is transformed here.
     */
    @Composable
    operator fun invoke() {
        SettingItem(label, description, hint, count, itemState, onClick)
    }
}
