/*
 * Gives one Runnable for many deferred actions: run() switches on the type fixed at construction
 * and casts the stored target to the class that case expects, so a type paired with the wrong
 * object fails with ClassCastException. Most cases make a single call on the target. Three cases
 * carry their own logic. Case 24 rebuilds document overlays for every user with queued mutations
 * when a migration row is present. Case 27 reads and updates a persisted installation entry and
 * passes the outcome on. The default case marks an activity as attached once and cancels its
 * timeout.
 */
package app.dispatch3;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;

import animation.AnimatedValue;

import app.guru.system.GuruActivity;

import auth.User;

import com.amazon.device.ads.DTBAdRequest;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.login.widget.ToolTipPopup;
import com.google.android.material.search.SearchView;
import com.google.firebase.firestore.local.IndexManager;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallation;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.rewarded.view.RewardedAdDelegate;
import com.tradplus.ads.base.config.UserImpEcpmManager;
import com.tradplus.ads.mgr.AdShareMgr;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import concurrency.ProcessLock;

import io.appmetrica.analytics.impl.p0;
import io.bidmachine.media3.exoplayer.dash.DashMediaSource;
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import io.bidmachine.rendering.ad.view.AdView;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

import model.MutationBatch;

import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

import persistence.DocumentCache;
import persistence.LocalDocuments;
import persistence.MutationQueue;
import persistence.OverlayCache;
import persistence.RowConsumer;

// Runs one of several deferred actions on its target, selected by type.
public final class RunnableDispatcher implements Runnable {
    public final int type;
    public final Object target;

