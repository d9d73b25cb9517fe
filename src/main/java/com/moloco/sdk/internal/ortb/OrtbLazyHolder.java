package com.moloco.sdk.internal.ortb;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Lazy holder for an ORTB factory function result.
 */
public final class OrtbLazyHolder {

    /**
     * Arity 0 builds the codec-backed c once, on first access to value.
     */
    @NotNull
    public static final Lazy lazyFactory = LazyKt.lazy(new OrtbFactoryFunction(0));
}
