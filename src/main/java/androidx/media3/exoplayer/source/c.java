/*
 * Routes a Handler message by a type code fixed at construction. Codes 0 and 1 pass the target and
 * message to a static helper of the target's class and return its answer. Any other code treats
 * the target as a listener registry and delivers each listener's collected flags.
 */
package androidx.media3.exoplayer.source;

import android.os.Handler;
import android.os.Message;

import io.bidmachine.media3.exoplayer.offline.DownloadManager;

import java.util.Iterator;

import listeners.FlagBits;

public final class c implements Handler.Callback {
    public final int b;
    /**
     * Target object: the concatenating source for code 0, the download manager for code 1, the
     * listener registry for any other code.
     */
    public final Object c;

    public c(Object target, int type) {
        b = type;
        c = target;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.b) {
            case 0:
                return ConcatenatingMediaSource2.b((ConcatenatingMediaSource2) c, message);
            case 1:
                return DownloadManager.a((DownloadManager) c, message);
            default:
                // Deliver the collected flags to each listener until another iteration is pending.
                FlagBits flags;
                listeners.ListenerRegistry registry = (listeners.ListenerRegistry) c;
                for (Iterator iterator = registry.holders.iterator(); iterator.hasNext(); ) {
                    listeners.ListenerRegistry.Holder holder = (listeners.ListenerRegistry.Holder) iterator.next();
                    if (!holder.released && holder.needsIterationEvent) {
                        flags = holder.flagsBuilder.build();
                        // The builder is replaced and the mark cleared before the listener runs,
                        // so flags added during that call start a new batch and are not lost.
                        holder.flagsBuilder = new FlagBits.Builder();
                        holder.needsIterationEvent = false;
                        Object listener = holder.listener;
                        registry.event.invoke(listener, flags);
                    }
                    // Checked after each holder, whether or not it was delivered to: if a message
                    // is pending after the first of three holders, the other two are skipped and
                    // keep their flags and marks.
                    if (registry.handler.hasPendingMessages()) {
                        break;
                    }
                }
                return true;
        }
    }
}
