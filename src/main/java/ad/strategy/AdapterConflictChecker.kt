/*
 * Fails startup when a mediation adapter that conflicts with the IronSource aggregator is on the
 * classpath. For MAX and AdMob, if requested in the set, it probes by reflection for that
 * network's IronSource adapter class. A hit logs an error and throws
 * IronSourceAdapterConflictException. The outer catch rethrows only that exception, so other
 * failures during probing never abort.
 */
package ad.strategy

import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.IronSourceAdapterConflictException
import guru.ads.fusion.utils.log.Logger

object AdapterConflictChecker {
    fun checkConflicts(adPlatform: Set<AdPlatform>) {
        try {
            if (adPlatform.contains(AdPlatform.MAX)) {
                // Class.forName also initializes the class, so errors besides
                // ClassNotFoundException can escape this inner catch.
                val found = try {
                    Class.forName("com.applovin.mediation.adapters.IronSourceMediationAdapter")
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
                if (found) {
                    Logger.error(
                        "FusionAdsSdk",
                        "contains IronSource Adapter from Max, which conflicts with IronSource aggregator",
                        null
                    )
                    throw IronSourceAdapterConflictException()
                }
            }

            if (adPlatform.contains(AdPlatform.AdMob)) {
                val found = try {
                    Class.forName("com.google.ads.mediation.ironsource.IronSourceMediationAdapter")
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
                if (found) {
                    Logger.error(
                        "FusionAdsSdk",
                        "contains IronSource Adapter from AdMob, which conflicts with IronSource aggregator",
                        null
                    )
                    throw IronSourceAdapterConflictException()
                }
            }
        } catch (t: Throwable) {
            // Any other Throwable, such as an initialization error from the probed class, is
            // silently swallowed.
            if (t is IronSourceAdapterConflictException) throw t
        }
    }
}
