package com.bytedance.sdk.openadsdk.mtestsuite.sourcedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;

import sudoku.puzzle.free.game.brain.R;
import com.bytedance.sdk.openadsdk.mtestsuite.util.PrefsHelper;
import com.bytedance.sdk.openadsdk.mtestsuite.util.SourceCodec;
import com.bytedance.sdk.openadsdk.mtestsuite.util.SourceType;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Dialog listing the single-source choices. Picking one stores it under "single_source" and
 * notifies the listener.
 */
public class SourceSelectDialog extends Dialog {
    public SourceSelectDialog(@NonNull Context context, OnSourceSelectedListener listener) {
        super(context);
        // The layout must be set before findViewById, or the list lookup returns null.
        setContentView(R.layout.tt_dialog_single_source);
        ListView listView = findViewById(R.id.radio_group);
        SourceAdapter adapter = new SourceAdapter(context, listener);
        adapter.setSources(SourceType.singleSources);
        listView.setAdapter(adapter);
    }

    public class SourceAdapter extends BaseAdapter {

        public Context context;
        public ArrayList<String> sources = new ArrayList<>();
        public final OnSourceSelectedListener listener;

        public SourceAdapter(Context context, OnSourceSelectedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return sources.size();
        }

        @Override
        public Object getItem(int position) {
            return sources.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new Button is built on every call, and convertView is never reused.
            Button button = new Button(context);
            final String source = sources.get(position);
            button.setText(source);
            button.setBackgroundResource(R.drawable.tt_mediation_card_bg);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.d("Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/mtestsuite/d/a$b$a;->onClick(Landroid/view/View;)V");
                    CreativeInfoManager.onViewClicked("com.bytedance.sdk", view);
                    // The dialog closes on any click, but with no listener nothing is stored.
                    SourceSelectDialog.this.dismiss();
                    if (listener != null) {
                        PrefsHelper.Editor editor = PrefsHelper.get(context, "tt_single_source").edit();

                        // Sources have the form "adn&type", and a string without "&" throws here.
                        // For example, "PangleM&client_bidding" becomes "max&1",
                        // "PangleA&server_bidding" becomes "admob_m&2", and any other type maps to
                        // "&0".
                        String[] splits = source.split("&");
                        String sourceType = splits[1];
                        String adn = splits[0];
                        if ("PangleM".equals(adn)) {
                            adn = "max";
                        } else if ("PangleA".equals(adn)) {
                            adn = "admob_m";
                        }
                        String combineStr;
                        switch (sourceType) {
                            case "client_bidding":
                                combineStr = adn + "&1";
                                break;
                            case "server_bidding":
                                combineStr = adn + "&2";
                                break;
                            default:
                                combineStr = adn + "&0";
                                break;
                        }
                        // The stored value is the encoded form, so readers of "single_source" get
                        // SourceCodec output, not the plain pair.
                        combineStr = SourceCodec.encode(combineStr);
                        editor.putString("single_source", combineStr);
                        // The choice is committed before the listener is called. Keep that order
                        // if the listener reads it back.
                        editor.commit();
                        listener.onSourceSelected(source);
                    }
                }
            });
            return button;
        }

        /**
         * Filled from a HashSet, so row order follows the set's iteration order and is not sorted.
         */
        public void setSources(HashSet<String> sources) {
            this.sources.clear();
            this.sources.addAll(sources);
            notifyDataSetChanged();
        }
    }

    public interface OnSourceSelectedListener {
        void onSourceSelected(String source);
    }
}
