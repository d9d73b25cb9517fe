/*
 * Drops the last count characters of a builder; a count above its length makes setLength throw
 * IndexOutOfBoundsException.
 */
package androidx.media3.exoplayer.offline;

public final class a_2 {
   public static void a(int count, StringBuilder builder) {
      builder.setLength(builder.length() - count);
   }
}
