/*
 * Provides an ExoMediaDrm for a scheme UUID by delegating to FrameworkMediaDrm.b.
 */
package androidx.media3.exoplayer.drm;

import java.util.UUID;

public final class l implements ExoMediaDrm.Provider {
   @Override
   public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
      return FrameworkMediaDrm.b(uuid);
   }
}
