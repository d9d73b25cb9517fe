/*
 * Drives the SDK's test-tool screens: the main screen, a unit's detail, the network list and the
 * single-source dialog. The test seeds two shared-preference files, so that the tool finds an app
 * id and a mediation config stored under it. It then reports a successful init and opens the main
 * screen from the intent that the suite launch records. CONFIG supplies the data behind every
 * later assertion. The single-source choice is checked to survive a second open and to be cleared
 * by the next click on the switch.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.mtestsuite.act.AdRitDetailActivity;
import com.bytedance.sdk.openadsdk.mtestsuite.act.AdnMainActivity;
import com.bytedance.sdk.openadsdk.mtestsuite.act.TestToolMainActivity;
import com.bytedance.sdk.openadsdk.mtestsuite.api.PAGMTestSuite;
import com.bytedance.sdk.openadsdk.mtestsuite.model.RitConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import start.Dart;
import sudoku.puzzle.free.game.brain.R;

/** The Pangle test tool, opened as the Pangle debugger opens it, over the mediation config the SDK keeps. */
@RunWith(RobolectricTestRunner.class)
public class PangleTestToolTest {
    /**
     * Two networks and two units: 980001 is Rewarded, with one slot on "max" (display_name
     * PangleM, bid_type 1); 980002 is Interstitial, on "pangle" with bid_type 0.
     */
    private static final String CONFIG = "{\"adn_list\": ["
            + "{\"adn_name\": \"pangle\", \"adapter\": \"com.bytedance.sdk.openadsdk.api.init.PAGSdk\", \"sdk\": \"com.bytedance.sdk.openadsdk.api.init.PAGSdk\"},"
            + "{\"adn_name\": \"max\", \"display_name\": \"PangleM\", \"adapter\": \"absent.MaxAdapter\", \"sdk\": \"absent.MaxSdk\"}],"
            + "\"rit_list\": [{\"rit_id\": \"980001\", \"ad_type\": \"Rewarded\", \"adn_slots\": [{\"adn_name\": \"max\", \"bid_type\": 1}]},"
            + "{\"rit_id\": \"980002\", \"ad_type\": \"Interstitial\", \"adn_slots\": [{\"adn_name\": \"pangle\", \"bid_type\": 0}]}]}";

    /**
     * Under Robolectric the started activity is only recorded, so the recorded intent is replayed
     * to build and set up the screen with whatever extras the suite put in it.
     */
    private static TestToolMainActivity open(Application app) {
        PAGMTestSuite.launchTestSuite(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(TestToolMainActivity.class, intent).setup().get();
    }

    private static String text(TestToolMainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSdkStatusAndUnitsAndStoresTheChosenSingleSource() {
        new Dart(null).start(null);
        Application app = RuntimeEnvironment.getApplication();
        // The app id is stored as a JSON object; its value is the key of the config in the second
        // file and ends the shown app name.
        app.getSharedPreferences("pag_sp_bad_par", Context.MODE_PRIVATE).edit().putString("app_id", "{\"value\": \"8025677\"}").commit();
        app.getSharedPreferences("tt_mediation_config", Context.MODE_PRIVATE).edit().putString("8025677", CONFIG).commit();
        // Reports init success before opening, so the status line reads "Initialized
        // successfully".
        PAGSdk.onInitResult(true);

        TestToolMainActivity screen = open(app);
        assertEquals("Android " + PAGSdk.getSDKVersion(), text(screen, R.id.msdk_version));
        assertTrue(text(screen, R.id.test_app_name).endsWith(" 8025677"));
        assertEquals("Initialized successfully", text(screen, R.id.config_is_load));
        assertEquals("1 Ad Networks", text(screen, R.id.adn_num));
        assertFalse(screen.findViewById(R.id.adapter_status).isEnabled());
        ExpandableListView list = screen.findViewById(R.id.ad_list);
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));

        // A unit opens its detail screen; the networks row opens the network list.
        list.performItemClick(null, 2, 0);
        // The detail screen is started for a result, so it sits in the result queue, not in the
        // one that getNextStartedActivity reads.
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AdRitDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("980001", ((RitConfig) detail.getSerializableExtra("rit_config")).getRitId());
        AdRitDetailActivity unit = Robolectric.buildActivity(AdRitDetailActivity.class, detail).setup().get();
        // Ad type, a newline, then the slot network's display_name joined to client_bidding for
        // unit 980001's bid_type 1 slot.
        assertEquals("Rewarded\nPangleM&client_bidding", ((TextView) unit.findViewById(R.id.detail_text)).getText().toString());
        screen.findViewById(R.id.adn_layout).performClick();
        Intent networks = shadowOf(screen).getNextStartedActivity();
        ListView adns = Robolectric.buildActivity(AdnMainActivity.class, networks).setup().get().findViewById(R.id.adn_list);
        // The network list has rows for both networks of CONFIG, although the main screen counts
        // one.
        assertEquals(2, adns.getAdapter().getCount());
        assertEquals(android.view.View.GONE, adns.getAdapter().getView(0, null, adns).getVisibility());

        // Off: the switch opens the dialog of sources; a choice is stored, and the next start shows it.
        screen.findViewById(R.id.single_source_switch).performClick();
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        for (int i = 0; i < sources.getAdapter().getCount(); i++) {
            if ("PangleM&client_bidding".equals(sources.getAdapter().getItem(i))) {
                // The row's own view is clicked, as a user's tap on that row.
                sources.getAdapter().getView(i, null, sources).performClick();
            }
        }
        assertEquals("PangleM&client_bidding", text(screen, R.id.single_source_text_content));
        // A new activity, so the text can come only from stored state.
        screen = open(app);
        assertEquals("PangleM&client_bidding", text(screen, R.id.single_source_text_content));
        // On: the switch clears the choice.
        screen.findViewById(R.id.single_source_switch).performClick();
        assertEquals("Not selected", text(screen, R.id.single_source_text_content));
        // With "" as the default, an emptied value and an absent one read the same.
        assertEquals("", app.getSharedPreferences("tt_single_source", Context.MODE_PRIVATE).getString("single_source", ""));
    }
}
