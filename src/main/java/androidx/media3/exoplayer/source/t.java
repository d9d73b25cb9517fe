/*
 * Function adapter that casts its input to MediaPeriod and returns MergingMediaPeriod.a's result;
 * any other input type throws ClassCastException.
 */
package androidx.media3.exoplayer.source;

import com.google.common.base.Function;

public final class t implements Function {
    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        return MergingMediaPeriod.a((MediaPeriod)obj);
    }
}
