/*
 * Seven static hooks shaped like download listener callbacks: each takes a listener and a manager
 * plus event data, and each has an empty body.
 */
package androidx.media3.exoplayer.offline;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.scheduler.Requirements;

public final class j {
   /**
    * The exception may be null, and the empty body ignores it, like every other argument.
    */
   public static void a(DownloadManager.Listener listener, DownloadManager manager, Download download, @Nullable Exception exception) {
   }

   public static void b(DownloadManager.Listener listener, DownloadManager manager, Download download) {
   }

   public static void c(DownloadManager.Listener listener, DownloadManager manager, boolean downloadsPaused) {
   }

   public static void g(DownloadManager.Listener listener, DownloadManager manager, boolean waitingForRequirements) {
   }

   public static void d(DownloadManager.Listener listener, DownloadManager manager) {
   }

   public static void e(DownloadManager.Listener listener, DownloadManager manager) {
   }

   /**
    * Like the other hooks, this ignores both the requirements and the notMetRequirements value.
    */
   public static void f(DownloadManager.Listener listener, DownloadManager manager, Requirements requirements, int notMetRequirements) {
   }
}
