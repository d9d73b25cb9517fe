/*
 * Shows a mock banner by adding a full-screen FrameLayout, tagged with a generated id, to the
 * activity's content and placing a MockBannerView at the requested edge. load succeeds or fails
 * synchronously according to the provider's shared mock config, and sets the loaded flag that show
 * requires. show reuses the container it finds by that id only when the request equals the
 * previous one; otherwise it rebuilds the container. hide only toggles visibility, destroy removes
 * the container, and updateOrientation tears the container down and shows again if the banner was
 * visible. Each successful show reports both a displayed and a revenue-paid event.
 */
package ads.mock

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import ads.event.LoadRequestError
import app.banner.BannerShowRequest
import app.banner.BaseBannerAd
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.BannerPosition
import kotlin.math.min

class MockBannerAd(
    private val activity: Activity,
    private val adConfig: AdConfig,
) : BaseBannerAd(
        adConfig.engineId,
        adConfig.adUnitId,
        AdPlatform.Mock,
    ) {
    /**
     * The id is generated once per instance, and every method finds this ad's container through
     * findViewById with it.
     */
    private val viewId = View.generateViewId()

    private var loaded = false
    private var currentConfig: BannerShowRequest? = null
    private var markup: String? = null

    private var bannerView: MockBannerView? = null

    /**
     * The value starts at 0, so the first updateOrientation with any other value rebuilds an
     * existing container.
     */
    private var orientation: Int = 0

    /**
     * Clears loaded, so show returns false until load runs again.
     */
    override fun destroy(): Boolean {
        // Nulling bannerView makes a later hide return early; a missing container is simply
        // skipped.
        loaded = false
        bannerView = null
        val oldContainer = activity.findViewById<ViewGroup>(viewId)
        (oldContainer?.parent as? ViewGroup)?.removeView(oldContainer)
        return true
    }

    override fun hide(): Boolean {
        // Before any show there is no view, so hide reports success and notifies nothing.
        val view = bannerView ?: return true
        val showing = view.visibility == View.VISIBLE
        view.visibility = View.GONE
        // The hidden event fires only on a visible-to-gone change, so repeated hide calls notify
        // once.
        if (showing) {
            notifyAdHidden(createEvent())
        }
        return true
    }

    override fun load(): Boolean {
        // The provider's shared config is read, not this unit's provider config, and the failure
        // is notified before load returns false.
        if (MockAdsProvider.mockConfig.forceLoadFailed) {
            loaded = false
            notifyLoadFailed(
                LoadFailedInfo(
                    engineId,
                    adPlatform,
                    adType,
                    adUnitId,
                    LoadRequestError(message = "Mock forced load failed"),
                    null,
                ),
            )
            return false
        }
        loaded = true
        notifyAdLoaded(createEvent())
        return true
    }

    override fun show(request: BannerShowRequest?): Boolean {
        if (!loaded || activity.isFinishing || activity.isDestroyed) return false
        val previousConfig = currentConfig
        // Requests are compared with ==, so two null requests count as unchanged.
        val sameConfig = previousConfig == request
        currentConfig = request
        markup = request?.placement

        // An existing container is reused only when the request is unchanged
        val existingContainer = activity.findViewById<ViewGroup>(viewId)
        // A container left from a different request is detached, and null forces a fresh build
        // below.
        val recyclableContainer =
            if (existingContainer != null && !sameConfig) {
                (existingContainer.parent as? ViewGroup)?.removeView(existingContainer)
                null
            } else {
                existingContainer
            }

        if (recyclableContainer == null) {
            // A tablet is a smallest width of 600 dp or more. At density 2.0 this gives 90 × 2 =
            // 180 px on a tablet, or 50 × 2 = 100 px otherwise.
            val isTablet = activity.resources.configuration.smallestScreenWidthDp >= 600
            val heightDp = if (isTablet) 90 else 50
            val heightPx = (heightDp * activity.resources.displayMetrics.density).toInt()
            val screenWidth = activity.resources.displayMetrics.widthPixels
            val screenHeight = activity.resources.displayMetrics.heightPixels

            // The banner's width is the shorter screen side in every position, so a side banner
            // rotated 90° spans the short dimension.
            val screenShorterSide = min(screenWidth, screenHeight)

            val rootContainer = FrameLayout(activity)
            rootContainer.id = viewId
            val window = activity.window
            // Only with compatSafeArea set does the container pad itself by the system-bar and
            // display-cutout insets; a null request skips this.
            if (request?.compatSafeArea ?: false) {
                val insetsController = WindowInsetsControllerCompat(window, rootContainer)
                ViewCompat.setOnApplyWindowInsetsListener(rootContainer) { view, insets ->
                    val safeArea =
                        insets.getInsets(
                            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
                        )
                    view.setPadding(safeArea.left, safeArea.top, safeArea.right, safeArea.bottom)
                    insets
                }
            }
            activity.addContentView(
                rootContainer,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ),
            )

            // Click does nothing, while close destroys the ad, which removes the container and
            // clears loaded.
            val view =
                MockBannerView(
                    activity,
                    adConfig.adUnitId,
                    {},
                    {
                        destroy()
                    },
                )
            view.setPlacement(markup)
            this.bannerView = view

            // currentConfig was just set to the request, so this reads the same request that
            // decided reuse.
            val request = currentConfig
            val position = request?.position ?: BannerPosition.bottom
            val offset = request?.offset ?: 0f

            val layoutGravity =
                when (position) {
                    BannerPosition.top -> {
                        view.rotation = 0f
                        view.translationX = 0f
                        view.translationY = offset
                        Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    }
                    BannerPosition.start -> {
                        view.rotation = 90f
                        // Rotation turns the strip about its centre, which gravity puts at
                        // shorter/2 from the left. Shifting by heightPx/2 − shorter/2 brings its
                        // visible left edge to 0. With shorter 1080 and heightPx 100, translationX
                        // is −490 + offset.
                        view.translationX = offset + (heightPx * 0.5f) - (screenShorterSide * 0.5f)
                        view.translationY = 0f
                        Gravity.START or Gravity.CENTER_VERTICAL
                    }
                    BannerPosition.end -> {
                        view.rotation = 270f
                        // This mirrors the start case: with shorter 1080 and heightPx 100 the
                        // strip moves +490 − offset, so its rotated right edge meets the
                        // container's right edge.
                        view.translationX = (screenShorterSide * 0.5f) - (heightPx * 0.5f) - offset
                        view.translationY = 0f
                        Gravity.END or Gravity.CENTER_VERTICAL
                    }
                    else -> {
                        view.rotation = 0f
                        view.translationX = 0f
                        // The offset is negated, so a positive offset lifts a bottom banner up,
                        // just as it pushes a top banner down.
                        view.translationY = -offset
                        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    }
                }
            val lp =
                FrameLayout.LayoutParams(
                    screenShorterSide,
                    heightPx,
                )
            lp.gravity = layoutGravity
            rootContainer.addView(view, lp)
        } else {
            // A reused container has the same request and so the same position; only the placement
            // label is refreshed.
            bannerView?.setPlacement(markup)
        }

        // Both the fresh and the reused path end here, so every successful show, including one
        // after hide, notifies displayed and revenue again.
        bannerView?.visibility = View.VISIBLE
        val event = createEvent()
        notifyAdDisplayed(event)
        notifyAdRevenuePaid(event)

        return true
    }

    override fun updateOrientation(newOrientation: Int): Boolean {
        val rootContainer = activity.findViewById<ViewGroup>(viewId)
        // The rebuild happens only when the orientation actually changes and a container exists;
        // the new value is stored either way.
        if (orientation != newOrientation && rootContainer != null) {
            val wasShowing = bannerView?.visibility == View.VISIBLE

            // Removing the container makes show's lookup fail, so the layout is rebuilt against
            // the new screen size instead of being reused.
            rootContainer.removeAllViews()
            (rootContainer.parent as? ViewGroup)?.removeView(rootContainer)
            this.bannerView = null

            // A banner that was hidden stays removed until show is called again; a re-show
            // notifies displayed and revenue once more.
            if (wasShowing) {
                show(currentConfig)
            }
        }
        orientation = newOrientation
        return true
    }

    /**
     * The placement is the one from the last show, or null before any show.
     */
    private fun createEvent(): MockAdEvent {
        return MockAdEvent(
            engineId = engineId,
            adType = AdType.Banner,
            adUnitId = adUnitId,
            placement = markup,
        )
    }
}
