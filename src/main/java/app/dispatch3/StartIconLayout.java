/*
 * Builds the row at the start of a TextInputLayout: a checkable start icon followed by a prefix
 * text view. The constructor builds both children from styled attributes. After that,
 * setStartIconDrawable, setStartIconVisible and updateVisibility keep the row's visibility, the
 * prefix's visibility and the prefix padding in step, and each visibility update calls the input
 * layout's q(). measureStartWidth reports how much start space the icon and paddings take, and
 * onMeasure re-aligns the prefix padding with the edit text on every pass.
 */
package app.dispatch3;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import resources.ResourceHelper;

import sudoku.puzzle.free.game.brain.R;

public final class StartIconLayout extends LinearLayout {

    public ColorStateList iconTintList;

    public PorterDuff.Mode iconTintMode;

    public View.OnLongClickListener longClickListener;

    public final TextInputLayout inputLayout;

    public int iconSize;

    @NonNull
    public ImageView.ScaleType iconScaleType;

    public final AppCompatTextView prefixTextView;

    @Nullable
    public CharSequence prefixText;

    public boolean prefixHidden;

    public final CheckableImageButton startIconView;

    public StartIconLayout(TextInputLayout textInputLayout, TintTypedArray a) {
        super(textInputLayout.getContext());
        this.inputLayout = textInputLayout;
        // The row starts GONE and horizontal; updateVisibility decides later whether it shows.
        setVisibility(8);
        setOrientation(0);
        // The row wraps its content in width, matches its parent's height, and sits at the start
        // edge of the frame.
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        // The icon is inflated without attaching, so it can be configured first and added in a
        // fixed order at the end.
        CheckableImageButton inflate = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(2131558644, this, false);
        this.startIconView = inflate;
        AppCompatTextView appCompatTextView = new AppCompatTextView(getContext());
        this.prefixTextView = appCompatTextView;
        // Compact layouts remove the icon's end margin.
        if (ResourceHelper.useCompactLayout(getContext())) {
            MarginLayoutParamsCompat.setMarginEnd((ViewGroup.MarginLayoutParams) inflate.getLayoutParams(), 0);
        }
        View.OnLongClickListener onLongClickListener = this.longClickListener;
        // Both the click and the long-click listener are cleared, each passed through
        // setIconClickable, and longClickListener ends null.
        inflate.setOnClickListener(null);
        SuccessHandler.setIconClickable(inflate, onLongClickListener);
        this.longClickListener = null;
        inflate.setOnLongClickListener(null);
        SuccessHandler.setIconClickable(inflate, null);
        // Tint list and mode are read before the drawable, so that setStartIconDrawable can apply
        // them when it shows the icon.
        if (a.hasValue(69)) {
            this.iconTintList = ResourceHelper.getColorStateList(getContext(), a, 69);
        }
        if (a.hasValue(70)) {
            this.iconTintMode = com.google.android.material.internal.y_2.g(a.getInt(70, -1), null);
        }
        if (a.hasValue(66)) {
            setStartIconDrawable(a.getDrawable(66));
            if (a.hasValue(65)) {
                CharSequence contentDescription = a.getText(65);
                // Reference comparison skips setting a description that is already the same
                // object.
                if (inflate.getContentDescription() != contentDescription) {
                    inflate.setContentDescription(contentDescription);
                }
            }
            // The icon is checkable unless the attribute says otherwise.
            inflate.setCheckable(a.getBoolean(64, true));
        }
        // The size defaults to the minimum touch target, and a negative size throws. Because
        // iconSize starts at 0, a size of 0 matches it and leaves the minimum width and height
        // untouched.
        int dimensionPixelSize = a.getDimensionPixelSize(67, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (dimensionPixelSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (dimensionPixelSize != this.iconSize) {
            this.iconSize = dimensionPixelSize;
            inflate.setMinimumWidth(dimensionPixelSize);
            inflate.setMinimumHeight(dimensionPixelSize);
        }
        if (a.hasValue(68)) {
            ImageView.ScaleType scaleType = SuccessHandler.toScaleType(a.getInt(68, -1));
            this.iconScaleType = scaleType;
            inflate.setScaleType(scaleType);
        }
        appCompatTextView.setVisibility(8);
        appCompatTextView.setId(R.id.textinput_prefix_text);
        appCompatTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // A polite live region lets accessibility services announce prefix changes.
        ViewCompat.setAccessibilityLiveRegion(appCompatTextView, 1);
        TextViewCompat.setTextAppearance(appCompatTextView, a.getResourceId(60, 0));
        if (a.hasValue(61)) {
            appCompatTextView.setTextColor(a.getColorStateList(61));
        }
        CharSequence prefix = a.getText(59);
        // An empty prefix is stored as null, so updateVisibility hides the prefix view even though
        // its text is still set.
        this.prefixText = !TextUtils.isEmpty(prefix) ? prefix : null;
        appCompatTextView.setText(prefix);
        updateVisibility();
        addView(inflate);
        addView(appCompatTextView);
    }

    /**
     * Uses measured sizes, so the result is only meaningful after a measure pass. For example, a
     * visible 48px icon with an 8px end margin, 0 row padding and 16px prefix start padding gives
     * 72. The prefix text width itself is not counted.
     */
    public final int measureStartWidth() {
        int i = 0;
        CheckableImageButton checkableImageButton = this.startIconView;
        if (checkableImageButton.getVisibility() == 0) {
            ViewGroup.LayoutParams layoutParams = checkableImageButton.getLayoutParams();
            i = MarginLayoutParamsCompat.getMarginEnd((ViewGroup.MarginLayoutParams) layoutParams) + checkableImageButton.getMeasuredWidth();
        }
        int paddingStart = ViewCompat.getPaddingStart(this);
        return ViewCompat.getPaddingStart(this.prefixTextView) + paddingStart + i;
    }

    public final void setStartIconVisible(boolean z) {
        CheckableImageButton checkableImageButton = this.startIconView;
        // Acts only when visibility actually changes, so repeated calls do not redo the padding
        // and visibility updates.
        if ((checkableImageButton.getVisibility() == 0) != z) {
            checkableImageButton.setVisibility(z ? 0 : 8);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updateVisibility() {
        CharSequence charSequence = this.prefixText;
        int i = 8;
        // The prefix shows only when it has text and has not been hidden.
        int i2 = (charSequence == null || this.prefixHidden) ? 8 : 0;
        // The layout stays visible while either the start icon or the prefix is shown.
        setVisibility(this.startIconView.getVisibility() == 0 || i2 == 0 ? 0 : i);
        this.prefixTextView.setVisibility(i2);
        // The input layout is notified after every visibility change.
        this.inputLayout.q();
    }

    public final void setStartIconDrawable(@Nullable Drawable drawable) {
        CheckableImageButton checkableImageButton = this.startIconView;
        checkableImageButton.setImageDrawable(drawable);
        if (drawable != null) {
            ColorStateList colorStateList = this.iconTintList;
            PorterDuff.Mode mode = this.iconTintMode;
            TextInputLayout textInputLayout = this.inputLayout;
            // The tint is applied before the icon is made visible, and refreshed afterwards with
            // the stored tint list.
            SuccessHandler.applyIconTint(textInputLayout, checkableImageButton, colorStateList, mode);
            setStartIconVisible(true);
            SuccessHandler.refreshIconTint(textInputLayout, checkableImageButton, this.iconTintList);
        } else {
            // A null drawable hides the icon and clears its listeners and content description,
            // resetting it fully.
            setStartIconVisible(false);
            View.OnLongClickListener onLongClickListener = this.longClickListener;
            checkableImageButton.setOnClickListener(null);
            SuccessHandler.setIconClickable(checkableImageButton, onLongClickListener);
            this.longClickListener = null;
            checkableImageButton.setOnLongClickListener(null);
            SuccessHandler.setIconClickable(checkableImageButton, null);
            if (checkableImageButton.getContentDescription() != null) {
                checkableImageButton.setContentDescription(null);
            }
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Runs after super.onMeasure so the prefix padding follows the edit text on every measure.
        updatePrefixPadding();
    }

    public final void updatePrefixPadding() {
        TextView editText = this.inputLayout.e;
        // Without an edit text there is nothing to align to, so the padding is left as it is.
        if (editText == null) {
            return;
        }
        // A visible icon already sits before the prefix, so the prefix gets no start padding.
        // Otherwise the prefix copies the edit text's start padding to line up with typed text.
        int paddingStart = this.startIconView.getVisibility() == 0 ? 0 : ViewCompat.getPaddingStart(editText);
        int compoundPaddingTop = editText.getCompoundPaddingTop();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int compoundPaddingBottom = editText.getCompoundPaddingBottom();
        // Top and bottom padding copy the edit text's compound padding, which keeps the prefix
        // aligned vertically with the text. The end gap is a fixed dimension.
        ViewCompat.setPaddingRelative(this.prefixTextView, paddingStart, compoundPaddingTop, dimensionPixelSize, compoundPaddingBottom);
    }
}
