/*
 * A suspending block, meant to be launched in a coroutine, that closes the given scaffold's drawer
 * and returns when close() returns.
 */
package app.di

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

class CloseDrawerCoroutine(
   private val scaffoldState: ScaffoldState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.drawerState.close()
    }
}
