/*
 * Builds a ViewPropertyAnimator for a view from per-event animation settings. The settings map,
 * keyed by event type, is fixed at construction. Each call animates alpha and both translations to
 * the given target values over that event's duration, with an easing curve chosen from the event's
 * function type.
 */
package io.bidmachine.rendering.internal.animation

import android.animation.TimeInterpolator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import io.bidmachine.rendering.model.AnimationEventType
import io.bidmachine.rendering.model.AnimationFunctionType
import io.bidmachine.rendering.model.AnimationParams

class AnimationBuilder(
    private val params: Map<AnimationEventType, AnimationParams>
) {

    fun createAnimator(
        view: View,
        eventType: AnimationEventType,
        targetValues: AdAnimationValues
    ): ViewPropertyAnimator? {
        // Returns null when the map has no settings for this event, so the view is left untouched.
        // View.animate() hands back the view's own animator, so each call reconfigures that one
        // object rather than making a new one.
        return params[eventType]?.let { animationParams ->
            view.animate()
                .alpha(targetValues.alpha)
                .translationX(targetValues.translationX)
                .translationY(targetValues.translationY)
                .setDuration(animationParams.duration)
                // No-op start action
                .withStartAction {}
                .apply {
                    // The interpolator is set last, after duration and start action, so every
                    // returned animator carries the easing chosen for this event.
                    interpolator = createInterpolator(animationParams.function)
                }
        }
    }

    /**
     * EaseIn, EaseOut and EaseInOut map to accelerate, decelerate and accelerate-then-decelerate
     * curves; null or any other function type falls back to constant speed.
     */
    private fun createInterpolator(type: AnimationFunctionType?): TimeInterpolator {
        return when (type) {
            AnimationFunctionType.EaseIn -> AccelerateInterpolator()
            AnimationFunctionType.EaseOut -> DecelerateInterpolator()
            AnimationFunctionType.EaseInOut -> AccelerateDecelerateInterpolator()
            else -> LinearInterpolator()
        }
    }
}
