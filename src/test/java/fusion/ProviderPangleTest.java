/*
 * Checks the Pangle provider end to end. The profile's app id must initialize the SDK and be saved
 * as JSON in its shared preferences. An interstitial and a rewarded slot then each play through
 * the full fullscreen sequence. The slots that served must appear, in the order they served, in
 * the config the SDK's test tool loads, and an unfillable slot must yield only LoadFailed.
 */
package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.mtestsuite.util.SourceType;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Pangle provider serves interstitial and rewarded ads through the engines. */
@RunWith(RobolectricTestRunner.class)
public class ProviderPangleTest {
    @Test
    public void interstitialAndRewarded() {
        Providers p = new Providers("{\"ad_platforms\": [\"PANGLE\"], \"max_sdk_key\": \"k\", \"pangle_app_id\": \"8025677\"}");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PAGSdk.isInitSuccess());
        assertEquals("{\"value\":\"8025677\"}", app.getSharedPreferences("pag_sp_bad_par", Context.MODE_PRIVATE).getString("app_id", null));

        Object inter = p.create("Interstitial", "PANGLE", "980002");
        assertEquals(Providers.SHOWN, p.play("Interstitial", inter, "level_end", PangleAd.INTERSTITIAL_MS));
        // Index 2 after the clear is the RevenuePaid event; the tolerance here is 1e-9 rather than
        // the 1e-12 used for MAX.
        assertEquals(0.009, p.revenue(2), 1e-9);
        assertEquals("level_end", p.placement(2));

        p.clear();
        Object rewarded = p.create("Rewarded", "PANGLE", "980001");
        assertEquals(Providers.REWARDED, p.play("Rewarded", rewarded, "shop", PangleAd.REWARDED_MS));

        // The slots that served are in the mediation config the test tool reads.
        SourceType.load(app, "8025677");
        // Group 0 must be the interstitial and group 1 the rewarded slot, matching the order they
        // were played above.
        assertEquals(Arrays.asList("Interstitial", "Rewarded"), Arrays.asList(
                SourceType.getGroups().get(0).getName(), SourceType.getGroups().get(1).getName()));

        // A slot id the SDK can't fill reaches Dart as load failed.
        p.clear();
        Object bad = p.create("Interstitial", "PANGLE", "no-slot");
        p.call("loadInterstitialAd", bad);
        assertEquals(Arrays.asList("LoadFailed"), p.events());
    }
}
