package androidx.media3.exoplayer.drm;

import androidx.media3.exoplayer.analytics.PlayerId;

import java.util.List;

public final class k {
   /**
    * Always throws UnsupportedOperationException, so callers cannot get a list from this.
    */
   public static List a(ExoMediaDrm drm) {
      throw new UnsupportedOperationException();
   }

   public static void b(ExoMediaDrm drm, byte[] keySetId) {
      throw new UnsupportedOperationException();
   }

   /**
    * Has an empty body, so the session id and player id are ignored.
    */
   public static void c(ExoMediaDrm drm, byte[] sessionId, PlayerId playerId) {
   }
}
