package start;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part before each run: the app starts in a fresh main process, which Android names after the package.
 * Robolectric keeps one class loader for many runs, so the process-wide lifecycle owner is set back to a new
 * process's state.
 */
public class MainProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowProcess.setProcessName("sudoku.puzzle.free.game.brain");
        try {
            Object owner = ProcessLifecycleOwner.get();
            set(ProcessLifecycleOwner.class, owner, "mStartedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "mResumedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "mPauseSent", true);
            set(ProcessLifecycleOwner.class, owner, "mStopSent", true);
            set(ProcessLifecycleOwner.class, owner, "mRegistry", new LifecycleRegistry((LifecycleOwner) owner));
            Field initialized = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
            initialized.setAccessible(true);
            ((AtomicBoolean) initialized.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
