/*
 * Holds one static method, a, whose body is empty.
 */
package androidx.media3.exoplayer.drm;

public final class j {
   public static void a() {
   }
}
