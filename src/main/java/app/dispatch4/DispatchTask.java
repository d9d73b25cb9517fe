/*
 * Packs one deferred action into a Runnable: the constructor stores an integer kind with a target
 * and an argument, and run switches on kind to cast both to the types that branch expects and make
 * the call. Kinds 0 through 22 each have a case, and every other value falls into the default
 * branch, which treats the pair as a rollouts subscriber and its state. Most branches only forward
 * to one static or instance method. A few do their own work: loading a bid interstitial, updating
 * key references from view changes, building error replies for a method channel, or showing a mock
 * rewarded dialog.
 */
package app.dispatch4;

import android.app.Activity;
import android.util.SparseArray;

import audio.AudioEventForwarder;

import channel.ChannelHandler;

import collection.ImmutableSortedSet;

import com.adsurge.adn.a.H;
import com.adsurge.adn.d.d;
import com.adsurge.adn.v.n_2;
import com.facebook.ads.InterstitialAd;
import com.google.android.exoplayer2.a0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.local.a_2;
import com.google.firebase.firestore.model.i;
import com.google.firebase.firestore.model.o_2;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Ik;

import events.EventHandler;
import events.EventWrapper;

import guru.ads.fusion.clientbidding.facebook.FacebookInterstitialAd;
import guru.ads.fusion.clientbidding.facebook.FacebookInterstitialListener;

import handler.FlutterMessageHandler;

import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.rendering.model.BrokenCreativeEvent;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;
import io.reactivex.internal.observers.k;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import local.KeyReference;
import local.TargetData;
import local.ViewChanges;

import ads.mock.MockAdCallback;
import ads.mock.MockRewardedAd;

import net.pubnative.lite.sdk.utils.PNBitmapDownloader;

import platform.Platform;

import request.FlutterMethodCallRequest;

import rollouts.RolloutsStateData;
import rollouts.RolloutsStateSubscriber;

import ads.util.CommonUtils;

/**
 * Deferred call whose action is chosen by kind and applied to the stored target and argument.
 */
public final class DispatchTask implements Runnable {

    /**
     * Target and argument are held as Object with no checks, and run casts them according to kind.
     * A task built with a kind whose branch expects other types is accepted here and fails only
     * when run executes, with ClassCastException.
     */
    public final Object target;
    public final Object argument;
    /**
     * Selects the branch in run. Values 0 to 22 have their own case, and anything else, negative
     * values included, reaches the default branch.
     */
    public final int kind;

