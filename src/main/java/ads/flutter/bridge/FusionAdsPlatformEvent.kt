package ads.flutter.bridge

/** An ad event sent to Dart on the platform event channel; the codec writes each kind under its own tag. */
sealed class FusionAdsPlatformEvent
