// Stand-in for Flutter's embedding (io.flutter.embedding.engine.dart.DartExecutor): no Dart VM. Messages that native
// code sends go to the Dart side that the host installs (setDartSide; held until one is there, as Dart's channel
// buffers hold them), and the Dart side delivers its messages to the handlers plugins set (dispatchFromDart).
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);

        void onEntrypoint(DartEntrypoint entrypoint);
    }

    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private final List<Object[]> pending = new ArrayList<>();
    private DartSide dartSide;
    private boolean isApplicationRunning;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public boolean isExecutingDart() {
        return isApplicationRunning;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (isApplicationRunning) {
            Log.w("DartExecutor", "Attempted to run a DartExecutor that is already running.");
            return;
        }
        isApplicationRunning = true;
        DartSide side;
        synchronized (this) {
            side = dartSide;
        }
        if (side != null) {
            side.onEntrypoint(dartEntrypoint);
        }
    }

    /** The host's hook: where messages for Dart go. Held messages are handed on at once. */
    public void setDartSide(DartSide side) {
        List<Object[]> held;
        synchronized (this) {
            dartSide = side;
            held = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] m : held) {
            side.onMessage((String) m[0], (ByteBuffer) m[1], (BinaryReply) m[2]);
        }
    }

    /** A message from Dart: to the handler set for the channel, or a null reply where there is none. */
    public void dispatchFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (message != null) {
            message.rewind();
        }
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        if (message != null) {
            message.rewind();
        }
        DartSide side;
        synchronized (this) {
            side = dartSide;
            if (side == null) {
                pending.add(new Object[] {channel, message, callback});
                return;
            }
        }
        side.onMessage(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
