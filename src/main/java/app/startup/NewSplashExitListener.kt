/*
 * Removes the splash screen view as soon as its exit starts, skipping any animation.
 */
package app.startup

import android.window.SplashScreen
import android.window.SplashScreenView

class NewSplashExitListener : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(splashScreenView: SplashScreenView) {
        splashScreenView.remove()
    }
}
