/*
 * Holds the alpha and translation values an ad view animates to.
 */
package io.bidmachine.rendering.internal.animation

import android.view.View

data class AdAnimationValues(
    val alpha: Float,
    val translationX: Float,
    val translationY: Float,
) {
    /**
     * Copies the view's current alpha and translations.
     */
    constructor(view: View) : this(view.alpha, view.translationX, view.translationY)
}
