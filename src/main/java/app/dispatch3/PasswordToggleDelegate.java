/*
 * Drives an end icon that is shown only while the attached EditText holds text and it or the icon
 * has focus. setUp builds the animators: an in-set that scales the icon from 0.8 to 1 while fading
 * it in, and an out-animator that fades it from 1 to 0. animateIcon uses both, so setUp must run
 * before any text or visibility event reaches it. Text changes animate only while endLayout.q is
 * null and visibility changes only while it is set.
 */
package app.dispatch3;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import easing.Easings;
import motion.MotionResolver;
import sudoku.puzzle.free.game.brain.R;

public final class PasswordToggleDelegate extends EndIconDelegate {
    public final ClickDispatcher clickListener;
    public final FocusChangeListener focusListener;

    @Nullable
    public EditText editText;

    @NonNull
    public final TimeInterpolator fadeInterpolator;

    @NonNull
    public final TimeInterpolator scaleInterpolator;
    public final int fadeDuration;
    public final int scaleDuration;
    public ValueAnimator iconOutAnimator;
    public AnimatorSet iconInAnimator;

    public PasswordToggleDelegate(@NonNull com.google.android.material.textfield.a_2 layout) {
        super(layout);
        this.clickListener = new ClickDispatcher(this, 0);
        this.focusListener = new FocusChangeListener(this);
        // Both durations read the same theme attribute and differ only in the third argument, 100
        // for the fade and 150 for the scale.
        this.fadeDuration = MotionResolver.resolveDuration(layout.getContext(), R.attr.motionDurationShort3, 100);
        this.scaleDuration = MotionResolver.resolveDuration(layout.getContext(), R.attr.motionDurationShort3, 150);
        this.fadeInterpolator = MotionResolver.resolveInterpolator(layout.getContext(), R.attr.motionEasingLinearInterpolator, Easings.LINEAR);
        this.scaleInterpolator = MotionResolver.resolveInterpolator(layout.getContext(), R.attr.motionEasingEmphasizedInterpolator, Easings.EMPHASIZED);
    }

    @Override
    public final void onTextChanged() {
        // Paired with onVisibilityChanged: whether endLayout.q is set decides which of the two
        // reacts.
        if (this.endLayout.q != null) {
            return;
        }
        animateIcon(shouldBeVisible());
    }

    @Override
    public final int getIconContentDescriptionResId() {
        return 2131951746;
    }

    @Override
    public final int getIconDrawableResId() {
        return 2131231629;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final View.OnFocusChangeListener getIconFocusListener() {
        return this.focusListener;
    }

    @Override
    public final void onEditTextAttached(@Nullable EditText editText) {
        this.editText = editText;
        // Applies visibility directly, without animation; a null field hides the icon because
        // shouldBeVisible is then false.
        this.textInputLayout.setEndIconVisible(shouldBeVisible());
    }

    @Override
    public final void onVisibilityChanged(boolean show) {
        if (this.endLayout.q == null) {
            return;
        }
        animateIcon(show);
    }

    @Override
    public final void setUp() {
        // The scale uses the emphasized interpolator; both fades share the linear one and the fade
        // duration.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.8f, 1.0f);
        ofFloat.setInterpolator(this.scaleInterpolator);
        ofFloat.setDuration(this.scaleDuration);
        ofFloat.addUpdateListener(new ScaleAlphaListener(this, 0));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        TimeInterpolator timeInterpolator = this.fadeInterpolator;
        ofFloat2.setInterpolator(timeInterpolator);
        int duration = this.fadeDuration;
        ofFloat2.setDuration(duration);
        ofFloat2.addUpdateListener(new FadeUpdateListener(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.iconInAnimator = animatorSet;
        animatorSet.playTogether(ofFloat, ofFloat2);
        // Type 0 makes the set's start call endLayout.h(true), matched by CollapseEndListener
        // calling h(false) when the fade-out ends.
        this.iconInAnimator.addListener(new AnimatorStartListener(this, 0));
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat3.setInterpolator(timeInterpolator);
        ofFloat3.setDuration(duration);
        ofFloat3.addUpdateListener(new FadeUpdateListener(this, 0));
        this.iconOutAnimator = ofFloat3;
        ofFloat3.addListener(new CollapseEndListener(this));
    }

    @Override
    public final void tearDown() {
        EditText editText = this.editText;
        if (editText != null) {
            // Posted instead of run inline, so it executes from the field's message queue after
            // the current work finishes.
            editText.post(new RunnableDispatcher(this, 0));
        }
    }

    public final void animateIcon(boolean show) {
        boolean skipAnimation;
        // When endLayout.d() already equals show, the chosen animator is started and at once
        // ended, jumping to its final values; e.g. showing an already shown icon sets scale and
        // alpha to 1 with no visible motion.
        if (this.endLayout.d() == show) {
            skipAnimation = true;
        } else {
            skipAnimation = false;
        }
        // A show request while the in-set runs is ignored, so it is not restarted; a hide request
        // always cancels the in-set and restarts the fade from 1.
        if (show && !this.iconInAnimator.isRunning()) {
            this.iconOutAnimator.cancel();
            this.iconInAnimator.start();
            if (skipAnimation) {
                this.iconInAnimator.end();
            }
        } else if (!show) {
            this.iconInAnimator.cancel();
            this.iconOutAnimator.start();
            if (skipAnimation) {
                this.iconOutAnimator.end();
            }
        }
    }

    public final boolean shouldBeVisible() {
        EditText editText = this.editText;
        // E.g. a focused field holding "ab" gives true; a missing field, an empty one or focus on
        // another view gives false.
        return editText != null && (editText.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }
}
