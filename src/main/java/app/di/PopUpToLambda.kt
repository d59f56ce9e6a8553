/*
 * Supplies option blocks for NavOptionsBuilder.popUpTo. Cases 0 and 1 set saveState, and any other
 * index sets inclusive. The companion holds one shared instance for each case.
 */
package app.di

import androidx.navigation.PopUpToBuilder

class PopUpToLambda(
    private val caseIndex: Int
) : (PopUpToBuilder) -> Unit {

    override fun invoke(builder: PopUpToBuilder) {
        when (caseIndex) {
            0 -> builder.saveState = true
            1 -> builder.saveState = true
            else -> builder.inclusive = true
        }
    }

    companion object {
        val saveState: PopUpToLambda = PopUpToLambda(0)
        val saveStateForRoute: PopUpToLambda = PopUpToLambda(1)
        val inclusive: PopUpToLambda = PopUpToLambda(2)
    }
}
