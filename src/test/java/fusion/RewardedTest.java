package fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.flutter.bridge.FusionAdsPlatformAdDisplayed;
import ads.flutter.bridge.UserRewardedEvent;
import ads.mock.MockAdsProvider;
import ads.mock.MockRewardedAd;
import android.app.AlertDialog;
import android.content.DialogInterface;
import guru.ads.fusion.core.AdListener2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import start.Dart;

/** F6: the rewarded engines (strategy 0 and MAB strategy 1) on the Mock platform, through the program's own start. */
@RunWith(RobolectricTestRunner.class)
public class RewardedTest {
    static final String API = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.";
    static final String EVENTS = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents";

    private Dart dart;

    @Before
    public void start() {
        dart = new Dart(null).start(null);
        dart.listen(EVENTS, null);
        call("initialize", "{\"ad_platforms\": [\"MOCK\"], \"max_sdk_key\": \"key\"}");
    }

    private Object call(String method, Object... args) {
        return dart.message(API + method, Arrays.asList(args));
    }

    private String state(Object id) {
        return (String) ((List<?>) call("getStateFromRewardedAd", id)).get(0);
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (Object event : dart.sent(EVENTS)) {
            names.add(event.getClass().getSimpleName().replace("FusionAdsPlatform", "").replace("Ad", "").replace("Event", ""));
        }
        return names;
    }

    /** Create, initialize, load, show with a placement, close (the reward reaches Dart), reload, destroy. */
    private void showAndClose(Object id, String unit) {
        call("initializeRewardedAd", id);
        assertEquals("idle", state(id));
        assertEquals(Collections.singletonList(true), call("loadRewardedAd", id));
        assertEquals("loaded", state(id));
        assertEquals(Collections.singletonList(true), call("showRewardedAd", id, "level_end"));
        assertEquals("showing", state(id));
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid"), events());
        assertEquals("level_end", ((FusionAdsPlatformAdDisplayed) dart.sent(EVENTS).get(1)).getAd().getData().get("placement"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dart.idle();
        assertEquals(Arrays.asList("Loaded", "Displayed", "RevenuePaid", "UserRewarded", "Hidden", "Loaded"), events());
        UserRewardedEvent rewarded = (UserRewardedEvent) dart.sent(EVENTS).get(3);
        assertEquals(1, rewarded.getReward().getData().get("reward_amount"));
        assertEquals(unit, rewarded.getAd().getData().get("ad_unit_id"));
        assertEquals("loaded", state(id));

        assertEquals(Collections.singletonList(true), call("destroyRewardedAd", id));
        assertEquals("idle", state(id));
    }

    @Test
    public void strategyZero() {
        Object id = ((List<?>) call("createRewardedAd", "{\"strategy\": 0, \"config\": {\"ad_platform\": \"MOCK\", \"ad_unit_id\": \"rw-0\"}}")).get(0);
        showAndClose(id, "rw-0");
    }

    @Test
    public void mabStrategy() {
        Object id = ((List<?>) call("createRewardedAd", "{\"strategy\": 1, \"fa_unit_id\": \"rw_mab\", \"config\": {\"aggregator_configs\": [{"
                + "\"aggregator_id\": \"mock\", \"ad_platform\": \"MOCK\", \"raise_rate\": 0.1, \"cache_expire_second\": 3600,"
                + " \"priority\": 1, \"ad_unit_ids\": [{\"ad_unit_id\": \"rw-1\"}]}]}}")).get(0);
        showAndClose(id, "rw-1");
    }
}
