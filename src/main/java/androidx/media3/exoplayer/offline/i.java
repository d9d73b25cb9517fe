package androidx.media3.exoplayer.offline;

import java.util.Comparator;

/**
 * Orders two objects by casting both to Download and delegating to
 * DownloadManager.InternalHandler.a.
 */
public final class i implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      return DownloadManager.InternalHandler.a((Download)first, (Download)second);
   }
}
