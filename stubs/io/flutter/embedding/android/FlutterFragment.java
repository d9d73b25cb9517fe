// Stand-in for Flutter's embedding (io.flutter.embedding.android.FlutterFragment): a Fragment that takes a cached
// engine or makes its own, attaches the engine's plugins to the activity, shows a plain view where Flutter would
// render, and forwards the activity's events to the plugins.
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class FlutterFragment extends Fragment {
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_FLUTTERVIEW_TRANSPARENCY_MODE = "flutterview_transparency_mode";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(FlutterFragment.class, engineId);
    }

    public static class CachedEngineFragmentBuilder extends Builder<CachedEngineFragmentBuilder> {
        protected CachedEngineFragmentBuilder(Class<? extends FlutterFragment> subclass, String engineId) {
            super(subclass);
            args.putString(ARG_CACHED_ENGINE_ID, engineId);
        }
    }

    public static class NewEngineFragmentBuilder extends Builder<NewEngineFragmentBuilder> {
        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> subclass) {
            super(subclass);
        }
    }

    @SuppressWarnings("unchecked")
    abstract static class Builder<B extends Builder<B>> {
        private final Class<? extends FlutterFragment> fragmentClass;
        final Bundle args = new Bundle();

        Builder(Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public B transparencyMode(TransparencyMode mode) {
            args.putString(ARG_FLUTTERVIEW_TRANSPARENCY_MODE, mode.name());
            return (B) this;
        }

        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {}

    public void onFlutterUiDisplayed() {}

    public void onFlutterUiNoLongerDisplayed() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        String engineId = getArguments() == null ? null : getArguments().getString(ARG_CACHED_ENGINE_ID);
        if (engineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(engineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + engineId + "'");
            }
        } else {
            flutterEngine = new FlutterEngine(context, null, false);
            ownsEngine = true;
        }
        flutterEngine.getActivityControlSurface().attachToActivity(requireActivity());
        configureFlutterEngine(flutterEngine);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        DartExecutor executor = flutterEngine.getDartExecutor();
        if (!executor.isExecutingDart()) {
            executor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        }
        // The renderer's part: the first frame shows once Dart runs and the view is there.
        new Handler(Looper.getMainLooper()).post(this::onFlutterUiDisplayed);
    }

    @Override
    public void onDetach() {
        flutterEngine.getActivityControlSurface().detachFromActivity();
        if (ownsEngine) {
            flutterEngine.destroy();
        }
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        flutterEngine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        flutterEngine.getActivityControlSurface().onNewIntent(intent);
    }

    public void onUserLeaveHint() {
        flutterEngine.getActivityControlSurface().onUserLeaveHint();
    }

    public void onBackPressed() {
        new MethodChannel(flutterEngine.getDartExecutor(), "flutter/navigation").invokeMethod("popRoute", null);
    }

    public void onPostResume() {}

    public void onTrimMemory(int level) {}
}
