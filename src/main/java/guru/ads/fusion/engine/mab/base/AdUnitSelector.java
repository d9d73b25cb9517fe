/*
 * Maps a price to one ad unit from an AggregatorConfig by comparing the scaled target with the
 * first floor that reaches it and with that floor's predecessor, so it relies on units being
 * listed in ascending floor order.
 */
package guru.ads.fusion.engine.mab.base;

import guru.ads.fusion.engine.AdUnitSpec;
import guru.ads.fusion.engine.AggregatorConfig;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdUnitSelector {
    /**
     * Picks the ad unit whose floor is closest to the price raised by the configured rate.
     */
    @Nullable
    public static final AdUnitSpec selectAdUnit(@NotNull AggregatorConfig aggregatorConfig, double peak, boolean useSelfRaise) {
        List<AdUnitSpec> adUnitIds = aggregatorConfig.getAdUnitIds();
        // An empty list is the only case that returns null.
        if (adUnitIds.isEmpty()) {
            return null;
        }
        // For example, a peak of 4.0 with a selected rate of 1.5 gives a target of 6.0.
        double target = aggregatorConfig.selectedRaiseRate(peak, useSelfRaise) * peak;
        Iterator<AdUnitSpec> it = adUnitIds.iterator();
        int index = 0;
        // Leaves index at the first unit whose floor is at or above target, or at -1 when there is
        // none.
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            if (it.next().getFloor() >= target) {
                break;
            }
            index++;
        }
        if (index == -1) {
            // Every floor is below target, so the last unit is taken.
            return CollectionsKt.last(adUnitIds);
        }
        if (index == 0) {
            return CollectionsKt.first(adUnitIds);
        }
        // For example, target 6.0 with floors 2, 5, 8 gives index 2, upper distance 2.0 and lower
        // distance 1.0, so floor 5 wins.
        double upperDistance = Math.abs(target - adUnitIds.get(index).getFloor());
        int lowerIndex = index - 1;
        // Ties pick unit index, the higher floor. For example, target 6.0 with floors 5 and 7 picks 7.
        return adUnitIds.get(!(upperDistance <= Math.abs(adUnitIds.get(lowerIndex).getFloor() - target)) ? lowerIndex : index);
    }
}
