package com.bytedance.sdk.openadsdk.mtestsuite.act;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import sudoku.puzzle.free.game.brain.R;
import com.bytedance.sdk.openadsdk.mtestsuite.util.PrefsHelper;
import com.bytedance.sdk.openadsdk.mtestsuite.sourcedialog.SourceSelectDialog;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

/**
 * Toggles single-source mode from the header switch on TestToolMainActivity.
 */
public class SingleSourceClickListener implements View.OnClickListener {
    public final TestToolMainActivity activity;

    public SingleSourceClickListener(TestToolMainActivity activity) {
        this.activity = activity;
    }

    public void handleClick(View v) {
        // When the switch is on, a click turns it off. It clears every entry in
        // "tt_single_source", so the next onCreate finds nothing cached and shows the switch off.
        if(TestToolMainActivity.isSingleSourceEnabled(activity)) {
            PAGConfig.debugLog(true);
            PrefsHelper.Editor editor = PrefsHelper.getInstance(activity, "tt_single_source").edit();
            editor.clear();
            // commit() writes synchronously, so the cleared state is stored before this method
            // returns.
            editor.commit();
            TestToolMainActivity.getSingleSourceText(activity).setText("Not selected");
            TestToolMainActivity.setSingleSourceEnabled(activity, false);
            TestToolMainActivity.getSingleSourceSwitch(activity).setBackgroundResource(R.drawable.tt_switch_off);
            return;
        }

        // When the switch is off, it is turned on only through the dialog; this path changes no
        // state itself.
        new SourceSelectDialog(activity, new SourceSelectListener(this)).show();
    }

    @Override
    public void onClick(View v) {
        Logger.d("Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/mtestsuite/act/TestToolMainActivity$b;->onClick(Landroid/view/View;)V");
        CreativeInfoManager.onViewClicked("com.bytedance.sdk", v);
        handleClick(v);
    }
}
