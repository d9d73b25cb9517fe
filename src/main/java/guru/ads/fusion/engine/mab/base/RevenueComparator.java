/*
 * Comparator that calls a RevenueSorter and takes the intValue() of its result, so it needs a
 * mode-0 sorter, whose invoke returns -1, 0 or 1.
 */
package guru.ads.fusion.engine.mab.base;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public final class RevenueComparator implements Comparator {

    @NotNull
    public final RevenueSorter sorter;

    public RevenueComparator(@NotNull RevenueSorter revenueSorter) {
        this.sorter = revenueSorter;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) this.sorter.invoke(first, second)).intValue();
    }
}
