/*
 * Wraps another drawable and draws it scaled by one uniform factor. Alpha, color filter, opacity
 * and animation calls pass through to the child.
 */
package app.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import util.DensityUtils

internal class ScaledDrawable(val child: Drawable, val scaleX: Float) : Drawable(), Animatable {
	val scaleY = scaleX
	
	override fun draw(canvas: Canvas) {
		// Saving and restoring around the scale keeps the scaling from leaking into later drawing
		// on the same canvas, even when the child throws.
		val count = canvas.save()
		try {
			canvas.scale(scaleX, scaleY)
			child.draw(canvas)
		} finally {
			canvas.restoreToCount(count)
		}
	}
	
	override fun getIntrinsicHeight(): Int {
		// -1 means the child has no intrinsic size, so it passes through unscaled; other sizes are
		// multiplied by the factor before conversion.
		return if (child.intrinsicHeight == -1) -1 else DensityUtils.toPixels(child.intrinsicHeight * scaleY)
	}
	
	override fun getIntrinsicWidth(): Int {
		return if (child.intrinsicWidth == -1) -1 else DensityUtils.toPixels(child.intrinsicWidth * scaleX)
	}
	
	override fun getOpacity(): Int {
		return child.opacity
	}
	
	/**
	 * A child that is not Animatable is reported as not running, and start and stop ignore it.
	 */
	override fun isRunning(): Boolean {
		val drawable = child
		return drawable is Animatable && drawable.isRunning
	}
	
	override fun setAlpha(alpha: Int) {
		child.alpha = alpha
	}
	
	override fun setColorFilter(colorFilter: ColorFilter?) {
		child.colorFilter = colorFilter
	}
	
	override fun start() {
		val drawable = child
		if (drawable is Animatable) {
			drawable.start()
		}
	}
	
	override fun stop() {
		val drawable = child
		if (drawable is Animatable) {
			drawable.stop()
		}
	}
}
