/*
 * Consumer that passes each item, uncast and of any type, to SpannedData.a.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.util.Consumer;

public final class z_2 implements Consumer {
    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        SpannedData.a(obj);
    }
}
