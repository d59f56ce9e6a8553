@file:OptIn(ExperimentalMaterialApi::class)

package app.common

import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi

/**
 * A snapshot read picked by kind, for snapshotFlow. Kind 2 (the task card's DismissStateEffect)
 * reads the swipe offset of a dismiss state; other kinds read nothing.
 */
class ClickHandler(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> (target as DismissState).offset.value
        else -> null
    }
}
