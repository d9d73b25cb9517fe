/*
 * Text output that passes each cue group to DownloadHelper.a and sends cue lists, together with
 * this output, to c.a.
 */
package androidx.media3.exoplayer.offline;

import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.text.c;

import java.util.List;

public final class d implements TextOutput {
   @Override
   public void onCues(CueGroup group) {
      DownloadHelper.a(group);
   }

   @Override
   public void onCues(List cues) {
      c.a(this, cues);
   }
}
