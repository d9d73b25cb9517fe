/*
 * Returns an ExoPlayerImpl or a MediaPlayerImpl for the given player type and logs which one it
 * built.
 */
package io.bidmachine.rendering.internal.adform.video.player

import android.content.Context
import io.bidmachine.rendering.internal.Logger2
import io.bidmachine.rendering.internal.adform.video.player.exo.ExoPlayerImpl
import io.bidmachine.rendering.internal.adform.video.player.media.MediaPlayerImpl

object PlayerFactory {
    @JvmStatic
    fun createPlayer(context: Context, playerType: String?): Player {
        // The match is exact and case-sensitive: only "exo" gives ExoPlayerImpl, while null, "Exo"
        // or any other string gives MediaPlayerImpl.
        return if (playerType == "exo") {
            Logger2.log("PlayerFactory", "Create player (ExoPlayerImpl)")
            ExoPlayerImpl(context)
        } else {
            Logger2.log("PlayerFactory", "Create player (MediaPlayerImpl)")
            MediaPlayerImpl(context)
        }
    }
}
