/*
 * Builds the view tree for an interstitial splash ad from an inflated layout and fills it with one
 * of three kinds of content: a cached VAST video over a blurred copy of its first frame, a
 * companion image, or HTML/MRAID markup in a web view. createInterstitialSplash must be called
 * first, because it stores the listener and looks up every child view that the countdown, blur and
 * progress methods later use. The image and web view branches run a countdown through a
 * self-rescheduling runnable on the main handler, and this runnable shares the countdown and
 * closed fields with onClosed. Clicks on web content and all close events reach the caller through
 * OnInterstitialSplashStatusListener.
 */
package com.tp.adx.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.adx.sdk.util.ImageLoader;
import com.tp.adx.sdk.util.ResourceUtils;
import com.tp.vast.VastVideoConfig;
import com.tradplus.ads.GlobalContextHolder;
import com.tradplus.ads.ImageCacheLoader;
import com.tradplus.ads.MainHandlerManager;

import java.util.ArrayList;

public class TPInnerInterstitialSplashFactory {

    private BaseWebView webView;

    private LinearLayout webViewContainer;

    private TextView inner_tv_countdown;

    private TPInnerMediaView mTpInnerMediaView;

    private ImageView inner_img_blur;

    private Bitmap blurBitmap;

    private OnInterstitialSplashStatusListener listener;

    private ImageView skipView;
    /**
     * Each createInterstitialSplash call appends the media view and the main image view here,
     * whichever branch it then takes.
     */
    private ArrayList<View> clickViews = new ArrayList<>();
    private ImageView mainImageView = null;
    private String imageUrl = "";

    final private int MAX_SECOND = 5;

    /**
     * Reset to MAX_SECOND before each countdown chain starts; onVideoProgress reads it without
     * changing it.
     */
    private int countdown = MAX_SECOND;

    /**
     * Set by onClosed so that a tick already posted ends the chain without updating the text or
     * closing a second time.
     */
    private boolean closed;

