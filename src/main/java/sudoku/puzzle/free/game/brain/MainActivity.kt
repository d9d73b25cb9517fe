package sudoku.puzzle.free.game.brain

import app.guru.system.GuruActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : GuruActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        app.guru.persistent.log.PersistentLog(this, flutterEngine.dartExecutor.binaryMessenger)
    }
}
