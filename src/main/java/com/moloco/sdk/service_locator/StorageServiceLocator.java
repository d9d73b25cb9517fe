/*
 * Holds one process-wide Lazy whose value ServiceFactoryX(4) builds on the first getValue; every
 * later call reuses it.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.ServiceFactoryX;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class StorageServiceLocator {

    @NotNull
    public static final Lazy lazyQueueStorage = LazyKt.lazy(new ServiceFactoryX(4));
}
