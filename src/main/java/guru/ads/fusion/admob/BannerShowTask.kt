/*
 * Attaches a banner ad view to an activity and shows it, or builds a name-to-index map for a
 * serial descriptor, depending on kind. Both banner branches follow the same path: find the
 * container by the banner's viewId, drop it if the show request changed, and otherwise rebuild it
 * as a full-screen FrameLayout overlay. The banner is then sized and placed in that overlay by
 * gravity, translation and rotation. The banner branches share the banner's stored request and the
 * container id with other code that looks the container up. They return true, and the descriptor
 * branch returns the map.
 */
package guru.ads.fusion.admob

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.banner.BannerShowRequest
import callbacks.BrowserInsetsListener
import com.applovin.sdk.AppLovinSdkUtils
import guru.ads.fusion.engine.BannerPosition
import kotlin.math.min
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.z_2
import app.ads.levelplay.IronSourceBannerAd

/**
 * kind picks the branch. 0 expects owner to be an AdMobBannerAd and argument a nullable
 * BannerShowRequest. 1 expects a SerialDescriptor and a zj.a_2. Any other value expects an
 * IronSourceBannerAd and a nullable BannerShowRequest. A mismatch fails at the cast with
 * ClassCastException.
 */
class BannerShowTask(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any?
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val banner = owner as AdMobBannerAd
                val activity = banner.activity
                val viewId = banner.viewId
                // A null result means no container is attached under this id yet, for example
                // after BannerStateUpdate removed it on an orientation change.
                var v = activity.findViewById<ViewGroup?>(viewId)

                val prevRequest = banner.currentRequest
                val request = argument as BannerShowRequest?
                val isSameRequest = request == prevRequest
                // The new request is stored before any teardown, so it is kept on the reuse path
                // as well.
                banner.currentRequest = request

                // When the request changed, the attached container is emptied and detached. v is
                // reset to null so the block below rebuilds it with the new position, offset and
                // safe-area settings.
                if (v != null && !isSameRequest) {
                    banner.logWarning("Parameters changed! Re-attaching view!")
                    v.removeAllViews()
                    val parent = v.parent as ViewGroup
                    parent.removeView(v)
                    v = null
                }

                if (v == null) {
                    val density = activity.resources.displayMetrics.density
                    // The height is 50 dp in pixels. For example, density 2.75 gives 137.5, which
                    // becomes 137 when used as the layout height.
                    val cardHeight = 50 * density
                    val metrics = activity.resources.displayMetrics
                    // The width is the shorter screen side, so the banner keeps one width in
                    // portrait and landscape. For example, a 1080x2400 screen gives 1080.
                    val cardWidth = min(metrics.widthPixels, metrics.heightPixels)

                    v = FrameLayout(activity)
                    (v as FrameLayout).id = viewId
                    val window = activity.window
                    // A null request counts as no safe area, so the insets listener is attached
                    // only when compatSafeArea is true.
                    val safeArea = request?.compatSafeArea ?: false
                    if (safeArea) {
                        val bottomInsets = 4
                        val bottomBarsController = WindowInsetsControllerCompat(window, v)
                        ViewCompat.setOnApplyWindowInsetsListener(
                            v,
                            BrowserInsetsListener(bottomBarsController, bottomInsets)
                        )
                    }
                    // The container fills the content area above existing content. The banner is
                    // placed inside it by gravity, translation and rotation.
                    activity.addContentView(
                        v,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    banner.logWarning("BannerAd show!!! bannerSize:" + cardWidth + "x" + cardHeight.toInt())
                    val bannerView = banner.bannerView
                    val gravity = if (bannerView != null) {
                        val rotation: Float
                        val translationX: Float
                        val translationY: Float
                        val gravity0: Int
                        // A null request or a null position falls back to the bottom placement.
                        when (request?.position ?: BannerPosition.bottom) {
                            BannerPosition.top -> {
                                // At the top, a positive offset moves the banner down, away from
                                // the top edge.
                                val offset = request?.offset ?: 0f
                                translationY = offset
                                translationX = 0f
                                rotation = 0f
                                gravity0 = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                            }

                            BannerPosition.start -> {
                                // Rotation turns the view about its centre, so the layout box
                                // stays cardWidth wide. Example: width 1080, height 137.5 gives
                                // 68.75 - 540 = -471.25, which moves the centre from x=540 to
                                // x=68.75 so the rotated strip's edge meets the start edge.
                                val delta = (cardHeight * 0.5f) - (cardWidth * 0.5f)
                                val offset = request?.offset ?: 0f
                                translationX = delta + offset
                                translationY = 0f
                                rotation = 90f
                                gravity0 = Gravity.START or Gravity.CENTER_VERTICAL
                            }

                            BannerPosition.end -> {
                                // This mirrors the start case. For example, 540 - 68.75 = 471.25
                                // moves the rotated strip's centre so it touches the end edge.
                                // Subtracting the offset moves it inward.
                                val delta = (cardWidth * 0.5f) - (cardHeight * 0.5f)
                                val offset = request?.offset ?: 0f
                                translationX = delta - offset
                                translationY = 0f
                                rotation = 270f
                                gravity0 = Gravity.END or Gravity.CENTER_VERTICAL
                            }

                            else -> { // bottom
                                val offset = request?.offset ?: 0f
                                // The offset is negated because at the bottom a positive offset
                                // must move the banner up, away from the bottom edge.
                                translationY = -offset
                                translationX = 0f
                                rotation = 0f
                                gravity0 = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                        }
                        // These are drawing transforms, applied after layout, so gravity positions
                        // the unrotated cardWidth by cardHeight box first.
                        bannerView.translationX = translationX
                        bannerView.translationY = translationY
                        bannerView.rotation = rotation
                        gravity0
                    } else {
                        Gravity.CENTER
                    }
                    v.addView(
                        bannerView,
                        FrameLayout.LayoutParams(cardWidth, cardHeight.toInt()).apply {
                            this.gravity = gravity
                        }
                    )
                    // Both paths end with the banner visible, whether the container was rebuilt or
                    // reused.
                    banner.bannerView!!.visibility = View.VISIBLE
                } else {
                    banner.bannerView!!.visibility = View.VISIBLE
                }
                // Resume runs on both paths, after the view has been made visible.
                banner.bannerView?.resume()
                true
            }

            1 -> {
                val json = argument as zj.a_2
                val isCaseInsensitive = json.a.m

                // The map is labelled result so z_2.a can receive it while names are added. If no
                // key was added, the branch returns emptyMap() instead of the empty LinkedHashMap.
                LinkedHashMap<String, Int>().apply result@{
                    val descriptor = owner as SerialDescriptor
                    // Keys are lowercased only when the flag is set and the descriptor's kind
                    // equals wj.j.b_2.
                    val isIgnoreCaseFields = isCaseInsensitive && descriptor.kind == wj.j.b_2
                    // z_2.e is called with the descriptor and json before any key is collected.
                    z_2.e(descriptor, json)

                    // Every element index is visited. The element's own name is added only when
                    // keys are lowercased, so otherwise only annotation names reach the map.
                    val serialNamesSize = descriptor.elementsCount
                    for (i in 0 until serialNamesSize) {
                        // STEP 1: Accumulate names from `@zj.s_2` for
                        // the element with the given index `i`.
                        for (name in descriptor.getElementAnnotations(i).filterIsInstance<zj.s_2>().firstOrNull()?.names.orEmpty()) {
                            // Only the first zj.s_2 annotation on the element is read. With none,
                            // this loop adds nothing for the index.
                            val key = if (isIgnoreCaseFields) name.lowercase() else name
                            z_2.a(this@result, descriptor, key, i)
                        }
                        // STEP 2: Accumulate field name for the element with the given index `i`.
                        (if (isIgnoreCaseFields) descriptor.getElementName(i)
                            .lowercase() else null)?.let { key: String ->
                            z_2.a(this@result, descriptor, key, i)
                        }
                    }
                }.ifEmpty { emptyMap<String, Int>() }
            }

            else -> {
                // This follows the same flow as kind 0 for an IronSourceBannerAd, with the request
                // stored in currentAd. It differs in how the height is computed and in resuming
                // auto-refresh instead of calling resume.
                val banner = owner as IronSourceBannerAd
                val activity = banner.activity
                val viewId = banner.viewId
                var v = activity.findViewById<ViewGroup?>(viewId)

                val prevRequest = banner.currentAd
                val request = argument as BannerShowRequest?
                val isSameRequest = request == prevRequest
                banner.currentAd = request

                if (v != null && !isSameRequest) {
                    banner.logWarning("params changed! re-attach view!!")
                    v.removeAllViews()
                    val parent = v.parent as ViewGroup
                    parent.removeView(v)
                    v = null
                }

                if (v == null) {
                    // dpToPx already returns an Int, so no truncation is needed. For example,
                    // density 2 gives 180 px on a tablet and 100 px otherwise.
                    val cardHeight = AppLovinSdkUtils.dpToPx(
                        activity,
                        if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
                    )
                    val metrics = activity.resources.displayMetrics
                    val cardWidth = min(metrics.widthPixels, metrics.heightPixels)

                    v = FrameLayout(activity)
                    (v as FrameLayout).id = viewId
                    val window = activity.window
                    val safeArea = request?.compatSafeArea ?: false
                    if (safeArea) {
                        val bottomInsets = 4
                        val bottomBarsController = WindowInsetsControllerCompat(window, v)
                        ViewCompat.setOnApplyWindowInsetsListener(
                            v,
                            BrowserInsetsListener(bottomBarsController, bottomInsets)
                        )
                    }
                    activity.addContentView(
                        v,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    banner.logWarning("BannerAd show!!! bannerSize:" + cardWidth + "x" + cardHeight)
                    val bannerView = banner.bannerView
                    val gravity = if (bannerView != null) {
                        val rotation: Float
                        val translationX: Float
                        val translationY: Float
                        val gravity0: Int
                        when (request?.position ?: BannerPosition.bottom) {
                            BannerPosition.top -> {
                                val offset = request?.offset ?: 0f
                                translationY = offset
                                translationX = 0f
                                rotation = 0f
                                gravity0 = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                            }

                            BannerPosition.start -> {
                                // Here cardHeight is an Int, promoted to Float by the multiply.
                                // For example, 50 - 540 = -490 for height 100 and width 1080.
                                val delta = (cardHeight * 0.5f) - (cardWidth * 0.5f)
                                val offset = request?.offset ?: 0f
                                translationX = delta + offset
                                translationY = 0f
                                rotation = 90f
                                gravity0 = Gravity.START or Gravity.CENTER_VERTICAL
                            }

                            BannerPosition.end -> {
                                val delta = (cardWidth * 0.5f) - (cardHeight * 0.5f)
                                val offset = request?.offset ?: 0f
                                translationX = delta - offset
                                translationY = 0f
                                rotation = 270f
                                gravity0 = Gravity.END or Gravity.CENTER_VERTICAL
                            }

                            else -> { // bottom
                                val offset = request?.offset ?: 0f
                                translationY = -offset
                                translationX = 0f
                                rotation = 0f
                                gravity0 = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                        }
                        bannerView.translationX = translationX
                        bannerView.translationY = translationY
                        bannerView.rotation = rotation
                        gravity0
                    } else {
                        Gravity.CENTER
                    }
                    v.addView(
                        bannerView,
                        FrameLayout.LayoutParams(cardWidth, cardHeight).apply {
                            this.gravity = gravity
                        }
                    )
                    banner.bannerView!!.visibility = View.VISIBLE
                    // Auto-refresh resumes when the container is freshly attached. On the reuse
                    // path it also resumes when the banner becomes visible.
                    banner.bannerView!!.resumeAutoRefresh()
                } else {
                    banner.bannerView!!.resumeAutoRefresh()
                    banner.bannerView!!.visibility = View.VISIBLE
                }
                // Like kind 0, this branch returns true once the banner is shown.
                true
            }
        }
    }
}
