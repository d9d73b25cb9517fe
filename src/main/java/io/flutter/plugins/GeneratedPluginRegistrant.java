/*
 * Adds each of the app's Flutter plugins to an engine's plugin registry, in the order of the
 * blocks below. Every plugin gets its own try block, so one whose construction or registration
 * throws is logged and the following plugins are still added. The log line names the plugin and
 * its full class, which ties a failure to its package. Only Exception is caught, so an Error from
 * a plugin's constructor escapes and stops the plugins after it from being registered.
 */
package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file. Registers every Flutter plugin that the app holds.
 */
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(FlutterEngine flutterEngine) {
    try {
      // The plugin is created here, inside the try, so a constructor that throws is caught and
      // logged like a registration failure.
      flutterEngine.getPlugins().add(new app.startup.EmptyFlutterPlugin());
    } catch (Exception e) {
      // This is logged under the GeneratedPluginRegistrant tag, and the stack trace is attached
      // for the failing plugin.
      Log.e(TAG, "Error registering plugin EmptyFlutterPlugin, app.startup.EmptyFlutterPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new app.intent.flutter.ActivityBundlePlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin ActivityBundlePlugin, app.intent.flutter.ActivityBundlePlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new app.lifecycle.AppLifecyclePlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin AppLifecyclePlugin, app.lifecycle.AppLifecyclePlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new countrycodes.CountryCodesPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin CountryCodesPlugin, countrycodes.CountryCodesPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new dynamiclink.plugin.DynamicLinkPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin DynamicLinkPlugin, dynamiclink.plugin.DynamicLinkPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new app.device.PlatformDataPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin PlatformDataPlugin, app.device.PlatformDataPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new flutter.guru.guru_applovin_flutter.GuruApplovinFlutterPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin guru_applovin_flutter, flutter.guru.guru_applovin_flutter.GuruApplovinFlutterPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new guru.analytics.flutter.GuruAnalyticsFlutterPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin GuruAnalyticsFlutterPlugin, guru.analytics.flutter.GuruAnalyticsFlutterPlugin", e);
    }
    try {
      // This is the last plugin registered; a failure here affects no others.
      flutterEngine.getPlugins().add(new ads.flutter.bridge.FusionAdsFlutterPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin fusion_ads_flutter, ads.flutter.bridge.FusionAdsFlutterPlugin", e);
    }
  }
}
