/*
 * Reacts to a source chosen in SourceSelectDialog by updating the home screen of the click
 * listener's activity. The source's name is shown, single-source mode is flagged on, and the
 * switch shows its on image.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.act;

import com.bytedance.sdk.openadsdk.mtestsuite.sourcedialog.SourceSelectDialog;

import com.bytedance.sdk.openadsdk.mtestsuite.R;

/**
 * Turns single-source mode on once a source is picked in the dialog (the dialog has stored it).
 */
public class SourceSelectListener implements SourceSelectDialog.OnSourceSelectedListener {
    public final SingleSourceClickListener clickListener;

    public SourceSelectListener(SingleSourceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSourceSelected(String source) {
        // The screen to update is the one held by the click listener.
        TestToolMainActivity activity = clickListener.activity;
        TestToolMainActivity.getSingleSourceText(activity).setText(source);
        TestToolMainActivity.setSingleSourceEnabled(activity, true);
        TestToolMainActivity.getSingleSourceSwitch(activity).setBackgroundResource(R.drawable.tt_switch_on);
    }
}
