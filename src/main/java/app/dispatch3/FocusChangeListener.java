/*
 * On any focus change, asks the host whether its edit text is active and animates the icon to that
 * state; the focus flag passed in is ignored.
 */
package app.dispatch3;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final PasswordToggleDelegate host;

    public FocusChangeListener(PasswordToggleDelegate host) {
        this.host = host;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        this.host.animateIcon(this.host.isEditTextActive());
    }
}
