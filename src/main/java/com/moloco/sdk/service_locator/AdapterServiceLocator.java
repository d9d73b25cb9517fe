/*
 * Holds one process-wide Lazy whose value AdapterFactory(3) builds on the first getValue; later
 * calls reuse it.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.AdapterFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AdapterServiceLocator {

    @NotNull
    public static final Lazy lazyAdapter = LazyKt.lazy(new AdapterFactory(3));
}
