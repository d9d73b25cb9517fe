// Stand-in for Flutter's embedding (io.flutter.embedding.android.TransparencyMode).
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
