package guru.ads.fusion.admob

import android.os.Build
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Pads a banner container by the system bars and the display cutout, or only by the cutout when
 * the bars show transiently by swipe.
 */
class BannerInsetsListener(private val controller: WindowInsetsControllerCompat) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(
            if (Build.VERSION.SDK_INT > 30) {
                val behavior = controller.systemBarsBehavior
                if (behavior != 2) WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout() else WindowInsetsCompat.Type.displayCutout()
            } else WindowInsetsCompat.Type.displayCutout()
        )
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // Returning CONSUMED stops these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }
}
