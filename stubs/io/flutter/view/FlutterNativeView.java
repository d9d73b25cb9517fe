// Stand-in for Flutter's v1 embedding (io.flutter.view.FlutterNativeView): no Dart VM; it holds the DartExecutor that
// carries messages in process and the v1 plugin registry of the view.
package io.flutter.view;

import android.content.Context;
import io.flutter.app.FlutterPluginRegistry;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterNativeView {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterPluginRegistry pluginRegistry;

    public FlutterNativeView(Context context) {
        pluginRegistry = new FlutterPluginRegistry(this, context);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    public boolean isApplicationRunning() {
        return dartExecutor.isExecutingDart();
    }

    public void destroy() {
        pluginRegistry.destroy();
    }
}
