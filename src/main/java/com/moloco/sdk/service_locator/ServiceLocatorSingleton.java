/*
 * Exposes one INSTANCE, three lazily built factory values and a volatile slot for a ServiceHandle.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.ServiceFactoryV;
import com.moloco.sdk.internal.ServiceFactoryW;
import com.moloco.sdk.internal.ServiceFactoryX;
import com.moloco.sdk.internal.ServiceHandle;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ServiceLocatorSingleton {

    @Nullable
    public static volatile ServiceHandle cachedHandler;

    @NotNull
    public static final ServiceLocatorSingleton INSTANCE = new ServiceLocatorSingleton();

    @NotNull
    public static final Lazy lazyFactoryC = LazyKt.lazy(new ServiceFactoryV(3));

    @NotNull
    public static final Lazy lazyFactoryD = LazyKt.lazy(new ServiceFactoryW(2));

    @NotNull
    public static final Lazy lazyFactoryE = LazyKt.lazy(new ServiceFactoryX(3));
}
