package app.ui.screens

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult

/**
 * Frees a screen's sound player when its effect leaves composition (MediaPlayerDisposableLambda).
 * kind is which screen's effect it is; the screens with a player all release it on dispose.
 */
class MediaPlayerDisposeResult(private val player: MediaPlayer, private val kind: Int) : DisposableEffectResult {
    override fun dispose() = player.release()
}