    public RunnableDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((PasswordToggleDelegate) this.target).animateIcon(true);
                return;
            case 1:
                // Cases 1 through 23 each pass the target to one method call and add nothing
                // beyond the cast.
                DefaultAudioSink.c((DefaultAudioSink) this.target);
                return;
            case 2:
                PreloadMediaSource.c((PreloadMediaSource) this.target);
                return;
            case 3:
                QueryInterceptorDatabase.b((QueryInterceptorDatabase) this.target);
                return;
            case 4:
                QueryInterceptorStatement.b((QueryInterceptorStatement) this.target);
                return;
            case 5:
                DTBAdRequest.a((DTBAdRequest) this.target);
                return;
            case 6:
                com.applovin.impl.adview.a_2.d((WebView) this.target);
                return;
            case 7:
                AppEventQueue.b((FlushReason) this.target);
                return;
            case 8:
                UserDataStore.a((Bundle) this.target);
                return;
            case 9:
                FacebookWebFallbackDialog.d((FacebookWebFallbackDialog) this.target);
                return;
            case 10:
                ToolTipPopup.a((ToolTipPopup) this.target);
                return;
            case 11:
                com.ironsource.lifecycle.b_2.e((com.ironsource.lifecycle.b_2) this.target);
                return;
            case 12:
                MoreOfferContainerView.b((MoreOfferContainerView) this.target);
                return;
            case 13:
                ViewVisibilityObserver.b((ViewVisibilityObserver) this.target);
                return;
            case 14:
                RewardedAdDelegate.n((RewardedAdDelegate) this.target);
                return;
            case 15:
                UserImpEcpmManager.a((UserImpEcpmManager) this.target);
                return;
            case 16:
                AdShareMgr.b((AdShareMgr) this.target);
                return;
            case 17:
                MRAIDPresenter.c((MRAIDPresenter) this.target);
                return;
            case 18:
                ((BridgeEventHandler) this.target).onAdSkipped();
                return;
            case 19:
                ((com.adsurge.adn.g0.d) this.target).u();
                return;
            case 20:
                ((p0) this.target).o();
                return;
            case 21:
                DashMediaSource.b((DashMediaSource) this.target);
                return;
            case 22:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target);
                return;
            case 23:
                AdView.l((AdView) this.target);
                return;
            case 24:
                // Rebuilds the overlays of every user's pending mutations, then clears the migration marker.
                com.google.firebase.firestore.local.m database = ((com.google.firebase.firestore.local.l) this.target).b;
                // The one-element array lets the row consumer record a result that is read after
                // the query. Its value decides whether any rebuilding happens.
                Boolean[] boolArr = {false};
                database.a0("SELECT migration_name FROM data_migrations").c(new RowConsumer(boolArr, 1));
                if (boolArr[0].booleanValue()) {
                    // The set gathers each uid from the query so that each user is processed once.
                    HashSet uids = new HashSet();
                    Cursor cursor = database.a0("SELECT DISTINCT uid FROM mutation_queues").d();
                    // The cursor is closed on both paths; if closing fails after an error, that
                    // failure is attached as suppressed and the first error is rethrown.
                    try {
                        while (cursor.moveToNext()) {
                            uids.add(cursor.getString(0));
                        }
                    } catch (Throwable error) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                    cursor.close();
                    Iterator it = uids.iterator();
                    while (it.hasNext()) {
                        User user = new User((String) it.next());
                        // The queue for each user is built with the index manager from s(user),
                        // and the same user key feeds the overlay cache and index manager below.
                        MutationQueue mutationQueue = database.t(user, database.s(user));
                        HashSet documentKeys = new HashSet();
                        Iterator it2 = ((com.google.firebase.firestore.local.k) mutationQueue).k().iterator();
                        while (it2.hasNext()) {
                            // Keys from all of a user's batches are merged into one set, so a
                            // document touched by several batches is read and computed only once.
                            documentKeys.addAll(((MutationBatch) it2.next()).getKeys());
                        }
                        OverlayCache overlayCache = database.r(user);
                        IndexManager indexManager = database.s(user);
                        DocumentCache documentCache = database.f_3;
                        LocalDocuments localDocuments = new LocalDocuments(documentCache, mutationQueue, overlayCache, indexManager);
                        // Overlays are computed from the current cached documents for every key
                        // found in the user's queued mutations.
                        localDocuments.computeOverlays(documentCache.getAll(documentKeys));
                    }
                    // The BUILD_OVERLAYS row is deleted only after every user has been processed;
                    // if an exception escapes earlier, the row stays in place.
                    database.Z("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                    return;
                }
                return;
            case 25:
                ((com.adsurge.adn.k.b_2) this.target).a();
                return;
            case 26:
                ((AnimatedValue) this.target).animator.start();
                return;
            case 27:
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) this.target;
                com.google.firebase.installations.local.a_2 entry;
                // The persisted entry is read while holding the class-wide monitor m and a
                // ProcessLock. The lock is released in finally, and a null lock is allowed.
                synchronized (com.google.firebase.installations.a_2.m) {
                    com.google.firebase.f firebaseApp = installations.a_6;
                    firebaseApp.a();
                    ProcessLock lock = ProcessLock.acquire(firebaseApp.a);
                    try {
                        entry = installations.c_4.c();
                    } finally {
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                PersistedInstallation.RegistrationStatus registerError = PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
                com.google.firebase.installations.local.a_2 updated;
                try {
                    // Entries whose status is REGISTER_ERROR or UNREGISTERED go to g. Any other
                    // status goes to c only when d.a accepts the entry; otherwise the run ends
                    // with nothing written.
                    if (entry.f() != registerError && entry.f() != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
                        if (!installations.d.a(entry)) {
                            return;
                        }
                        updated = installations.c(entry);
                    } else {
                        updated = installations.g(entry);
                    }
                } catch (FirebaseInstallationsException e) {
                    installations.h(e);
                    return;
                }
                // The updated entry is stored first, then k receives both the old and new entries.
                // Only a REGISTERED result passes its field b to j.
                installations.d(updated);
                installations.k(entry, updated);
                if (updated.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
                    installations.j(updated.b);
                }
                // A REGISTER_ERROR result after the update is turned into a BAD_CONFIG exception
                // for h.
                if (updated.f() == registerError) {
                    FirebaseInstallationsException.Status status = FirebaseInstallationsException.Status.BAD_CONFIG;
                    installations.h(new FirebaseInstallationsException(status));
                    return;
                }
                PersistedInstallation.RegistrationStatus notGenerated = PersistedInstallation.RegistrationStatus.NOT_GENERATED;
                PersistedInstallation.RegistrationStatus registrationStatus = updated.c_4;
                // NOT_GENERATED and ATTEMPT_MIGRATION results both lead to an IOException for h.
                // Every other status passes the entry to i.
                if (registrationStatus == notGenerated || registrationStatus == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
                    installations.h(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    return;
                } else {
                    installations.i(updated);
                    return;
                }
            case 28:
                ((SearchView) this.target).i();
                return;
            // Any type not matched above lands here, including negative values.
            default:
                GuruActivity guruActivity = (GuruActivity) this.target;
                // The compareAndSet lets only the first run act; later runs find the flag already
                // true and return.
                if (guruActivity.attached.compareAndSet(false, true)) {
                    Handler handler = guruActivity.handler;
                    // The pending timeout runnable is removed before the follow-up is posted, so
                    // the timeout cannot fire after attachment.
                    handler.removeCallbacks(guruActivity.timeoutRunnable);
                    handler.post(new com.smaato.sdk.core.openmeasurement.b_2(guruActivity, 17));
                    return;
                }
                return;
        }
    }
}
