// Stand-in for Flutter's v1 embedding (io.flutter.view.FlutterView): a plain view where Flutter would render, over a
// FlutterNativeView; it reports the first frame to its listeners and pops Dart's route on back.
package io.flutter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import io.flutter.app.FlutterPluginRegistry;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;

public class FlutterView extends FrameLayout {
    public interface Provider {
        FlutterView getFlutterView();
    }

    public interface FirstFrameListener {
        void onFirstFrame();
    }

    private final FlutterNativeView nativeView;
    private final List<FirstFrameListener> firstFrameListeners = new ArrayList<>();

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        this.nativeView = nativeView != null ? nativeView : new FlutterNativeView(context.getApplicationContext());
    }

    public FlutterNativeView getFlutterNativeView() {
        return nativeView;
    }

    public DartExecutor getDartExecutor() {
        return nativeView.getDartExecutor();
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return nativeView.getPluginRegistry();
    }

    public void addFirstFrameListener(FirstFrameListener listener) {
        firstFrameListeners.add(listener);
    }

    public void removeFirstFrameListener(FirstFrameListener listener) {
        firstFrameListeners.remove(listener);
    }

    /** The renderer's call once the first frame is drawn; a listener may remove itself. */
    public void onFirstFrame() {
        for (FirstFrameListener listener : new ArrayList<>(firstFrameListeners)) {
            listener.onFirstFrame();
        }
    }

    public void popRoute() {
        new MethodChannel(getDartExecutor(), "flutter/navigation").invokeMethod("popRoute", null);
    }

    public void destroy() {
        nativeView.destroy();
    }
}
