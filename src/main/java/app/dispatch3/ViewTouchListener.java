/*
 * Routes touches on a view to one of four handlers by type. Type 0 handles the dropdown end icon
 * itself, using the popupToggledAt time shared with DropdownDismissListener to tell a touch that
 * closely follows a dismiss from a fresh one. Types 1 and 2 and the default pass the view and
 * event to static helpers and return their answer.
 */
package app.dispatch3;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;
import com.inmobi.media.S5;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public ViewTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) this.target;
                dropdownEndIconDelegate.getClass();
                // Action 1 is MotionEvent.ACTION_UP, and other actions are ignored; returning
                // false leaves the event unconsumed so the view's own handling still runs.
                if (motionEvent.getAction() == 1) {
                    // A negative difference, from a clock set backwards, also clears the flag;
                    // e.g. a dismiss 120 ms earlier keeps it, one 500 ms earlier clears it.
                    long elapsed = System.currentTimeMillis() - dropdownEndIconDelegate.popupToggledAt;
                    // Only a touch within 300 ms of the last toggle keeps the dirty flag
                    if (elapsed < 0L || elapsed > 300L) {
                        dropdownEndIconDelegate.popupDirty = false;
                    }
                    dropdownEndIconDelegate.togglePopup();
                    // Set after toggling, so the next touch or dismiss measures from this toggle.
                    dropdownEndIconDelegate.popupDirty = true;
                    dropdownEndIconDelegate.popupToggledAt = System.currentTimeMillis();
                    return false;
                }
                return false;
            case 1:
                return RichMediaWebView.a((GestureDetector) this.target, view, motionEvent);
            case 2:
                return InMobiAdActivity.a((InMobiAdActivity) this.target, view, motionEvent);
            default:
                return S5.c((S5) this.target, view, motionEvent);
        }
    }
}
