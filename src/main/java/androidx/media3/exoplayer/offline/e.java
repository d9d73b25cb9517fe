package androidx.media3.exoplayer.offline;

import androidx.media3.common.Metadata;
import androidx.media3.exoplayer.metadata.MetadataOutput;

/**
 * Metadata output that hands each Metadata it receives to DownloadHelper.f and keeps no state.
 */
public final class e implements MetadataOutput {
   @Override
   public void onMetadata(Metadata metadata) {
      DownloadHelper.f(metadata);
   }
}
