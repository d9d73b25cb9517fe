// Stand-in for Flutter's embedding (io.flutter.embedding.engine.plugins.PluginRegistry): an engine's plugins.
package io.flutter.embedding.engine.plugins;

import java.util.Set;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    void add(Set<FlutterPlugin> plugins);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);

    void remove(Set<Class<? extends FlutterPlugin>> pluginClasses);

    void removeAll();
}
