/*
 * A two-argument function whose mode picks its behaviour: mode 0 orders two AdBid values by
 * revenue and then by config priority, returning -1, 0 or 1; any other mode returns both arguments
 * wrapped in a kotlin Pair.
 */
package guru.ads.fusion.engine.mab.base;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class RevenueSorter implements Function2 {
    public final int mode;

    public RevenueSorter(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                {
                    AdBid a = (AdBid) first;
                    AdBid b = (AdBid) second;
                    // Revenues are compared by exact double equality, so 1.0 and 1.0000001 count
                    // as different.
                    double revenueA = a.getRevenue();
                    double revenueB = b.getRevenue();
                    // Equal revenue: higher priority first; otherwise lower revenue first.
                    if (revenueA == revenueB && a.getConfig().getPriority() == b.getConfig().getPriority()) {
                        return 0;
                    }
                    // For example, revenues 2.0 and 3.0 return -1; equal revenue of 2.0 with
                    // priorities 5 and 3 also returns -1.
                    return (revenueA == revenueB ? a.getConfig().getPriority() > b.getConfig().getPriority()
                            : a.getRevenue() < b.getRevenue()) ? -1 : 1;
                }
            default:
                return new Pair<>(first, second);
        }
    }
}
