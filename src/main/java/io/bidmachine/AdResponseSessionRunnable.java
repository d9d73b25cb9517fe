/*
 * Packages one of two void static calls as a Runnable: kind 0 passes the target as an AdResponse
 * to AdResponse.c, and any other kind passes it as a Context to SessionManager.a.
 */
package io.bidmachine;

import android.content.Context;

public final class AdResponseSessionRunnable implements Runnable {
    // Selects which call this instance performs.
    public final int kind;
    public final Object target;

    public AdResponseSessionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdResponse.c((AdResponse) this.target);
                return;
            default:
                SessionManager.a((Context) this.target);
        }
    }
}
