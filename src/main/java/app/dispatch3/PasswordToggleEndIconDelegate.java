/*
 * Drives a checkable end icon that shows or hides a password field's text. The icon counts as
 * checked while the attached EditText has no PasswordTransformationMethod. Attaching an EditText
 * and each text change both refresh the icon state. setUp masks the field only for certain input
 * types, while tearDown always masks it.
 */
package app.dispatch3;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    public final IconClickListener clickListener;

    @Nullable
    public EditText editText;

    @DrawableRes
    public int endIconRes;

    public PasswordToggleEndIconDelegate(@NonNull com.google.android.material.textfield.a_2 textInputLayout, @DrawableRes int endIconDrawableResId) {
        super(textInputLayout);
        // Starts from the default drawable resource. A nonzero id passed in replaces it, so 0
        // means "use the default".
        this.endIconRes = 2131231147;
        // Click handling goes through IconClickListener with type 0 and this delegate as its
        // target.
        this.clickListener = new IconClickListener(this, 0);
        if (endIconDrawableResId != 0) {
            this.endIconRes = endIconDrawableResId;
        }
    }

    @Override
    public final void onTextChanged() {
        refreshIconState();
    }

    @Override
    @StringRes
    public final int getIconContentDescriptionResId() {
        return 2131952149;
    }

    @Override
    @DrawableRes
    public final int getIconDrawableResId() {
        return this.endIconRes;
    }

    @Override
    public final View.OnClickListener getOnIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final boolean isIconCheckable() {
        return true;
    }

    @Override
    public final boolean isIconChecked() {
        // Checked while the text is shown, i.e. no password transformation is applied.
        TextView textView = this.editText;
        // A missing EditText also counts as checked, the same as unmasked text.
        return !(textView != null && (textView.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    @Override
    public final void onEditTextAttached(@Nullable EditText editText) {
        // The field must be stored before refreshIconState runs, because the checked state is read
        // from it.
        this.editText = editText;
        refreshIconState();
    }

    @Override
    public final void setUp() {
        TextView textView = this.editText;
        // Compares the whole input type for exact equality against four values, so an input type
        // with any extra flag bits matches none of them and the field stays unmasked.
        if (textView != null && (textView.getInputType() == 16 || this.editText.getInputType() == 128 || this.editText.getInputType() == 144 || this.editText.getInputType() == 224)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void tearDown() {
        TextView textView = this.editText;
        if (textView != null) {
            // Unlike setUp, this applies masking whenever an EditText is attached, whatever its
            // input type.
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
