package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import sudoku.puzzle.free.game.brain.MainActivity;

/**
 * Plays the Dart side of the Flutter engine stand-in: sends Dart's calls through the engine's messenger with the
 * channel's codec, and records (and prints) every reply, event and call that native code sends to Dart.
 */
public class Dart implements DartExecutor.DartSide {
    /** Codecs of the channels that don't use the standard one, by channel prefix. */
    public static final Map<String, MessageCodec<Object>> CODECS = new LinkedHashMap<>();

    static {
        CODECS.put("dev.flutter.pigeon.fusion_ads_flutter.", new guru.flutter.ads.fusion.fusion_ads_flutter.AdsMessageCodec());
    }

    public final List<Object[]> received = new ArrayList<>();
    private final Set<String> streams = new HashSet<>();
    private final PrintStream out;
    public FlutterEngine engine;
    public ActivityController<MainActivity> activity;

    public Dart(PrintStream out) {
        this.out = out;
    }

    private void print(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    /** The app's start: the engine the Application cached, then MainActivity with the given launch intent. */
    @SuppressWarnings("unchecked")
    public Dart start(Intent launch) {
        // Android installs the manifest's content providers at process start; Robolectric leaves that to its host.
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider((Class<android.content.ContentProvider>) Class.forName(p.name), p.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Robolectric's active network lacks the internet capability that a connected device reports.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        engine = FlutterEngineCache.getInstance().get(RuntimeEnvironment.getApplication().getPackageName());
        engine.getDartExecutor().setDartSide(this);
        Intent intent = launch != null ? launch : new Intent(Intent.ACTION_MAIN);
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Shown on screen, the activity gets window focus, as on a device.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true);
        idle();
        return this;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MessageCodec<Object> codecFor(String channel) {
        for (Map.Entry<String, MessageCodec<Object>> e : CODECS.entrySet()) {
            if (channel.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return StandardMessageCodec.INSTANCE;
    }

    private static StandardMethodCodec methodCodecFor(String channel) {
        MessageCodec<Object> codec = codecFor(channel);
        return codec instanceof StandardMessageCodec ? new StandardMethodCodec((StandardMessageCodec) codec) : StandardMethodCodec.INSTANCE;
    }

    private ByteBuffer send(String channel, ByteBuffer message) {
        ByteBuffer[] reply = send(channel, message, null);
        if (reply == null) {
            throw new IllegalStateException("no reply on " + channel);
        }
        return reply[0];
    }

    /**
     * Sends a message from Dart and waits up to 20 s for the reply: {reply}. With a later consumer, a dialog that
     * comes up meanwhile (the user is asked) ends the wait too; a reply that comes after the wait goes to later.
     */
    private ByteBuffer[] send(String channel, ByteBuffer message, java.util.function.Consumer<ByteBuffer> later) {
        AtomicReference<ByteBuffer[]> reply = new AtomicReference<>();
        java.util.concurrent.atomic.AtomicBoolean waiting = new java.util.concurrent.atomic.AtomicBoolean(true);
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        engine.getDartExecutor().dispatchFromDart(channel, message, r -> {
            if (r != null) {
                r.rewind();
            }
            synchronized (waiting) {
                if (waiting.get()) {
                    reply.set(new ByteBuffer[] {r});
                    return;
                }
            }
            if (later != null) {
                later.accept(r);
            }
        });
        long deadline = System.currentTimeMillis() + 20000;
        while (reply.get() == null && System.currentTimeMillis() < deadline && !(later != null && asked(before))) {
            idle();
            if (reply.get() == null) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        idle();
        synchronized (waiting) {
            waiting.set(false);
            return reply.get();
        }
    }

    /** Whether a dialog other than the one that was up before has come up: the user is asked. */
    private static boolean asked(android.app.Dialog before) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog != before && dialog.isShowing();
    }

    /** A MethodChannel call: its result, a FlutterException for an error, or the string "notImplemented". */
    public Object call(String channel, String method, Object arguments) {
        StandardMethodCodec codec = methodCodecFor(channel);
        ByteBuffer r = send(channel, codec.encodeMethodCall(new MethodCall(method, arguments)));
        return r == null ? "notImplemented" : codec.decodeEnvelope(r);
    }

    /** A basic message (Pigeon's host APIs): the decoded reply. */
    public Object message(String channel, Object message) {
        MessageCodec<Object> codec = codecFor(channel);
        return codec.decodeMessage(send(channel, codec.encodeMessage(message)));
    }

    /** The calls whose replies have not come yet, in order. */
    private final List<String> pending = java.util.Collections.synchronizedList(new ArrayList<>());

    /**
     * A calls-file line's message: its reply prints ("<") when it comes, at once or after later lines (then with
     * the call it answers).
     */
    private void sendLine(String channel, String call, ByteBuffer message, java.util.function.Function<ByteBuffer, Object> decode) {
        pending.add(call);
        ByteBuffer[] reply = send(channel, message, r -> {
            pending.remove(call);
            print("< " + call + ": " + json(decode.apply(r)));
        });
        if (reply != null) {
            pending.remove(call);
            print("< " + json(decode.apply(reply[0])));
        } else {
            print("< no reply yet");
        }
    }

    /** The end of a calls file: each call still unanswered is told. */
    public void finish() {
        idle();
        for (String call : new ArrayList<>(pending)) {
            print("< " + call + ": no reply came");
        }
    }

    public Object listen(String channel, Object arguments) {
        streams.add(channel);
        return call(channel, "listen", arguments);
    }

    public Object cancel(String channel) {
        return call(channel, "cancel", null);
    }

    /** What native code sent on a channel, decoded, in order (method calls as [method, arguments]). */
    public List<Object> sent(String channel) {
        List<Object> list = new ArrayList<>();
        for (Object[] m : received) {
            if (m[0].equals(channel)) {
                list.add(m[1]);
            }
        }
        return list;
    }

    /** The arguments of each call (or [name, parameters] message) that native code sent on a channel with this name. */
    public List<Map<?, ?>> sent(String channel, String name) {
        List<Map<?, ?>> found = new ArrayList<>();
        for (Object sent : sent(channel)) {
            if (name.equals(((List<?>) sent).get(0))) {
                found.add((Map<?, ?>) ((List<?>) sent).get(1));
            }
        }
        return found;
    }

    @Override
    public synchronized void onMessage(String channel, ByteBuffer message, io.flutter.plugin.common.BinaryMessenger.BinaryReply reply) {
        Object value;
        ByteBuffer answer = null;
        if (streams.contains(channel)) {
            try {
                value = message == null ? "endOfStream" : methodCodecFor(channel).decodeEnvelope(message);
            } catch (FlutterException e) {
                value = error(e);
            }
            print("<- event " + channel + ": " + json(value));
        } else {
            MessageCodec<Object> codec = codecFor(channel);
            try {
                MethodCall call = methodCodecFor(channel).decodeMethodCall(message);
                value = List.of(call.method, call.arguments == null ? JSONObject.NULL : call.arguments);
                answer = methodCodecFor(channel).encodeSuccessEnvelope(null);
                print("<- " + channel + " " + call.method + " " + json(call.arguments));
            } catch (RuntimeException notACall) {
                message.rewind();
                value = codec.decodeMessage(message);
                answer = codec.encodeMessage(new ArrayList<>());
                print("<- " + channel + " " + json(value));
            }
        }
        received.add(new Object[] {channel, value});
        if (answer != null) {
            answer.rewind();
        }
        if (reply != null) {
            reply.reply(answer);
        }
    }

    @Override
    public void onEntrypoint(DartExecutor.DartEntrypoint entrypoint) {
        print("<- entrypoint " + entrypoint.dartEntrypointFunctionName);
    }

    private static List<Object> error(FlutterException e) {
        List<Object> list = new ArrayList<>();
        list.add("error");
        list.add(e.code);
        list.add(e.getMessage());
        list.add(e.details);
        return list;
    }

    /** One line of a calls file; see README.md. */
    public void run(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] words = line.split("\\s+", 4);
        print("> " + line);
        Object result;
        switch (words[0]) {
            case "method": {
                StandardMethodCodec codec = methodCodecFor(words[1]);
                sendLine(words[1], words[1] + " " + words[2], codec.encodeMethodCall(new MethodCall(words[2], words.length > 3 ? fromJson(words[3]) : null)), r -> {
                    try {
                        return r == null ? "notImplemented" : codec.decodeEnvelope(r);
                    } catch (FlutterException e) {
                        return error(e);
                    }
                });
                return;
            }
            case "message": {
                String[] parts = line.split("\\s+", 3);
                MessageCodec<Object> codec = codecFor(parts[1]);
                sendLine(parts[1], parts[1], codec.encodeMessage(parts.length > 2 ? fromJson(parts[2]) : null), codec::decodeMessage);
                return;
            }
            case "listen":
                result = listen(words[1], words.length > 2 ? fromJson(line.split("\\s+", 3)[2]) : null);
                break;
            case "cancel":
                result = cancel(words[1]);
                break;
            case "advance":
                advance(Long.parseLong(words[1]));
                return;
            case "start":
                screen(words[1]);
                return;
            case "screen": {
                // The view tree, and whether the system bars are up (the screen asks to hide them once it has focus).
                android.view.View decor = activity.get().getWindow().getDecorView();
                int bars = android.view.WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars();
                print(tree(decor, "") + "\nsystem bars " + ((decor.getWindowInsetsController().getRequestedVisibleTypes() & bars) == 0 ? "hidden" : "shown"));
                return;
            }
            case "background":
                // The user presses Home: the screen loses focus and stops.
                activity.windowFocusChanged(false).pause().stop();
                idle();
                return;
            case "foreground":
                // The user comes back: the screen restarts and gets focus again.
                activity.restart().resume().windowFocusChanged(true);
                idle();
                return;
            case "click":
                click(line.split("\\s+", 2)[1]);
                return;
            case "intent":
                deliver(intent(line.split("\\s+", 2)[1]));
                return;
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
        print("< " + json(result));
    }

    /** Delivers an intent to MainActivity; one that names another activity starts it, and what that starts goes on. */
    @SuppressWarnings("unchecked")
    public void deliver(Intent intent) {
        if (intent.getComponent() == null || intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
            activity.newIntent(intent);
        } else {
            try {
                Class<? extends android.app.Activity> type = (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
                android.app.Activity other = Robolectric.buildActivity(type, intent).setup().get();
                for (Intent next; (next = shadowOf(other).getNextStartedActivity()) != null; ) {
                    deliver(next);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
        idle();
    }

    /** Another screen of the app, started by class name; prints what it shows (its view tree). */
    public android.app.Activity screen(String className) {
        try {
            Class<? extends android.app.Activity> type = Class.forName(className).asSubclass(android.app.Activity.class);
            android.app.Activity screen = Robolectric.buildActivity(type, new Intent().setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
            idle();
            print(tree(screen.findViewById(android.R.id.content), ""));
            return screen;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A view and its children, one a line: class, id name, text, and visibility when not visible. */
    public static String tree(android.view.View view, String indent) {
        StringBuilder b = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != android.view.View.NO_ID) {
            String name = String.valueOf(view.getId());
            try {
                // An id the code made (no package byte) has no resource name.
                name = view.getId() >>> 24 == 0 ? name : view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // the number
            }
            b.append(" #").append(name);
        }
        if (view instanceof android.widget.TextView) {
            b.append(" \"").append(((android.widget.TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != android.view.View.VISIBLE) {
            b.append(view.getVisibility() == android.view.View.GONE ? " (gone)" : " (invisible)");
        }
        // Where the code placed it: gravity and margins in its frame, and any move or turn.
        if (view.getLayoutParams() instanceof android.widget.FrameLayout.LayoutParams) {
            android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
            if (lp.gravity != android.widget.FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                b.append(" gravity=").append(gravity(lp.gravity));
            }
            if (lp.leftMargin != 0 || lp.topMargin != 0 || lp.rightMargin != 0 || lp.bottomMargin != 0) {
                b.append(" margins=").append(lp.leftMargin).append(',').append(lp.topMargin).append(',').append(lp.rightMargin).append(',').append(lp.bottomMargin);
            }
        }
        if (view.getTranslationX() != 0 || view.getTranslationY() != 0) {
            b.append(" translation=").append(view.getTranslationX()).append(',').append(view.getTranslationY());
        }
        if (view.getRotation() != 0) {
            b.append(" rotation=").append(view.getRotation());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                b.append('\n').append(tree(group.getChildAt(i), indent + "  "));
            }
        }
        return b.toString();
    }

    private static final int[] GRAVITIES = {android.view.Gravity.TOP, android.view.Gravity.BOTTOM, android.view.Gravity.CENTER_VERTICAL,
            android.view.Gravity.LEFT, android.view.Gravity.RIGHT, android.view.Gravity.START, android.view.Gravity.END, android.view.Gravity.CENTER_HORIZONTAL};
    private static final String[] GRAVITY_NAMES = {"top", "bottom", "center_vertical", "left", "right", "start", "end", "center_horizontal"};

    /** A layout gravity as its names, vertical first: "top|center_horizontal". */
    private static String gravity(int gravity) {
        java.util.StringJoiner names = new java.util.StringJoiner("|");
        for (int i = 0; i < GRAVITIES.length; i++) {
            int mask = i < 3 ? android.view.Gravity.VERTICAL_GRAVITY_MASK : android.view.Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            if ((gravity & mask) == GRAVITIES[i]) {
                names.add(GRAVITY_NAMES[i]);
            }
        }
        return names.toString();
    }

    /** The user presses the button with this text on the dialog that is up (an ad's Close, a consent form's answer). */
    public static void click(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        }
        if (found.isEmpty()) {
            throw new IllegalStateException("no button \"" + text + "\" on screen");
        }
        // A view whose text is exactly TEXT first, then buttons.
        found.sort(java.util.Comparator.<android.view.View, Boolean>comparing(view -> !(view instanceof android.widget.TextView
                && ((android.widget.TextView) view).getText().toString().equals(text))).thenComparing(view -> !(view instanceof android.widget.Button)));
        found.get(0).performClick();
        idle();
    }

    /** An intent from JSON: {"action", "data", "class" (the activity; MainActivity if none), "extras": {String: String}}. */
    public static Intent intent(String text) {
        try {
            JSONObject o = new JSONObject(text);
            Intent intent = new Intent(o.optString("action", Intent.ACTION_VIEW));
            if (o.has("data")) {
                intent.setData(Uri.parse(o.getString("data")));
            }
            if (o.has("class")) {
                intent.setClassName(RuntimeEnvironment.getApplication(), o.getString("class"));
            }
            JSONObject extras = o.optJSONObject("extras");
            if (extras != null) {
                Bundle bundle = new Bundle();
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    bundle.putString(key, extras.getString(key));
                }
                intent.putExtras(bundle);
            }
            return intent;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Object fromJson(String text) {
        try {
            return plain(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The packages of AdsMessageCodec's own types, which a calls file writes {"@Type": [its fields in the codec's order]}. */
    private static final String[] CODEC_TYPES = {"ads.flutter.bridge.", "guru.flutter.ads.fusion.fusion_ads_flutter."};

    private static Object plain(Object o) throws JSONException {
        if (o instanceof JSONObject && ((JSONObject) o).length() == 1 && ((JSONObject) o).keys().next().startsWith("@")) {
            String name = ((JSONObject) o).keys().next();
            return codecType(name.substring(1), plain(((JSONObject) o).get(name)));
        } else if (o instanceof JSONObject) {
            Map<String, Object> map = new java.util.HashMap<>();
            for (Iterator<String> keys = ((JSONObject) o).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) o).get(key)));
            }
            return map;
        } else if (o instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) o).length(); i++) {
                list.add(plain(((JSONArray) o).get(i)));
            }
            return list;
        } else if (o == JSONObject.NULL) {
            return null;
        } else if (o instanceof Long && (Long) o == ((Long) o).intValue()) {
            return ((Long) o).intValue();
        }
        return o;
    }

    /** One of the codec's own types: an enum by its name, a request built from its fields. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object codecType(String name, Object fields) {
        for (String pkg : CODEC_TYPES) {
            try {
                Class<?> type = Class.forName(pkg + name);
                if (type.isEnum()) {
                    return Enum.valueOf((Class<Enum>) type, (String) fields);
                }
                java.lang.reflect.Constructor<?> constructor = type.getConstructors()[0];
                Object[] args = ((List<?>) fields).toArray();
                Class<?>[] params = constructor.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Number && (params[i] == double.class || params[i] == Double.class)) {
                        args[i] = ((Number) args[i]).doubleValue();
                    }
                }
                return constructor.newInstance(args);
            } catch (ClassNotFoundException e) {
                // the next package
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(name + " " + fields, e);
            }
        }
        throw new IllegalArgumentException("no codec type " + name);
    }

    public static String json(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "null";
        } else if (value instanceof Map) {
            Map<String, Object> sorted = new TreeMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> sorted.put(String.valueOf(k), v));
            StringBuilder b = new StringBuilder("{");
            sorted.forEach((k, v) -> b.append(b.length() > 1 ? ", " : "").append(JSONObject.quote(k)).append(": ").append(json(v)));
            return b.append("}").toString();
        } else if (value instanceof List) {
            StringBuilder b = new StringBuilder("[");
            for (Object v : (List<?>) value) {
                b.append(b.length() > 1 ? ", " : "").append(json(v));
            }
            return b.append("]").toString();
        } else if (value instanceof CharSequence) {
            return JSONObject.quote(value.toString()).replace("\\/", "/");
        } else if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        } else if (value instanceof byte[]) {
            return "bytes(" + ((byte[]) value).length + ")";
        }
        return JSONObject.quote(String.valueOf(value));
    }
}
