/*
 * Starts the mediation test tool's home activity from any context.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.mtestsuite.act.TestToolMainActivity;

/**
 * Opens the Pangle mediation test tool.
 */
public final class PAGMTestSuite {
    private PAGMTestSuite() {
    }

    public static void launchTestSuite(Context context) {
        Intent intent = new Intent(context, TestToolMainActivity.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
