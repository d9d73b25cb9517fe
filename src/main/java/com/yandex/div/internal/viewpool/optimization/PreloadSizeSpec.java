/*
 * Size spec with public mutable fields that back its getters. Within this document, a baseValue of
 * 0 or a null limit changes how ViewPoolSizeCalculator shifts capacity.
 */
package com.yandex.div.internal.viewpool.optimization;

import org.jetbrains.annotations.Nullable;

public final class PreloadSizeSpec extends ViewPoolProfile.SizeSpec {

    public int baseValue;
    public int step;
    @Nullable
    public Integer limit;

    @Override
    public final int getBaseValue() {
        return baseValue;
    }

    @Override
    @Nullable
    public final Integer getLimit() {
        return limit;
    }
}
