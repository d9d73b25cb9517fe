/*
 * Holds a screen orientation together with a flag allowing or forbidding orientation changes.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation

internal data class OrientationSettings(
    val orientation: Orientation,
    val allowOrientationChange: Boolean,
)
