// Stand-in for AppLovin MAX's SDK entry point (com.applovin.sdk.AppLovinSdk): one instance for the application.
package com.applovin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxDebuggerActivity;
import java.util.ArrayList;
import java.util.List;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private AppLovinSdkInitializationConfiguration initConfiguration;
    private AppLovinSdkConfiguration configuration;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppLovinSdk(app);
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** The configuration is known once the SDK has initialized; null before. */
    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public AppLovinSdkInitializationConfiguration getInitializationConfiguration() {
        return initConfiguration;
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    /** Initializes once; every listener is called on the main thread, and ad loads waiting for it go on. */
    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        if (initConfiguration == null) {
            initConfiguration = config;
        }
        main.post(() -> {
            if (configuration == null) {
                configuration = new AppLovinSdkConfiguration(context);
                for (Runnable r : pending) {
                    r.run();
                }
                pending.clear();
            }
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }

    /** Runs the task on the main thread once the SDK has initialized (ads load only then). */
    public void whenInitialized(Runnable task) {
        if (isInitialized()) {
            main.post(task);
        } else {
            pending.add(task);
        }
    }

    public void showMediationDebugger() {
        context.startActivity(new Intent(context, MaxDebuggerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
