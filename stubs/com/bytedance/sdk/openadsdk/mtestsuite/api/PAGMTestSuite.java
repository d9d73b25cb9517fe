// Stand-in for Pangle's mediation test suite entry (com.bytedance.sdk.openadsdk.mtestsuite.api.PAGMTestSuite): opens the tree's test-tool screen.
package com.bytedance.sdk.openadsdk.mtestsuite.api;

import android.content.Context;
import android.content.Intent;

public class PAGMTestSuite {
    public static final String TEST_TOOL_ACTIVITY = "com.bytedance.sdk.openadsdk.mtestsuite.act.TestToolMainActivity";

    public static void launchTestSuite(Context context) {
        context.startActivity(new Intent().setClassName(context, TEST_TOOL_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
