// Stand-in for Flutter's embedding (io.flutter.embedding.engine.plugins.activity.ActivityControlSurface): what the
// host activity or fragment tells an engine's plugins.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

public interface ActivityControlSurface {
    void attachToActivity(Activity activity);

    void detachFromActivity();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);

    void onUserLeaveHint();
}
