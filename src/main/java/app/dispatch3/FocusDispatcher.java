/*
 * Keeps a dropdown delegate in step with its text field's focus. It records the new focus state
 * and refreshes the delegate. On focus loss it also clears the dropdown indicator and the
 * popup-showing flag.
 */
package app.dispatch3;

import android.view.View;

public final class FocusDispatcher implements View.OnFocusChangeListener {
    public final DropdownEndIconDelegate owner;

    public FocusDispatcher(DropdownEndIconDelegate delegate) {
        this.owner = delegate;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        DropdownEndIconDelegate delegate = this.owner;
        delegate.editTextFocused = hasFocus;
        delegate.refreshState();
        if (!hasFocus) {
            delegate.setDropdownIndicator(false);
            delegate.dropdownPopupShowing = false;
        }
    }
}
