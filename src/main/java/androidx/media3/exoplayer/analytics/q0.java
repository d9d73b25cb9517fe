/*
 * Serves two roles depending on what d holds. As a listener event, d is an event time passed with
 * both ints to DefaultAnalyticsCollector.b0. As an insets listener, d must be a MarginLayoutParams
 * whose side margins are recomputed on every insets pass.
 */
package androidx.media3.exoplayer.analytics;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;

import com.google.android.material.search.SearchView;

public final class q0 implements ListenerSet.Event, OnApplyWindowInsetsListener {
    public final Object d;
    public final int b;
    public final int c;

    public q0(Object target, int first, int second) {
        this.d = target;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        DefaultAnalyticsCollector.b0((AnalyticsListener.EventTime) this.d, this.b, this.c, analyticsListener);
    }

    // Adds the system window insets to the base margins held in b and c.
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int ignored = SearchView.E;
        ((ViewGroup.MarginLayoutParams) this.d).leftMargin = windowInsetsCompat.getSystemWindowInsetLeft() + this.b;
        ((ViewGroup.MarginLayoutParams) this.d).rightMargin = windowInsetsCompat.getSystemWindowInsetRight() + this.c;
        // Margins are rebuilt from b and c each pass rather than added to the current ones, so
        // repeats don't accumulate. A base of 16 with a left inset of 24 always gives 40. The
        // insets are returned unchanged for further dispatch.
        return windowInsetsCompat;
    }
}
