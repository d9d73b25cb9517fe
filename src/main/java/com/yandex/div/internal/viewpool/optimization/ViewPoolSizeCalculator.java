/*
 * Adjusts a pool capacity by a signed power of one spec value, then clamps the result to the
 * capacity's own min and max.
 */
package com.yandex.div.internal.viewpool.optimization;

import kotlin.ranges.RangesKt;

import model.PoolCapacity;

import numbers.NumberUtils;

public final class ViewPoolSizeCalculator {

    /**
     * Shifts the capacity by the spec's value raised to the given power (keeping its sign)
     * and clamps the result to the model's bounds.
     */
    public static PoolCapacity adjustSize(PoolCapacity baseSize, ViewPoolProfile.SizeSpec spec, double truncationCoefficient) {
        if (spec == null) {
            return baseSize;
        }
        int size = baseSize.capacity;
        int baseValue = spec.getBaseValue();
        // A baseValue of 0 counts as absent. In that case the negated limit is used, or, with no
        // limit, the negated current capacity.
        Integer base = baseValue == 0 ? null : baseValue;
        int limitOrStatClampingLimit;
        if (base != null) {
            limitOrStatClampingLimit = base;
        } else {
            Integer limit = spec.getLimit();
            limitOrStatClampingLimit = limit != null ? -limit : -size;
        }

        // For example, capacity 10, bounds 2 to 20, baseValue 0, limit 4 and coefficient 0.5: the
        // value -4 becomes -2, giving 10 - 2 = 8, which is inside the bounds.
        double absoluteBase = Integer.signum(limitOrStatClampingLimit) * Math.pow(Math.abs(limitOrStatClampingLimit), truncationCoefficient);

        int baseSizeWithLimit = NumberUtils.roundToInt(baseSize.capacity + absoluteBase);
        int min = baseSize.min;
        int max = baseSize.max;
        // Kotlin's coerceIn throws IllegalArgumentException if min exceeds max.
        return new PoolCapacity(RangesKt.coerceIn(baseSizeWithLimit, min, max), min, max);
    }
}
