/*
 * Routes clicks from many views through one View.OnClickListener. The type chosen at construction
 * selects a branch, which casts target to the expected class and forwards the click, usually
 * together with the clicked view. Types 0 to 7 have their own branches, and any other value goes
 * to Xg.g with target as a function. A target of the wrong class throws on the cast only when the
 * click arrives.
 */
package app.ui.click

import advertiser.AdvertiserInfoPopup
import advertiser.SuccessHandler
import android.text.TextUtils
import android.view.View
import com.facebook.FacebookButtonBase
import com.google.android.material.search.SearchView
import com.inmobi.media.Xg
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView
import com.smaato.sdk.nativead.view.NativeAdRendererImpl
import com.tp.adx.sdk.InnerMediaVideoMgr
import com.tp.adx.sdk.common.GlobalInner
import java.lang.ref.WeakReference
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.ContentInfoIconAction
import net.pubnative.lite.sdk.views.PNAPIContentInfoView

/**
 * Hợp nhất nhiều anonymous OnClickListener có logic đơn giản
 *   target: view hoặc objectType sẽ gọi onclick
 *   type: id listener object
 */
class ContentInfoClickListener(val target: Any, val type: Int) : View.OnClickListener {

	override fun onClick(view: View?) {
		when (type) {
			0 -> ComponentImageView.a(target as ComponentImageView, view)
			1 -> FacebookButtonBase.a(target as FacebookButtonBase, view)
			2 -> NativeAdRendererImpl.b(target as NativeAdRendererImpl, view)
			3 -> {
				target as com.yandex.div.core.view2.errors.a_2
				target.b.invoke()
			}
			4 -> {
				target as InnerMediaVideoMgr
				// Acts only when the ad's extra data carries a non-empty advertiser link;
				// otherwise the click does nothing.
				if (target.j.ext != null && !TextUtils.isEmpty(target.j.ext.aboutAdvertiserLink)) {
					val activity = GlobalInner.getInstance().activity
					if (activity != null) {
						val activityReference = WeakReference(activity)
						// The popup is shown only while the current activity is still held and is
						// not finishing.
						if (activityReference.get() != null && !activityReference.get()!!.isFinishing) {
							// Dismisses any popup that is already open and then stores the new one
							// in C, so repeated clicks leave only one popup on screen.
							if (target.C != null) {
								target.C!!.dismiss()
							}

							val aboutAdView: AdvertiserInfoPopup = AdvertiserInfoPopup(activity, target.B, SuccessHandler(target, activityReference), target.j.ext.advertiserinfo)
							target.C = aboutAdView
							aboutAdView.show(target.B)
						}
					}
				}
			}
			5 -> Ad.e(target as ContentInfoIconAction, view)
			6 -> PNAPIContentInfoView.a(target as PNAPIContentInfoView, view)
			7 -> {
				target as SearchView
				target.k()
			}
			else -> Xg.g(target as Function1<*, *>, view)
		}
	}
}
