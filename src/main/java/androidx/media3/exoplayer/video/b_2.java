/*
 * Supplier that, on each get call, returns whatever the static
 * ReflectiveDefaultVideoFrameProcessorFactory.a call produces.
 */
package androidx.media3.exoplayer.video;

import com.google.common.base.Supplier;

public final class b_2 implements Supplier {
    @Override
    public final Object get() {
        return CompositingVideoSinkProvider.ReflectiveDefaultVideoFrameProcessorFactory.a();
    }
}
