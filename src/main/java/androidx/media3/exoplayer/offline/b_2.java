/*
 * Derives position tests and relative moves for a cursor from getCount, getPosition and
 * moveToPosition alone, treating -1 as before the first row and count as after the last.
 */
package androidx.media3.exoplayer.offline;

public final class b_2 {
   public static boolean a(DownloadCursor cursor) {
      boolean result;
      // An empty cursor counts as past the end whatever its position.
      if(cursor.getCount() == 0) {
         result = true;
      } else if(cursor.getPosition() == cursor.getCount()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean b(DownloadCursor cursor) {
      boolean result;
      // An empty cursor also counts as before the start, so with count 0 both this test and a hold
      // at once.
      if(cursor.getCount() == 0) {
         result = true;
      } else if(cursor.getPosition() == -1) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean c(DownloadCursor cursor) {
      boolean result;
      if(cursor.getPosition() == 0 && cursor.getCount() != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean d(DownloadCursor cursor) {
      int count = cursor.getCount();
      boolean result;
      // With count 3 only position 2 passes; the count check stops an empty cursor sitting at -1
      // from matching count - 1.
      if(cursor.getPosition() == count - 1 && count != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean e(DownloadCursor cursor) {
      return cursor.moveToPosition(0);
   }

   public static boolean f(DownloadCursor cursor) {
      // On an empty cursor this requests position -1.
      return cursor.moveToPosition(cursor.getCount() - 1);
   }

   public static boolean g(DownloadCursor cursor) {
      return cursor.moveToPosition(cursor.getPosition() + 1);
   }

   public static boolean h(DownloadCursor cursor) {
      return cursor.moveToPosition(cursor.getPosition() - 1);
   }
}
