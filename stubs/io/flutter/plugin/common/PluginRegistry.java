// Stand-in for Flutter's embedding (io.flutter.plugin.common.PluginRegistry): the activity-event listener types, and
// the v1 embedding's plugin keys, registrars and published values.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String pluginKey);

    <T> T valuePublishedByPlugin(String pluginKey);

    /**
     * Only four calls here; Flutter's Registrar also adds listeners, such as
     * addActivityResultListener, and offers textures and asset-key lookup.
     */
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();

        Registrar publish(Object value);
    }

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }

    interface UserLeaveHintListener {
        void onUserLeaveHint();
    }
}
