/*
 * When the dropdown popup closes, marks the delegate dirty, stores the time in popupToggledAt and
 * unchecks the icon, so ViewTouchListener type 0 can tell whether a following touch-up came within
 * 300 ms of the dismiss.
 */
package app.dispatch3;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownEndIconDelegate delegate;

    public DropdownDismissListener(DropdownEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override // android.widget.AutoCompleteTextView.OnDismissListener
    public final void onDismiss() {
        DropdownEndIconDelegate dropdownEndIconDelegate = this.delegate;
        dropdownEndIconDelegate.popupDirty = true;
        dropdownEndIconDelegate.popupToggledAt = System.currentTimeMillis();
        dropdownEndIconDelegate.setIconChecked(false);
    }
}
