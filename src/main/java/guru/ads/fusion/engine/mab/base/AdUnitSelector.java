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
    public static final AdUnitSpec selectAdUnit(@NotNull AggregatorConfig aggregatorConfig, double d, boolean z) {
        List<AdUnitSpec> adUnitIds = aggregatorConfig.getAdUnitIds();
        if (adUnitIds.isEmpty()) {
            return null;
        }
        // The target is rate times price. For example, rate 1.2 and price 5.0 give 6.0.
        double dSelectedRaiseRate = aggregatorConfig.selectedRaiseRate(d, z) * d;
        Iterator<AdUnitSpec> it = adUnitIds.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            // Stops at the first unit whose floor reaches the target. Running off the end leaves
            // -1.
            if (it.next().getFloor() >= dSelectedRaiseRate) {
                break;
            }
            i++;
        }
        // When no floor reaches the target, the last unit is used.
        if (i == -1) {
            return (AdUnitSpec) CollectionsKt.last(adUnitIds);
        }
        if (i == 0) {
            return (AdUnitSpec) CollectionsKt.first(adUnitIds);
        }
        double dAbs = Math.abs(dSelectedRaiseRate - adUnitIds.get(i).getFloor());
        int i2 = i - 1;
        // Ties pick unit i, the higher floor. For example, target 6.0 with floors 5 and 7 picks 7.
        return adUnitIds.get(!(dAbs <= Math.abs(adUnitIds.get(i2).getFloor() - dSelectedRaiseRate)) ? i2 : i);
    }
}
