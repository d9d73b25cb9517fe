/*
 * Creates the PlaybackControlContent composable wrapper once, when the object is first accessed,
 * and shares that one instance through a static field.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

public object PlaybackControlComposables : Any() {
    @JvmField
    public val serviceConnection: ComposableLambda = composableLambdaInstance(
        1019496058, false,
        PlaybackControlContent,
    )
}
