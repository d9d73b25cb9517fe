// Stand-in for Flutter's v1 embedding (io.flutter.app.FlutterPluginRegistry): plugin keys, their registrars and the
// values plugins publish, for the activity the view is attached to.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterPluginRegistry implements PluginRegistry {
    private final FlutterNativeView nativeView;
    private final Context appContext;
    private final Map<String, Object> pluginMap = new LinkedHashMap<>();
    private Activity activity;

    public FlutterPluginRegistry(FlutterNativeView nativeView, Context context) {
        this.nativeView = nativeView;
        this.appContext = context;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void destroy() {
        activity = null;
    }

    @Override
    public boolean hasPlugin(String key) {
        return pluginMap.containsKey(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return (T) pluginMap.get(pluginKey);
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (pluginMap.containsKey(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        pluginMap.put(pluginKey, null);
        return new Registrar() {
            @Override
            public Activity activity() {
                return activity;
            }

            @Override
            public Context context() {
                return appContext;
            }

            @Override
            public BinaryMessenger messenger() {
                return nativeView.getDartExecutor();
            }

            @Override
            public Registrar publish(Object value) {
                pluginMap.put(pluginKey, value);
                return this;
            }
        };
    }
}
