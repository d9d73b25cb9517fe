/*
 * During setUp, clears the layout's p field and strips the long-click listener from its h button,
 * both directly and through LongClickHelper with a null listener.
 */
package app.dispatch3;

import com.google.android.material.internal.CheckableImageButton;

public final class ClearTextEndIconDelegate extends EndIconDelegate {
    public ClearTextEndIconDelegate(com.google.android.material.textfield.a_2 layout) {
        super(layout);
    }

    @Override
    public final void setUp() {
        com.google.android.material.textfield.a_2 layout = this.endLayout;
        layout.p = null;
        CheckableImageButton checkableImageButton = layout.h;
        checkableImageButton.setOnLongClickListener(null);
        LongClickHelper.applyLongClickListener(checkableImageButton, null);
    }
}