    /**
     * Trace: scheduleCountdown shows "5s" and posts this runnable one second later; each tick
     * decrements the counter and reschedules; the tick that reaches 0 shows "0s" and calls
     * onClosed, so the close comes about five seconds after the start.
     */
    private Runnable countdownRunner = new Runnable() {


        @Override
        public void run() {
            if (closed) {
                return;
            }

            countdown--;
            MainHandlerManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    inner_tv_countdown.setText(countdown + "s");
                    if (countdown > 0) {
                        scheduleCountdown();
                    } else {
                        onClosed();
                    }
                }
            });
        }
    };

    public ViewGroup createInterstitialSplash(Context context, VastVideoConfig vastVideoConfig, TPPayloadInfo.SeatBid.Bid bid, boolean useWebView, OnInterstitialSplashStatusListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so any parent found below is detached before
        // the view is returned.
        ViewGroup rootView = (ViewGroup) inflater.inflate(ResourceUtils.getLayoutIdByName(context, "tp_inner_layout_interstitial_splash"), null);
        if (rootView == null) {
            return null;
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }

            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // View ids are resolved by name against the host package's resources, not through R
            // fields; skipView must exist in the layout because it is used straight away.
            int skipId = resources.getIdentifier("tp_inner_skip", "id", packageName);
            skipView = rootView.findViewById(skipId);
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClosed();
                }
            });


            int webviweId = resources.getIdentifier("tp_layout_intersittial_webview", "id", packageName);
            webViewContainer = rootView.findViewById(webviweId);
            int countdownId = resources.getIdentifier("tp_tv_countdown", "id", packageName);
            inner_tv_countdown = rootView.findViewById(countdownId);
            int blurId = resources.getIdentifier("tp_img_blur", "id", packageName);
            inner_img_blur = rootView.findViewById(blurId);
            int mtpinnermediaviewId = resources.getIdentifier("tp_inner_mediaview", "id", packageName);
            mTpInnerMediaView = rootView.findViewById(mtpinnermediaviewId);
            clickViews.add(mTpInnerMediaView);


            int mainImageViewID = resources.getIdentifier("tp_innernative_main_image", "id", packageName);
            mainImageView = rootView.findViewById(mainImageViewID);
            clickViews.add(mainImageView);
            // A VAST config takes precedence over useWebView; with neither, the layout is returned
            // with no content and no countdown.
            if (vastVideoConfig != null) {
                // Only the first companion config's resource is used as the image URL.
                if (vastVideoConfig.getVastCompanionAdConfigs().iterator().hasNext()) {
                    imageUrl = vastVideoConfig.getVastCompanionAdConfigs().iterator().next().getVastResource().getResource();
                }

                String videoUrl = vastVideoConfig.getDiskMediaFileUrl();
                // With a cached video file, no countdown is scheduled here; the countdown text is
                // driven by onVideoProgress instead.
                if (!TextUtils.isEmpty(videoUrl)) {
                    mainImageView.setVisibility(View.GONE);
                    // A failed frame extraction or blur is swallowed, which leaves the blur view
                    // empty.
                    try {
                        Bitmap firstBitmap = getFirstFrame(videoUrl);
                        if (firstBitmap != null) {
                            blurBitmap = BitmapUtil.blurBitmap(context, firstBitmap);
                        }
                        setBlurView();
                    } catch (Throwable e) {
                        //nothing
                    }
                }else {
                    rootView.removeView(mTpInnerMediaView);
                    countdown = MAX_SECOND;
                    closed = false;
                    // Removing pending callbacks first keeps a second chain of the same runnable
                    // from decrementing twice per second.
                    MainHandlerManager.getInstance().getMainHandler().removeCallbacks(countdownRunner);
                    mainImageView.setVisibility(View.VISIBLE);
                    scheduleCountdown();
                    loadMainImage(context, imageUrl);
                }

            } else if (useWebView) {
                try {
                    // Markup that references mraid.js gets the MRAID web view; all other markup
                    // goes to the plain HTML one.
                    if (bid.getAdm().contains("mraid.js")) {
                        createMraidWebView();
                    } else {
                        createHtmlWebView();
                    }

                    // setupWebView has already attached the view to its container, so the markup
                    // loads into a view that is in the hierarchy.
                    webView.loadHtmlResponse(bid.getAdm());
                    countdown = MAX_SECOND;
                    closed = false;
                    MainHandlerManager.getInstance().getMainHandler().removeCallbacks(countdownRunner);
                    scheduleCountdown();
                } catch (Throwable e) {
                }

            }

            return rootView;
        }

    }

    public ArrayList<View> getClickViews() {
        return clickViews;
    }

    /**
     * Returns null for an empty path; the retriever is released in finally even when setDataSource
     * throws.
     */
    public Bitmap getFirstFrame(String path) throws java.io.IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);

            // Get first frame
            Bitmap bitmap = media.getFrameAtTime();
            return bitmap;
        } finally {
            media.release();
        }
    }

    private void addWebView() {
        // The web view is centred and fills the container's height, while its width follows its
        // content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        webViewContainer.addView(webView, layoutParams);
    }

    /**
     * The text is refreshed immediately, and the next tick is queued for 1000 ms later.
     */
    private void scheduleCountdown() {
        MainHandlerManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                inner_tv_countdown.setText(countdown + "s");
            }
        });
        MainHandlerManager.getInstance().getMainHandler().postDelayed(countdownRunner, 1000);
    }

    private void createHtmlWebView() {
        // Web views are created with the application-wide context from GlobalContextHolder, not
        // the context passed to createInterstitialSplash.
        InnerHtmlWebView innerHtmlWebView = new InnerHtmlWebView(GlobalContextHolder.getInstance().getContext(), false);
        this.webView = innerHtmlWebView;
        setupWebView();
    }

    private void createMraidWebView() {
        webView = new InnerMraidWebView(GlobalContextHolder.getInstance().getContext());
        setupWebView();
    }

    private void setupWebView() {
        addWebView();
        // Only onJump is forwarded, and it is reported to the caller as a click.
        webView.setLoadListener(new BaseWebView.InnerHtmlLoadListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onJump(String url) {
                if (listener != null) {
                    listener.onClick();
                }

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onDestory() {

            }

            @Override
            public void onVisibilityChanged(boolean isVisible) {

            }
        });
    }

    private void loadMainImage(Context context, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return;
        if (mainImageView != null) {

            // On success the same bitmap feeds both the main image and the blurred backdrop; on
            // failure both views keep their current state.
            ImageCacheLoader.getInstance().loadImage(imageUrl, new ImageLoader.ImageLoaderListener() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    if(bitmap!=null){
                        try {
                            mainImageView.setImageBitmap(bitmap);
                            blurBitmap = BitmapUtil.blurBitmap(context, bitmap);
                            setBlurView();
                        }catch (Throwable throwable){

                        }
                    }
                }

                @Override
                public void onFail(String imageUrl, String reason) {

                }
            });
        }
    }


    /**
     * closed is set before notifying, so a tick already queued does nothing.
     */
    public void onClosed() {
        closed = true;
        if (listener != null) {
            listener.onClose();
        }
    }


    /**
     * Reports a close but does not set closed, so a running countdown keeps ticking.
     */
    public void onJump() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Trace with countdown at 5: current 2500 gives (6000 - 2500) / 1000 = 3 and shows "3s";
     * current 5001 gives 999 / 1000 = 0 under integer division, which hides the countdown and
     * shows the skip button.
     */
    public void onVideoProgress(int current, int max) {
        MainHandlerManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                int realCurrent = ((countdown + 1) * 1000) - current;
                realCurrent = (int) (realCurrent / 1000);
                if (realCurrent > 0) {
                    inner_tv_countdown.setText(realCurrent + "s");
                } else {
                    inner_tv_countdown.setVisibility(View.GONE);
                    skipView.setVisibility(View.VISIBLE);
                }

            }
        });

    }


    /**
     * Does nothing until a blurred bitmap has been built from a video frame or a loaded image.
     */
    public void setBlurView() {
        if (blurBitmap != null) {
            inner_img_blur.setImageBitmap(blurBitmap);
        }
    }


    /**
     * onClick comes from web view jumps; onClose comes from the skip button, the end of the
     * countdown and onJump.
     */
    public interface OnInterstitialSplashStatusListener {
        void onClick();

        void onClose();

    }
}
