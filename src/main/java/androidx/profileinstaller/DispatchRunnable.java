/*
 * Runs one of three deferred calls, each of which takes a target, an int code and an argument,
 * with kind picking the call. The first constructor accepts any kind, while the second always sets
 * kind 2.
 */
package androidx.profileinstaller;

import com.inmobi.media.a2_2;
import com.inmobi.media.gi_2;
import com.ironsource.i6_2;

public final class DispatchRunnable implements Runnable {
    // Selects which of the actions below is run.
    public final int kind;
    public final Object target;
    public final int code;
    public final Object argument;

    /**
     * The parameter order (code, target, argument, kind) differs from the field order. Kind values
     * other than 0 and 1 all reach the default branch.
     */
    public DispatchRunnable(int code, Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileInstaller.a((ProfileInstaller.DiagnosticsCallback) this.target, this.code, this.argument);
                return;
            case 1:
                i6_2.I((i6_2) this.target, this.code, (String) this.argument);
                return;
            default:
                a2_2.a((a2_2) this.target, (gi_2) this.argument, this.code);
                return;
        }
    }

    /**
     * Fixes kind at 2, so run reaches the default branch and calls a2_2.a with the argument before
     * the code.
     */
    public DispatchRunnable(a2_2 target, gi_2 argument, int code) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
        this.code = code;
    }
}
