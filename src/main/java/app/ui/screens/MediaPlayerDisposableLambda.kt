/*
 * Turns a MediaPlayer and an index into a DisposableEffect body that returns a
 * MediaPlayerDisposeResult for that player.
 */
package app.ui.screens

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class MediaPlayerDisposableLambda(private val player:MediaPlayer,private val index:Int) : (DisposableEffectScope)-> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Indexes 0, 1 and 2 pass through unchanged; any other value, such as 7 or -1, becomes 3.
        return when(index) {
            0 ->MediaPlayerDisposeResult(player,0)
            1 ->MediaPlayerDisposeResult(player,1)
            2 ->MediaPlayerDisposeResult(player,2)
            else -> MediaPlayerDisposeResult(player,3)
        }
    }

}
