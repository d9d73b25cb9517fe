/*
 * Holds five process-wide Lazy values, each built on its first getValue and cached after that,
 * plus typed getters for two of them. Kotlin's default lazy mode synchronizes the first build, so
 * concurrent first callers all get one instance.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.JsonArrayDescriptor;
import com.moloco.sdk.internal.JsonObjectDescriptor;
import com.moloco.sdk.internal.ServiceFactoryV;
import com.moloco.sdk.internal.ServiceFactoryW;
import com.moloco.sdk.internal.ServiceFactoryX;
import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.internal.services.SdkServices;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CoreServiceLocator {

    @NotNull
    public static final Lazy lazyAdapterA = LazyKt.lazy(new JsonArrayDescriptor(2));

    @NotNull
    public static final Lazy lazyAdapterB = LazyKt.lazy(new JsonObjectDescriptor(2));

    @NotNull
    public static final Lazy lazySdkServices = LazyKt.lazy(new ServiceFactoryV(2));

    @NotNull
    public static final Lazy lazyErrorReporter = LazyKt.lazy(new ServiceFactoryW(1));

    @NotNull
    public static final Lazy lazyAdapterE = LazyKt.lazy(new ServiceFactoryX(2));

    @NotNull
    public static SdkServices getSdkServices() {
        // The cast throws ClassCastException at this call if the factory yields something other
        // than SdkServices.
        return (SdkServices) lazySdkServices.getValue();
    }

    @NotNull
    public static ErrorReporter getErrorReporter() {
        // Same pattern as getSdkServices, over lazyErrorReporter.
        return (ErrorReporter) lazyErrorReporter.getValue();
    }
}
