/*
 * Holds the arguments for one of two composables and renders the matching one on invoke. The
 * DismissState constructor selects the swipe background, and the callback constructor selects the
 * delete confirmation. The private primary constructor limits kind to 0 or 1, and subject holds
 * whichever object that kind later casts it to.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package app.ui

import androidx.compose.material.DismissState
import androidx.compose.runtime.Composable
import dialogs.DeleteDialogs

class ContentWrapper private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val changedFlags: Int,
    private val subject: Any?
) {
    constructor(state: DismissState, enabled: Boolean, changedFlags: Int) :
            this(kind = 0, enabled = enabled, changedFlags = changedFlags, subject = state)

    constructor(enabled: Boolean, callback: () -> Unit, changedFlags: Int) :
            this(kind = 1, enabled = enabled, changedFlags = changedFlags, subject = callback)

    @Composable
    operator fun invoke() {
        if (kind == 0) {
            TaskItemComponents.DismissBackground(
                subject as DismissState,
                enabled
            )
        } else {
            DeleteDialogs.ConfirmDelete(
                enabled,
                subject as () -> Unit
            )
        }
    }
}
