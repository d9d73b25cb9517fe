/*
 * Hosts the Flutter UI in a GuruFragment that builds its own engine and registers the generated
 * plugins on it, and forwards activity callbacks to that fragment. The window background is
 * removed when the fragment reports its first displayed frame; a 5 s fallback removes it
 * otherwise, and the frame callback cancels that fallback. Each focus gain posts hiding the status
 * and navigation bars, with no readiness gate. The forwarding overrides use !!, so they rely on
 * onCreate having set flutterFragment.
 */
package app.guru.system

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import app.startup.NewSplashExitListener

abstract class NewGuruActivity : FragmentActivity() {
    private var flutterFragment: FlutterFragment? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Resolves the fragment's engine on first read; both !! throw if the fragment or its engine is
     * not there yet.
     */
    private val lazyEngine: Lazy<FlutterEngine> = lazy {
        flutterFragment!!.flutterEngine!!
    }

    /**
     * Dropping the window background leaves only the Flutter view drawing the screen.
     */
    private val timeoutRunnable = Runnable {
        window.setBackgroundDrawable(null)
    }

    override fun finish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.clearOnExitAnimationListener()
        }
        super.finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        flutterFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        flutterFragment!!.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Measured in elapsed milliseconds so the log at reportFullyDrawn shows how long onCreate
        // took to get there.
        val startTime = SystemClock.elapsedRealtime()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setOnExitAnimationListener(NewSplashExitListener())
        }

        super.onCreate(savedInstanceState)
        setContentView(2131558662)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            runCatching {
                reportFullyDrawn()
            }
        }

        Log.d("MainActivity", "reportFullyDrawn ${SystemClock.elapsedRealtime() - startTime}")

        // After recreation the fragment manager restores the fragment under this tag, so a second
        // one is not added.
        flutterFragment = supportFragmentManager.findFragmentByTag("guru_flutter_fragment") as FlutterFragment?
        if (flutterFragment == null) {
            // The builder instantiates GuruFragment with a fresh engine rather than a cached one,
            // so its overrides below take effect.
            flutterFragment =
                FlutterFragment
                    .NewEngineFragmentBuilder(GuruFragment::class.java)
                    .transparencyMode(TransparencyMode.opaque)
                    .build<FlutterFragment?>()
            supportFragmentManager
                .beginTransaction()
                .add(2131362252, flutterFragment!!, "guru_flutter_fragment")
                .commit()
        }

        // Fallback in case onFlutterUiDisplayed never arrives; that callback removes this
        // runnable.
        handler.postDelayed(timeoutRunnable, 5000L)

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> insets }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        flutterFragment!!.onNewIntent(intent)
    }

    override fun onPostResume() {
        super.onPostResume()
        flutterFragment!!.onPostResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        flutterFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        flutterFragment!!.onTrimMemory(level)
    }

    override fun onUserLeaveHint() {
        flutterFragment!!.onUserLeaveHint()
    }

    private val immersiveRunnable =
        Runnable {
            // Runs on every focus gain without waiting for the first frame.
            ViewCompat
                .getWindowInsetsController(window.decorView)
                ?.apply {
                    hide(
                        WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars(),
                    )
                }
        }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Removing first leaves at most one pending run; delay 0 still defers it until the
            // current message has finished.
            handler.removeCallbacks(immersiveRunnable)
            handler.postDelayed(immersiveRunnable, 0L)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Nested, not inner, so it reaches the activity through its activity property; Kotlin lets it
     * use the outer class's private handler and timeoutRunnable.
     */
    class GuruFragment : FlutterFragment() {
        override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
            super.configureFlutterEngine(flutterEngine)
            // Plugins are registered on the engine after the base configuration has run.
            GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine)
            Log.d("GuruFragment", "configureFlutterEngine ${activity is NewGuruActivity}")
            if (activity is NewGuruActivity) {
                (activity as NewGuruActivity).apply {
                }
            }
        }

        /**
         * Called once Flutter has rendered a frame; it cancels the 5 s fallback and removes the
         * background itself.
         */
        override fun onFlutterUiDisplayed() {
            Log.d("GuruFragment", "onFlutterUiDisplayed ${activity is NewGuruActivity}")
            if (activity is NewGuruActivity) {
                (activity as NewGuruActivity).apply {
                    DEFAULT_VALUE
                    handler.removeCallbacks(timeoutRunnable)
                    // Posted to the main handler so the window change runs after this callback
                    // returns.
                    handler.post { window.setBackgroundDrawable(null) }
                }
            }
        }

        override fun onFlutterUiNoLongerDisplayed() {
        }
    }
}