    /**
     * Parameter order is kind, target, argument. Swapping target and argument surfaces as a
     * ClassCastException in run, not at construction.
     */
    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        Object arg = this.argument;
        switch (kind) {
            case 0:
                ((d) target).b(arg);
                return;
            case 1:
                AudioEventForwarder forwarder = (AudioEventForwarder) target;
                // getClass is called only for its null check: a null target throws
                // NullPointerException here, before the listener chain is read.
                forwarder.getClass();
                int sdkInt = Platform.sdkInt;
                a0_2.b_2 componentListener = forwarder.listener;
                // Passes arg as the codec error to r on the listener's this$0. arg must be an
                // Exception or null, or the cast fails.
                componentListener.this$0.r.onAudioCodecError((Exception) arg);
                return;
            case 2:
                FlutterMessageHandler messageHandler = (FlutterMessageHandler) target;
                messageHandler.handle((FlutterMethodCallRequest) arg);
                return;
            case 3:
                FacebookInterstitialAd facebookInterstitialAd = (FacebookInterstitialAd) target;
                // The message naming placementId goes to logInfo before loading, so it is logged
                // even if loadAd throws.
                facebookInterstitialAd.logInfo("Loading Facebook interstitial bid for " + facebookInterstitialAd.placementId);
                InterstitialAd interstitialAd = (InterstitialAd) arg;
                // Builds the load config from the ad itself, attaches the stored bidPayload and a
                // listener holding both the wrapper and the ad, then starts the load.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withBid(facebookInterstitialAd.bidPayload).withAdListener(new FacebookInterstitialListener(facebookInterstitialAd, interstitialAd)).build());
                return;
            case 4:
                // Kinds 4 to 11 only cast and hand both values to a static helper, so the effect
                // is whatever that helper does.
                AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher) target, (Exception) arg);
                return;
            case 5:
                DrmSessionEventListener.EventDispatcher.a((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) arg);
                return;
            case 6:
                FullScreenAd.b((FullScreenAd) target, (io.bidmachine.rendering.model.Error) arg);
                return;
            case 7:
                io.bidmachine.rendering.internal.view.f.d((io.bidmachine.rendering.internal.view.f) target, (BrokenCreativeEvent) arg);
                return;
            case 8:
                // Here the completion source is the target and the plugin is the argument. This is
                // the reverse of kinds 9 and 10, so callers must build the task in this order.
                FlutterFirebaseAnalyticsPlugin.p((TaskCompletionSource) target, (FlutterFirebaseAnalyticsPlugin) arg);
                return;
            case 9:
                FlutterFirebaseCorePlugin.f((FlutterFirebaseCorePlugin) target, (TaskCompletionSource) arg);
                return;
            case 10:
                FlutterFirebaseCrashlyticsPlugin.b((FlutterFirebaseCrashlyticsPlugin) target, (TaskCompletionSource) arg);
                return;
            case 11:
                FlutterFirebaseFirestorePlugin.d((GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) target, (GeneratedAndroidFirebaseFirestore.Result) arg);
                return;
            case 12:
                TaskCompletionSource completionSource = (TaskCompletionSource) arg;
                FlutterFirebaseMessagingPlugin.a((Map) target, completionSource);
                return;
            case 13:
                // Applies a list of view changes to store. For each change, added keys are
                // referenced under its target id; removed keys are passed on and then
                // unreferenced; and changes not from cache refresh that target's data in k.
                a_2 store = (a_2) target;
                // arg must be an ArrayList of ViewChanges; an empty list changes nothing.
                for (ViewChanges viewChanges : (ArrayList<ViewChanges>) arg) {
                    int targetId = viewChanges.targetId;
                    ImmutableSortedSet<i> addedKeys = viewChanges.addedKeys;
                    k references = store.h;
                    references.getClass();
                    Iterator<i> addedIterator = addedKeys.iterator();
                    while (true) {
                        // The iterator is cast to WrappedIterator and its delegate's hasNext is
                        // checked directly. Any other iterator type throws ClassCastException
                        // here.
                        ImmutableSortedSet.WrappedIterator wrapped = (ImmutableSortedSet.WrappedIterator) addedIterator;
                        if (!wrapped.delegate.hasNext()) {
                            break;
                        }
                        i key = (i) wrapped.next();
                        KeyReference reference = new KeyReference(key, targetId);
                        // Each reference goes into both c_4 and d, and each field is replaced by
                        // the set that insert returns. For example, key K added for target 4 puts
                        // (K, 4) in both sets.
                        references.c_4 = ((ImmutableSortedSet) references.c_4).insert(reference);
                        references.d = ((ImmutableSortedSet) references.d).insert(reference);
                    }
                    ImmutableSortedSet<i> removedKeys = viewChanges.removedKeys;
                    Iterator<i> removedIterator = removedKeys.iterator();
                    while (true) {
                        ImmutableSortedSet.WrappedIterator wrapped = (ImmutableSortedSet.WrappedIterator) removedIterator;
                        if (!wrapped.delegate.hasNext()) {
                            break;
                        }
                        // Removed keys are walked twice. This first pass calls o for every key,
                        // and only after it finishes does the second pass drop the (key, targetId)
                        // references from both sets, so o runs while those references still exist.
                        store.a.v().o((i) wrapped.next());
                    }
                    Iterator<i> releaseIterator = removedKeys.iterator();
                    while (true) {
                        ImmutableSortedSet.WrappedIterator wrapped = (ImmutableSortedSet.WrappedIterator) releaseIterator;
                        if (!wrapped.delegate.hasNext()) {
                            break;
                        }
                        i key = (i) wrapped.next();
                        KeyReference reference = new KeyReference(key, targetId);
                        references.c_4 = ((ImmutableSortedSet) references.c_4).remove(reference);
                        references.d = ((ImmutableSortedSet) references.d).remove(reference);
                    }
                    if (!viewChanges.fromCache) {
                        SparseArray<TargetData> targets = store.k;
                        TargetData targetData = targets.get(targetId);
                        // A target id missing from k gives checkTrue a false condition, with the
                        // id formatted into the message.
                        CommonUtils.checkTrue(targetData != null, "Can't set limbo-free snapshot version for unknown target: %s", Integer.valueOf(targetId));
                        o_2 snapshotVersion = targetData.snapshotVersion;
                        // Copies every field but puts the current snapshotVersion in both the
                        // fifth and the sixth constructor position. For example, a target at
                        // version V is stored again with V, V there.
                        TargetData updatedTargetData = new TargetData(targetData.target, targetData.targetId, targetData.sequenceNumber, targetData.purpose, snapshotVersion, snapshotVersion, targetData.resumeToken, targetData.expectedCount);
                        targets.put(targetId, updatedTargetData);
                        // The copy always replaces the entry in k, but i_3.g receives it only when
                        // a_2.e returns true for the old and new data with a null third argument.
                        if (a_2.e(targetData, updatedTargetData, null)) {
                            store.i_3.g(updatedTargetData);
                        }
                    }
                }
                return;
            case 14:
                // Message and details are built the same way. With no exception, both read
                // getAppInstanceId failed![null], because appending a null String writes the text
                // null.
                StringBuilder messageBuilder = new StringBuilder("getAppInstanceId failed![");
                Task task = (Task) arg;
                Exception exception = task.getException();
                messageBuilder.append(exception != null ? exception.toString() : null);
                messageBuilder.append(']');
                String message = messageBuilder.toString();
                StringBuilder detailsBuilder = new StringBuilder("getAppInstanceId failed![");
                Exception detailsException = task.getException();
                detailsBuilder.append(detailsException != null ? detailsException.toString() : null);
                detailsBuilder.append(']');
                ((MethodChannel.Result) target).error("GET_INSTANCE_ID_FAILED", message, detailsBuilder.toString());
                return;
            case 15:
                // The entry's key, not its value, is cast to the handler that receives arg.
                Map.Entry entry = (Map.Entry) target;
                ((EventHandler) entry.getKey()).onEvent((EventWrapper) arg);
                return;
            case 16:
                PNBitmapDownloader.b((PNBitmapDownloader) target, (Exception) arg);
                return;
            case 17:
                com.adsurge.adn.m.k.a((com.adsurge.adn.m.f.d) target, (com.adsurge.adn.m.f.a_2) arg);
                return;
            case 18:
                MockRewardedAd mockRewardedAd = (MockRewardedAd) target;
                // An earlier callback, if any, is dismissed before the field is replaced.
                MockAdCallback mockAdCallback = mockRewardedAd.listener3;
                if (mockAdCallback != null) {
                    mockAdCallback.dismiss();
                }
                // For example, adUnitId u with a null payload gives the text: adUnitId: u,
                // newline, placement: none, newline, Close will trigger reward callback.
                StringBuilder t = new StringBuilder("adUnitId: ");
                t.append(mockRewardedAd.adConfig.adUnitId);
                t.append("\nplacement: ");
                String str = mockRewardedAd.payload;
                t.append(str != null ? str : "none");
                t.append("\nClose will trigger reward callback.");
                com.appsflyer.internal.g_2 onClose = new com.appsflyer.internal.g_2(mockRewardedAd, 13);
                com.moloco.sdk.internal.ilrd.provider.a_2 onReward = new com.moloco.sdk.internal.ilrd.provider.a_2(mockRewardedAd, 9);
                com.moloco.sdk.internal.g_2 onShow = new com.moloco.sdk.internal.g_2(mockRewardedAd, 7);
                Activity activity = (Activity) arg;
                // The new callback is stored before the activity check. If the activity is
                // finishing or destroyed, the field is cleared again and the dialog is never
                // shown.
                MockAdCallback mockAdCallback2 = mockRewardedAd.listener3 = new MockAdCallback(activity, "Mock Rewarded", t.toString(), onClose, onReward, onShow);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    mockRewardedAd.listener3 = null;
                    return;
                }
                mockAdCallback2.dialog.show();
                return;
            case 19:
                n_2.a_2 loaderListener = (n_2.a_2) target;
                loaderListener.a((H) arg);
                return;
            case 20:
                MethodChannel.Result result = (MethodChannel.Result) target;
                // For example, method load gives the error code not impl!!!, the message load not
                // impl! and empty details.
                final StringBuilder notImplementedBuilder = new StringBuilder();
                final MethodCall call = (MethodCall) arg;
                notImplementedBuilder.append(call.method);
                notImplementedBuilder.append(" not impl!");
                result.error("not impl!!!", notImplementedBuilder.toString(), "");
                return;
            case 21:
                // Completes the pending reply's result with arg as the success value; arg may be
                // any object, null included.
                MethodChannel.Result result2 = ((ChannelHandler.PendingReply) target).result;
                result2.success(arg);
                return;
            case 22:
                Ik.a((Ik) target, (InMobiAdRequestStatus) arg);
                return;
            default:
                // Every kind not matched above arrives here, so a task built with an unknown kind
                // is treated as a rollouts update.
                RolloutsStateData rolloutsStateData = (RolloutsStateData) arg;
                ((RolloutsStateSubscriber) target).onRolloutsStateChanged(rolloutsStateData);
                return;
        }
    }
}
