package sudoku.puzzle.free.game.brain;

/** The v1-embedding host: FlutterBaseFragmentActivity with its splash, faded out on Flutter's first frame. */
public class SplashFlutterActivity extends FlutterBaseFragmentActivity {
}
