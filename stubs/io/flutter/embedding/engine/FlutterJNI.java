// Stand-in for Flutter's embedding (io.flutter.embedding.engine.FlutterJNI): the Dart VM service's address, which
// the engine sets once the VM service listens; this stand-in runs no Dart VM, so it stays null as in a release build.
package io.flutter.embedding.engine;

public class FlutterJNI {
    private static String vmServiceUri;

    public static String getObservatoryUri() {
        return vmServiceUri;
    }
}
