/*
 * Runs one of many unrelated actions on a single target object, choosing the action by the integer
 * kind given at construction. The constructor only stores the pair, and run casts the target to
 * the type that kind expects. Depending on the kind, it then calls a static helper with the
 * target, calls a method on it, or does inline work: extracting and blurring a video frame,
 * creating database tables, posting an event, or showing a toast. A target whose type does not
 * match its kind makes run throw ClassCastException, and any kind outside 0 to 26 falls to the
 * toast branch.
 */
package com.mbridge.msdk.config.component.common.network.retry;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.adsurge.adn.q.A;
import com.adsurge.adn.v.h;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.local.o_2;
import com.ironsource.hb_2;
import com.mbridge.msdk.config.component.style.StyleCpt;
import com.ogury.ad.internal.ca_2;
import com.pubmatic.sdk.common.session.POBAppStateMonitor;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.a_2;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.vast.VastVideoConfig;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import io.bidmachine.core.Utils;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.p1_2;

import tasks.PendingTask;

import net.pubnative.lite.sdk.mraid.MRAIDInterstitial;
import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.VideoAd;

import ads.event.EventParams;

import guru.ads.fusion.engine.mab.rewarded.RewardedBidder;

/**
 * Both fields are final, so an instance dispatches to the same branch with the same target on
 * every call to run.
 */
public final class DispatchRunnable implements Runnable {
   /**
    * Picks the branch in run; each value from 0 through 26 has its own case, and every other
    * value, negatives included, selects the toast branch.
    */
   public final int kind;
   /**
    * Nothing checks this object's type before run casts it, so the caller must pair it with the
    * matching kind.
    */
   public final Object target;

   public DispatchRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      Object obj = this.target;
      // Every case ends in return or break, so a call performs exactly one action and never falls
      // through into the next case.
      switch (this.kind) {
         case 0:
            ((c) obj).c();
            return;
         case 1:
            StyleCpt.g((StyleCpt) obj);
            return;
         case 2:
            POBAppStateMonitor.e((POBAppStateMonitor) obj);
            return;
         case 3:
            BannerViewModel.k((BannerViewModel) obj);
            return;
         case 4:
            OMWebViewViewabilityTracker.b((WebView) obj);
            return;
         case 5:
            VideoPlayerView.j((VideoPlayerView) obj);
            return;
         case 6:
            VastElementPresenterImpl.c((VastElementPresenterImpl) obj);
            return;
         case 7:
            InnerActivity activity = (InnerActivity) obj;
            // reading the static field makes sure the class is initialized
            int activityInit = InnerActivity.j0;
            activity.getClass();

            try {
               // An activity that is already finishing gets no frame work, so nothing is decoded,
               // blurred or posted for it.
               if (!activity.isFinishing()) {
                  VastVideoConfig videoConfig = activity.d;
                  String diskMediaFileUrl;
                  // Without a video config the path becomes the empty string, which the isEmpty
                  // check below turns into a null frame, skipping the retriever entirely.
                  if (videoConfig != null) {
                     diskMediaFileUrl = videoConfig.getDiskMediaFileUrl();
                  } else {
                     diskMediaFileUrl = "";
                  }

                  Bitmap frame;
                  if(TextUtils.isEmpty(diskMediaFileUrl)) {
                     frame = null;
                  } else {
                     // The retriever is released whether or not a frame is read. An exception
                     // from setDataSource or getFrameAtTime goes to the catch below.
                     MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                     try {
                        retriever.setDataSource(diskMediaFileUrl);
                        frame = retriever.getFrameAtTime();
                     } finally {
                        retriever.release();
                     }
                  }

                  // Decoding and blurring run on whatever thread calls run; only the a_2 runnable
                  // is posted to the UI thread, and only after blurBitmap has stored a non-null
                  // result in c0.
                  if (frame != null) {
                     activity.c0 = BitmapUtil.blurBitmap(activity, frame);
                     if (activity.c0 != null) {
                        activity.runOnUiThread(new a_2(activity, 0));
                     }
                  }
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
            break;
         case 8:
            UnityAds.b((IUnityAdsTokenListener) obj);
            return;
         case 9:
            VungleThreadPoolExecutor.b((VungleThreadPoolExecutor) obj);
            return;
         case 10:
            // Posts event 110 to the bidder's engine, carrying only the bidder id, the value 15
            // and four null strings.
            RewardedBidder bidder = (RewardedBidder) obj;
            EventParams params = new EventParams((String)null, (String)null, (String)null, (String)null, bidder.id, 15);
            bidder.engine.postEvent(110, params);
            return;
         case 11:
            Utils.a((String) obj);
            return;
         case 12:
            FlutterFirebasePluginRegistry.a((TaskCompletionSource)obj);
            return;
         case 13:
            ((com.adsurge.adn.h0.c) obj).a();
            return;
         case 14:
            // The statements run in order on the database held by the target and use no IF NOT
            // EXISTS, so running this branch against a schema that already has any of these tables
            // makes execSQL throw SQLException. The composite key on document_mutations lets one
            // path appear in several batches for the same uid.
            android.database.sqlite.SQLiteDatabase db = ((o_2) obj).a;
            db.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY, last_acknowledged_batch_id INTEGER, last_stream_token BLOB)");
            db.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, mutations BLOB, PRIMARY KEY (uid, batch_id))");
            db.execSQL("CREATE TABLE document_mutations (uid TEXT, path TEXT, batch_id INTEGER, PRIMARY KEY (uid, path, batch_id))");
            return;
         case 15:
            BannerAdLoader.b((hb_2) obj);
            return;
         case 16:
            // reading the static field makes sure the class is initialized
            int controlViewInit = PlayerControlView.e0;
            ((PlayerControlView) obj).j();
            return;
         case 17:
            ((PendingTask) obj).runPending();
            return;
         case 18:
            ca_2.a((Function0) obj);
            return;
         case 19:
            MRAIDInterstitial.k0((MRAIDInterstitial)obj);
            return;
         case 20:
            MRAIDView.f((MRAIDView)obj);
            return;
         case 21:
            HyBidEndCardView.e((HyBidEndCardView)obj);
            return;
         case 22:
            VideoAd.m((VideoAd)obj);
            return;
         case 23:
            ConstraintTrackingWorker.a((p1_2) obj);
            return;
         case 24:
            ((A) obj).n();
            return;
         case 25:
            ((h) obj).e();
            return;
         case 26:
            ViewObserver.a((ViewObserver)obj);
            return;
         // Catches every unmatched kind and requires a toast holder as the target. A holder whose
         // toast is null is skipped quietly instead of causing a NullPointerException.
         default:
            toast.ToastHolder holder = (toast.ToastHolder) obj;
            android.widget.Toast pendingToast = holder.toast;
            if (pendingToast != null) {
               pendingToast.show();
            }
      }

   }
}
