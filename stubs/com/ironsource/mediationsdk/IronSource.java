// Stand-in for IronSource's SDK entry point (com.ironsource.mediationsdk.IronSource): the test suite is a screen it opens.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.content.Intent;

public class IronSource {
    public static final String TEST_SUITE_ACTION = "com.ironsource.mediationsdk.TEST_SUITE";

    public static void launchTestSuite(Context context) {
        context.startActivity(new Intent(TEST_SUITE_ACTION).setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
