/*
 * Supplies an exit transition that slides outgoing content out of the container, moving toward the
 * left over 500 ms.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween

class SlideOutToLeft :
    Function1<AnimatedContentTransitionScope<*>, ExitTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition {
        return scope.slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(500)
        )
    }

    companion object {

        /**
         * The class holds no state, so one instance serves every call to getInstance.
         */
        private val INSTANCE = SlideOutToLeft()
        fun getInstance(): SlideOutToLeft {
            return INSTANCE
        }
    }
}
