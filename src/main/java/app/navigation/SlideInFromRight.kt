/*
 * Supplies an enter transition that slides incoming content into the container, moving toward the
 * right over 500 ms.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

class SlideInFromRight :
    Function1<AnimatedContentTransitionScope<*>, EnterTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition {
        return scope.slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(500)

        )
    }

    companion object {

        /**
         * The class holds no state, so one instance serves every call to getInstance.
         */
        private val INSTANCE = SlideInFromRight()
        fun getInstance(): SlideInFromRight {
            return INSTANCE
        }
    }
}
