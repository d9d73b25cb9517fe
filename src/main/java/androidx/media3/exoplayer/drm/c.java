/*
 * Defers one of two static calls until run: tag 0 hands the stored reference and format to
 * PreacquiredSessionReference.a, and any other tag casts the stored objects and hands the helper
 * and future to OfflineLicenseHelper.b.
 */
package androidx.media3.exoplayer.drm;

import androidx.media3.common.Format;

import com.google.common.util.concurrent.b0_2;

public final class c implements Runnable {
   public final int b;
   public final Object c;
   public final Object d;

   public c(int type, Object target, Object argument) {
      this.b = type;
      this.c = target;
      this.d = argument;
   }

   @Override
   public void run() {
      switch(this.b) {
      case 0:
         DefaultDrmSessionManager.PreacquiredSessionReference.a((DefaultDrmSessionManager.PreacquiredSessionReference)this.c, (Format)this.d);
         break;
      default:
         b0_2 future = (b0_2)this.d;
         OfflineLicenseHelper.b((OfflineLicenseHelper)this.c, future);
      }

   }
}
