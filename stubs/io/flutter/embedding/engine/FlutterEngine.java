// Stand-in for Flutter's embedding (io.flutter.embedding.engine.FlutterEngine): no Dart VM or renderer; its
// DartExecutor carries messages in process, and its plugin registry attaches plugins and activities.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterEngineConnectionRegistry pluginRegistry;

    public FlutterEngine(Context context) {
        this(context, null, true);
    }

    public FlutterEngine(Context context, String[] dartVmArgs) {
        this(context, dartVmArgs, true);
    }

    public FlutterEngine(Context context, String[] dartVmArgs, boolean automaticallyRegisterPlugins) {
        pluginRegistry = new FlutterEngineConnectionRegistry(context.getApplicationContext(), this);
        if (automaticallyRegisterPlugins) {
            GeneratedPluginRegister.registerGeneratedPlugins(this);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return pluginRegistry;
    }

    public void destroy() {
        pluginRegistry.destroy();
    }
}
