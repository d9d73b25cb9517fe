package fusion;

import android.view.View;
import guru.ads.fusion.core.AdListener2;
import guru.ads.fusion.core.FusionAd;
import java.lang.reflect.Proxy;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import start.Dart;

/** Plays Dart for the provider tests: initialize with a profile, create engines, read the events sent back. */
class Providers {
    static final String API = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.";
    static final String EVENTS = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents";
    final Dart dart;
    private int seen;

    Providers(String profile) {
        dart = new Dart(null).start(null);
        dart.listen(EVENTS, null);
        Object reply = call("initialize", profile);
        if (!Collections.singletonList(null).equals(reply)) {
            throw new AssertionError("initialize: " + reply);
        }
    }

    Object call(String method, Object... args) {
        return dart.message(API + method, args.length == 0 ? null : Arrays.asList(args));
    }

    Object ok(Object value) {
        return Collections.singletonList(value);
    }

    static final List<String> SHOWN = Arrays.asList("Loaded", "Displayed", "RevenuePaid", "Hidden", "Loaded");
    static final List<String> REWARDED = Arrays.asList("Loaded", "Displayed", "RevenuePaid", "UserRewardedEvent", "Hidden", "Loaded");

    /** Loads the engine's fullscreen ad, shows it for the placement and lets it play (the user then closes it); the events. */
    List<String> play(String type, Object id, String placement, long playMs) {
        call("load" + type + "Ad", id);
        if (!ok(true).equals(call("show" + type + "Ad", id, placement))) {
            throw new AssertionError("show" + type + "Ad refused");
        }
        Dart.advance(playMs);
        return events();
    }


    /** Creates and initializes a strategy-0 engine of the type for one unit; its id. */
    Object create(String type, String platform, String unit) {
        return create(type, "{\"ad_platform\": \"" + platform + "\", \"ad_unit_id\": \"" + unit + "\"}");
    }

    /** The same with the engine's whole config. */
    Object create(String type, String config) {
        Object id = ((List<?>) call("create" + type + "Ad", "{\"strategy\": 0, \"config\": " + config + "}")).get(0);
        call("initialize" + type + "Ad", id);
        return id;
    }

    /** A listener of an ad object that records each callback's name and ad. */
    static AdListener2 recorder(List<String> names, List<FusionAd> ads) {
        return (AdListener2) Proxy.newProxyInstance(AdListener2.class.getClassLoader(), new Class<?>[] {AdListener2.class}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Listeners sit in a set: identity is what counts.
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "recorder";
            }
            names.add(method.getName());
            if (args != null && args[0] instanceof FusionAd) {
                ads.add((FusionAd) args[0]);
            }
            return null;
        });
    }

    /** The views of a class on the main screen. */
    <T extends View> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(dart.activity.get().getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    /** The names of the events sent since the last clear. */
    List<String> events() {
        List<String> names = new ArrayList<>();
        List<Object> sent = dart.sent(EVENTS);
        for (Object event : sent.subList(seen, sent.size())) {
            names.add(event.getClass().getSimpleName().replace("FusionAdsPlatformAd", "").replace("FusionAdsPlatform", ""));
        }
        return names;
    }

    void clear() {
        seen = dart.sent(EVENTS).size();
    }

    /** The event sent at this index since the last clear. */
    Object event(int index) {
        return dart.sent(EVENTS).get(seen + index);
    }

    Map<String, Object> data(int index) {
        Object event = event(index);
        try {
            Object ad = event.getClass().getMethod("getAd").invoke(event);
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) ad.getClass().getMethod("getData").invoke(ad);
            return data;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    double revenue(int index) {
        return ((Number) data(index).get("revenue")).doubleValue();
    }

    String placement(int index) {
        return (String) data(index).get("placement");
    }
}
