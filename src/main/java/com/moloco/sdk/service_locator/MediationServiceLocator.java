/*
 * Holds one process-wide Lazy whose value b0_2(3) builds on the first getValue; every later caller
 * shares it.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ironsource.mediationsdk.b0_2;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MediationServiceLocator {

    @NotNull
    public static final Lazy lazyMediationAdapter = LazyKt.lazy(new b0_2(3));
}
