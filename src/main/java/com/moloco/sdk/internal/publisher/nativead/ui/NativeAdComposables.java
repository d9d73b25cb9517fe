/*
 * Exposes the composable from c.a_6, which NativeAdVideoContent wraps as its playback content.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.internal.ComposableLambda;

import org.jetbrains.annotations.NotNull;

public final class NativeAdComposables {
    @NotNull
    public static final ComposableLambda videoComposable = c.a_6;
}
