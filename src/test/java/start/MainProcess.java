package start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowProcess;

/** The host's part: the app runs in its main process, which Android names after the package. */
public class MainProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowProcess.setProcessName("sudoku.puzzle.free.game.brain");
    }
}
