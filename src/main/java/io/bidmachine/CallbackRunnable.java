/*
 * Runs one of two void actions as a Runnable: kind 0 hands the target, as an AdCridThreadHandler,
 * to its static a, and every other kind calls onInitialized on an InitializationCallback.
 */
package io.bidmachine;

public final class CallbackRunnable implements Runnable {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdCridThreadHandler.a((AdCridThreadHandler) this.target);
                return;
            default:
                ((InitializationCallback) this.target).onInitialized();
                return;
        }
    }
}
