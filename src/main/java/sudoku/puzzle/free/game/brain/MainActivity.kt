/*
 * Hosts the Flutter UI. Once the engine is configured, it wires up the persistent log and a
 * navigator channel to Dart, then sends the launch intent's data URI and every later intent's URI
 * to that navigator.
 */
package sudoku.puzzle.free.game.brain

import android.content.Intent
import app.flutter.navigation.NavigatorChannel
import app.guru.system.GuruActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : GuruActivity() {
    private var navigator: NavigatorChannel? = null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        app.guru.persistent.log.PersistentLog(this, flutterEngine.dartExecutor.binaryMessenger)
        navigator = NavigatorChannel(this, flutterEngine.dartExecutor)
        intent?.data?.let { navigator?.navigate(it) }
    }

    /**
     * navigator stays null until configureFlutterEngine has run, so a URI that arrives before then
     * is dropped.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { navigator?.navigate(it) }
    }
}
