/*
 * Consumer that casts each item to SampleQueue.SharedSampleMetadata and hands it to SampleQueue.a;
 * any other type throws ClassCastException.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.util.Consumer;

public final class y_2 implements Consumer {
    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        SampleQueue.a((SampleQueue.SharedSampleMetadata)obj);
    }
}
