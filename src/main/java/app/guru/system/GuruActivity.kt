/*
 * Hosts the Flutter UI in a FlutterFragment that runs on an engine cached under the package name,
 * and forwards activity callbacks to that fragment. In onCreate the first activity to claim the
 * application's activity slot installs a handler on the application's provider channel and starts
 * the default Dart entrypoint; any call on that channel runs onFlutterReady on the held activity.
 * The bars are hidden only after attached turns true, which happens through onFlutterReady or a 5
 * s fallback, and each focus gain posts the hiding again. The forwarding overrides use !!, so they
 * rely on onCreate having set flutterFragment.
 */
package app.guru.system

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import app.startup.ActivityHolder
import app.startup.BaseApplication
import app.startup.MainSplashExitListener
import java.util.concurrent.atomic.AtomicBoolean

abstract class GuruActivity : ActivityHolder, FragmentActivity() {
    private var flutterFragment: FlutterFragment? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built on first read, which in this class is onDestroy; that read resolves lazyEngine and so
     * the application's engine.
     */
    private val channel by lazy {
        MethodChannel(
            /*binaryMessenger =*/ lazyEngine.value.dartExecutor.binaryMessenger,
            /*name =*/ "app.guru.startup",
        )
    }

    /**
     * Gates immersiveRunnable: the bars stay visible until timeoutRunnable has run at least once.
     */
    private val attached = AtomicBoolean(false)

    private val lazyEngine: Lazy<FlutterEngine> =
        lazy { (application as BaseApplication).flutterEngineLazy.value }

    /**
     * On API 31 and above this clears the splash exit listener that onCreate installed.
     */
    override fun finish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.clearOnExitAnimationListener()
        }
        super.finish()
    }

    abstract fun configureFlutterEngine(flutterEngine: FlutterEngine)

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Throws if onCreate has not yet assigned the fragment.
        flutterFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super is not called, so back handling rests entirely with the fragment.
        flutterFragment!!.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setOnExitAnimationListener(MainSplashExitListener())
        }

        (application as BaseApplication).apply {
            Log.i("GuruApp", "attachedActivity")
            // Only the first attached activity wires the channel and starts the Dart entrypoint.
            do {
                // The loop ends on a successful claim or as soon as another activity holds the
                // slot; it repeats only if the slot is emptied between a failed compareAndSet and
                // the check.
                if (activityRef.compareAndSet(null, this@GuruActivity)) {
                    providerLazy.value.setMethodCallHandler { _, result ->
                        activityRef.get()?.onFlutterReady()
                        result.success(null)
                    }
                    flutterEngineLazy.value.dartExecutor.executeDartEntrypoint(
                        DartExecutor.DartEntrypoint.createDefault(),
                    )
                    break
                }
            } while (activityRef.get() == null)
        }

        // The claim runs before super.onCreate, so the entrypoint starts before the fragment is
        // restored or added.
        super.onCreate(savedInstanceState)
        setContentView(2131558662)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Any exception from reportFullyDrawn is swallowed.
            runCatching {
                reportFullyDrawn()
            }
        }

        // After recreation the fragment manager restores the fragment under this tag, so a second
        // one is not added.
        flutterFragment = supportFragmentManager.findFragmentByTag("flutter_fragment") as FlutterFragment?
        if (flutterFragment == null) {
            flutterFragment =
                FlutterFragment
                    .withCachedEngine(packageName)
                    .transparencyMode(TransparencyMode.opaque)
                    .build<FlutterFragment?>()
            supportFragmentManager
                .beginTransaction()
                .add(2131362252, flutterFragment!!, "flutter_fragment")
                .commit()
        }

        // Fallback: attached turns true and the bars hide after 5 s even if onFlutterReady never
        // arrives. Both repeat harmlessly if both run.
        handler.postDelayed(timeoutRunnable, 5000L)

        // Runs on every onCreate against the same shared engine.
        configureFlutterEngine((application as BaseApplication).flutterEngineLazy.value)

        // The listener replaces the decor view's own inset handling and passes the insets on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> insets }
    }

    override fun onDestroy() {
        channel.setMethodCallHandler(null)
        super.onDestroy()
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
            if (attached.get()) {
                ViewCompat
                    .getWindowInsetsController(window.decorView)
                    ?.apply {
                        hide(
                            WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars(),
                        )
                    }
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

    override fun onFlutterReady() {
        // Posting keeps the work on the main handler; the 5 s fallback stays queued and runs again
        // later.
        handler.post(timeoutRunnable)
    }

    // Hides the bars as soon as attached is set, in case the window already had focus.
    private val timeoutRunnable = Runnable {
        attached.set(true)
        immersiveRunnable.run()
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
