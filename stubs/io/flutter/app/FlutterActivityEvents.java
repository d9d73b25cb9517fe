// Stand-in for Flutter's v1 embedding (io.flutter.app.FlutterActivityEvents): the activity events a v1 host forwards.
package io.flutter.app;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Bundle;
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener;
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener;

public interface FlutterActivityEvents extends ComponentCallbacks2, ActivityResultListener, RequestPermissionsResultListener {
    void onCreate(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onPause();

    void onStart();

    void onResume();

    void onPostResume();

    void onDestroy();

    void onStop();

    boolean onBackPressed();

    void onUserLeaveHint();
}
