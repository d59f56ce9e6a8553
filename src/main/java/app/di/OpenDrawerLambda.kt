/*
 * Opens the scaffold's navigation drawer from a coroutine.
 */
package app.di

import androidx.compose.material.ScaffoldState

class OpenDrawerLambda(
    private val scaffoldState: ScaffoldState
) {

    suspend operator fun invoke() {
        scaffoldState.drawerState.open()
    }
}
