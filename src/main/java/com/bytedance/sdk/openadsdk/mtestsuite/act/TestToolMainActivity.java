/*
 * Main screen of the test suite: an expandable list of ad-network groups under a header that shows
 * the SDK version, the app name and id, the advertising id, the init status and the adapter and
 * SDK checks. The order of calls in onCreate matters. initAdList inflates the header and binds the
 * views that the later calls write to. showSdkInfo sets appId before refreshStatus passes it to
 * SourceType.load. Single-source state is held in singleSourceEnabled, the header switch and the
 * "tt_single_source" prefs, and SingleSourceClickListener shares it through the static accessors.
 * Touches and clicks are reported to the tracking library before normal handling.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.mtestsuite.R;
import com.bytedance.sdk.openadsdk.mtestsuite.adnlist.AdNetworkAdapter;
import com.bytedance.sdk.openadsdk.mtestsuite.model.AdNetworkGroup;
import com.bytedance.sdk.openadsdk.mtestsuite.model.RitConfig;
import com.bytedance.sdk.openadsdk.mtestsuite.util.AdnStatusUtils;
import com.bytedance.sdk.openadsdk.mtestsuite.util.PrefsHelper;
import com.bytedance.sdk.openadsdk.mtestsuite.util.SourceCodec;
import com.bytedance.sdk.openadsdk.mtestsuite.util.SourceType;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.PangleNetworkBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TestToolMainActivity extends BaseActivity implements View.OnClickListener {

    public String appId;
    public AdNetworkAdapter adapter;

    public TextView msdkVersionText;
    public TextView appNameText;
    public TextView deviceIdText;
    public TextView configStatusText;
    public RelativeLayout adnLayout;
    public TextView adnNumText;
    public TextView adapterStatusText;
    public TextView sdkStatusText;
    public TextView manifestStatusText;
    public TextView singleSourceText;
    public TextView singleSourceSwitch;

    public ExpandableListView adList;

    /**
     * True while a single-source selection is stored. initAdList sets it from prefs and
     * SingleSourceClickListener clears it.
     */
    public boolean singleSourceEnabled = false;

    /**
     * These static accessors let SingleSourceClickListener read and change this activity's
     * single-source flag and header views.
     */
    public static boolean isSingleSourceEnabled(TestToolMainActivity activity) {
        return activity.singleSourceEnabled;
    }

    public static TextView getSingleSourceText(TestToolMainActivity activity) {
        return activity.singleSourceText;
    }

    public static TextView getSingleSourceSwitch(TestToolMainActivity activity) {
        return activity.singleSourceSwitch;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setSingleSourceEnabled(TestToolMainActivity activity, boolean enabled) {
        activity.singleSourceEnabled = enabled;
        return enabled;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // adList must be bound first because initAdList configures it and adds the header to it.
        adList = (ExpandableListView) findViewById(R.id.ad_list);
        initTitle("Pangle Mediation Test Suite", false);
        // Must run before the next three calls, which dereference the header views it assigns and
        // would throw a NullPointerException otherwise.
        initAdList();
        bindAdnLayoutClick();
        // Runs before refreshStatus so that appId is filled in before SourceType.load uses it.
        showSdkInfo();
        refreshStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public final void openAdnMain() {
        trackedStartActivity(this, new Intent(getApplicationContext(), AdnMainActivity.class));
    }

    /**
     * Only the ad-network row opens a screen; clicks from any other view id do nothing.
     */
    public void handleClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.adn_layout) {
            openAdnMain();
        }
    }

    @Override
    public void onClick(View v) {
        Logger.d("Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/mtestsuite/act/TestToolMainActivity;->onClick(Landroid/view/View;)V");
        CreativeInfoManager.onViewClicked("com.bytedance.sdk", v);
        handleClick(v);
    }

    public final void refreshStatus() {
        // appId is still null here if showSdkInfo could not parse the stored id.
        SourceType.load(this, appId);

        // adn num
        int adnNum = AdnStatusUtils.getAdnCount();
        // One is taken off any positive count, so a count of 5 shows "4 Ad Networks", while 0
        // stays 0.
        if (adnNum > 0) {
            adnNum -= 1;
        }
        adnNumText.setText(adnNum + " Ad Networks");

        boolean adapterValid = AdnStatusUtils.isAdapterValid(SourceType.configData);
        boolean isSdkAccessValid = AdnStatusUtils.isSdkValid(SourceType.configData);

        // A failed check only disables the view and leaves its selected state as it was.
        if (adapterValid) {
            adapterStatusText.setEnabled(true);
            adapterStatusText.setSelected(false);
        } else {
            adapterStatusText.setEnabled(false);
        }

        if (isSdkAccessValid) {
            sdkStatusText.setEnabled(true);
            sdkStatusText.setSelected(false);
        } else {
            sdkStatusText.setEnabled(false);
        }
        // The manifest status row is hidden on every refresh.
        manifestStatusText.setVisibility(View.GONE);
        // SourceType.getGroups supplies the groups from the config that SourceType.load just read.
        adapter.setData(SourceType.getGroups());
        int count = adapter.getGroupCount();

        // With no groups there is nothing to expand.
        if (count == 0) {
            return;
        }

        // Expands every group so all child rows are visible without tapping.
        for (int i = 0; i < count; i++) {
            adList.expandGroup(i);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tt_activity_test_main;
    }

    public final void showSdkInfo() {
        String version = PAGSdk.getSDKVersion();
        msdkVersionText.setText("Android " + version);

        String appName = getAppLabel(this);
        try {
            // readAppId's string is parsed as JSON and its "value" field becomes appId. A
            // JSONException is printed and leaves appId unchanged.
            JSONObject jsonObject = PangleNetworkBridge.jsonObjectInit(readAppId(this));
            appId = jsonObject.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The app name is shown alone first and then replaced by the name, a space and the id when
        // both are non-empty; for example "Demo" and "8025677" give "Demo 8025677".
        if (!TextUtils.isEmpty(appName)) {
            appNameText.setText(appName);
        }

        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appId)) {
            appNameText.setText(Texts.newBuilder(appName, " ").append(appId).toString());
        }

        // "None" stays shown until the background lookup succeeds, and any failure in it is
        // swallowed. The lookup runs off the main thread, and its result is posted back so the
        // view is updated on the UI thread.
        deviceIdText.setText("None");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(TestToolMainActivity.this);
                    if (idInfo != null) {
                        final String id = idInfo.getId();
                        deviceIdText.post(new Runnable() {
                            @Override
                            public void run() {
                                deviceIdText.setText(id);
                            }
                        });
                    }
                } catch (Throwable ignored) {

                }
            }
        }).start();

        if (PAGSdk.isInitSuccess()) {
            configStatusText.setText("Initialized successfully");
            configStatusText.setEnabled(true);
            configStatusText.setSelected(false);
        } else {
            configStatusText.setEnabled(false);
            configStatusText.setText("Not initialized/initialization failed");
        }
    }

    /**
     * Returns null only when no preferences object is returned, and "" when the "app_id" key is
     * absent.
     */
    public final String readAppId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pag_sp_bad_par", Context.MODE_PRIVATE);
        if (sp == null) {
            return null;
        }
        return sp.getString("app_id", "");
    }

    /**
     * Returns "" when the package cannot be found.
     */
    public final String getAppLabel(Context context) {
        String label = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            label = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return label;
    }

    public final void initAdList() {
        adapter = new AdNetworkAdapter(this);
        adList.setGroupIndicator(null);
        adList.setDivider(null);
        adList.setChildDivider(null);
        // A child click opens the detail screen for that child's RitConfig with request code 33. A
        // missing group, missing configs or an out-of-range child index does nothing. It returns
        // false in both cases.
        adList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                AdNetworkGroup group = adapter.getGroup(groupPosition);
                if (group == null || group.getRitConfigs() == null || group.getRitConfigs().size() <= childPosition) {
                    return false;
                }

                RitConfig config = group.getRitConfigs().get(childPosition);
                Intent intent = new Intent(getApplicationContext(), AdRitDetailActivity.class);
                intent.putExtra("rit_config", config);
                trackedStartActivityForResult(TestToolMainActivity.this, intent, 33);

                return false;
            }

            // Reports the intent to the tracking library and then starts the activity for a
            // result; a null intent is ignored.
            public void trackedStartActivityForResult(Activity activity, Intent intent, int requestCode) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
                if (intent == null) {
                    return;
                }
                BrandSafetyUtils.detectAdClick(intent, "com.bytedance.sdk");
                activity.startActivityForResult(intent, requestCode);
            }
        });
        adList.setAdapter(adapter);

        // The header is inflated against adList but not attached, so addHeaderView is what places
        // it in the list.
        View head = LayoutInflater.from(this).inflate(R.layout.tt_msdk_info_layout, adList, false);

        msdkVersionText = head.findViewById(R.id.msdk_version);
        appNameText = head.findViewById(R.id.test_app_name);
        deviceIdText = head.findViewById(R.id.device_id);
        configStatusText = head.findViewById(R.id.config_is_load);
        adnLayout = head.findViewById(R.id.adn_layout);
        adnNumText = head.findViewById(R.id.adn_num);
        adapterStatusText = head.findViewById(R.id.adapter_status);
        sdkStatusText = head.findViewById(R.id.sdk_status);
        manifestStatusText = head.findViewById(R.id.manifest_status);
        adList.addHeaderView(head);

        singleSourceSwitch = head.findViewById(R.id.single_source_switch);
        singleSourceText = head.findViewById(R.id.single_source_text_content);
        // The stored value is encoded. Once decoded it must hold a name, "&" and an integer bid
        // type, or split or parseInt throws.
        String singleSourceCache = PrefsHelper.getInstance(TestToolMainActivity.this, "tt_single_source").getString("single_source", "");
        if (!TextUtils.isEmpty(singleSourceCache)) {
            singleSourceCache = SourceCodec.decode(singleSourceCache);
            String[] strings = singleSourceCache.split("&");
            int bidType = Integer.parseInt(strings[1]);
            String networkName = strings[0];

            // Two stored network names are shown under display names. The bid type picks the
            // suffix: 1 is client bidding, 2 is server bidding, and any other value is waterfall.
            // For example, "max" with type 1 shows "PangleM&client_bidding".
            if ("max".equals(networkName)) {
                networkName = "PangleM";
            } else if ("admob_m".equals(networkName)) {
                networkName = "PangleA";
            }

            String key;
            switch (bidType) {
                case 1:
                    key = Texts.concat(networkName, "&client_bidding");
                    break;
                case 2:
                    key = Texts.concat(networkName, "&server_bidding");
                    break;
                default:
                    key = Texts.concat(networkName, "&waterfall");
                    break;
            }
            singleSourceText.setText(key);
            // The flag and the switch image are restored only when a stored selection exists;
            // otherwise the flag keeps its default of false.
            singleSourceEnabled = true;
            singleSourceSwitch.setBackgroundResource(R.drawable.tt_switch_on);
        }
        singleSourceSwitch.setOnClickListener(new SingleSourceClickListener(this));
    }

    public final void bindAdnLayoutClick() {
        adnLayout.setOnClickListener(this);
    }

    /**
     * Static so that openAdnMain can use it. A null intent is ignored; otherwise the intent is
     * reported to the tracking library before the activity starts.
     */
    public static void trackedStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.bytedance.sdk");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on this screen is reported before normal dispatch, and the result of normal
        // dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.bytedance.sdk", ev);
        return super.dispatchTouchEvent(ev);
    }
}
