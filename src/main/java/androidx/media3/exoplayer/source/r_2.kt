/*
 * Packages four untyped values and an integer selector into a Runnable so that one call can be
 * queued now and run later. run() casts the values to the types the chosen branch needs and
 * forwards them to a single static call. Any kind other than 0 to 3 falls to the last branch. The
 * caller must pair kind with values of matching types, because a mismatch only throws
 * ClassCastException when run() executes, not at construction.
 */
package androidx.media3.exoplayer.source

// Deferred callback; kind selects which call runs with the four stored arguments.
class r_2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * The object keeps no state between runs, so running the same instance twice repeats the
     * forwarded call.
     */
    override fun run() {
        when (kind) {
            0 -> androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher.a(
                first as androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher,
                second as androidx.media3.exoplayer.source.MediaSourceEventListener,
                third as androidx.media3.exoplayer.source.LoadEventInfo,
                fourth as androidx.media3.exoplayer.source.MediaLoadData
            )
            1 -> com.applovin.impl.l2_2.r(
                first as com.applovin.adview.AppLovinAdViewEventListener,
                second as com.applovin.sdk.AppLovinAd,
                third as com.applovin.adview.AppLovinAdView,
                fourth as com.applovin.adview.AppLovinAdViewDisplayErrorCode
            )
            2 -> {
                val consent = first as com.applovin.impl.privacy.cmp.a_2
                val error = second as com.google.android.ump.FormError
                // The call takes the values in a shifted order: third and fourth come first, then
                // the consent and error taken from first and second.
                com.applovin.impl.privacy.cmp.a_2.g(
                    third as com.applovin.impl.g0_2,
                    fourth as com.applovin.impl.privacy.cmp.a_2.a_3,
                    consent,
                    error
                )
            }
            3 -> com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`.a(
                first as java.io.File,
                second as com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`,
                third as com.vungle.ads.internal.downloader.DownloadRequest,
                fourth as com.vungle.ads.internal.load.BaseAdLoader
            )
            else -> com.yandex.mobile.ads.impl.g20.g(
                first as kotlin.jvm.internal.Ref.ObjectRef<*>,
                second as com.yandex.mobile.ads.impl.g20,
                third as String,
                fourth as android.widget.ImageView
            )
        }
    }
}
