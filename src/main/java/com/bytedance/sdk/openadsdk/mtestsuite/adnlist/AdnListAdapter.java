/*
 * Fills a ListView with one row per AdnInfo and opens a detail screen when a row is tapped.
 * setItems replaces the backing list and notifies observers. getView inflates tt_adn_list_item
 * only when no recycled row is supplied, caches its child views in a ViewHolder stored as the
 * view's tag, and calls bind for the current position. bind sets the icon, name and adapter/SDK
 * status indicators, hides rows for one adn name, and attaches a click listener that passes the
 * AdnInfo to AdnDetailActivity as the "adn_config" extra.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.adnlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mtestsuite.R;
import com.bytedance.sdk.openadsdk.mtestsuite.act.AdnDetailActivity;
import com.bytedance.sdk.openadsdk.mtestsuite.model.AdnInfo;
import com.bytedance.sdk.openadsdk.mtestsuite.util.AdnStatusUtils;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdnListAdapter extends BaseAdapter {

    public Context context;

    /**
     * Backing list read by getCount, getItem and getView; a position is a direct index into it.
     */
    public List<AdnInfo> adnItems = new ArrayList<>();

    public AdnListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return adnItems.size();
    }

    @Override
    public Object getItem(int position) {
        return adnItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are looked up once; recycled rows reuse the holder from their tag instead of
        // calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tt_adn_list_item, parent, false);
            holder = new ViewHolder();
            holder.itemLayout = convertView.findViewById(R.id.adn_layout);
            holder.iconView = convertView.findViewById(R.id.adn_icon);
            holder.nameView = convertView.findViewById(R.id.adn_name);
            holder.adapterStatusView = convertView.findViewById(R.id.adapter_status);
            holder.sdkStatusView = convertView.findViewById(R.id.sdk_status);
            holder.manifestStatusView = convertView.findViewById(R.id.manifest_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position, adnItems.get(position));
        return convertView;
    }

    /**
     * Copies the given list rather than keeping a reference, so later changes to the caller's list
     * are not seen until setItems runs again; a null argument makes addAll throw after the list
     * has already been cleared.
     */
    public void setItems(List<AdnInfo> adnInfos) {
        adnItems.clear();
        adnItems.addAll(adnInfos);
        notifyDataSetChanged();
    }

    // Starts the activity through SafeDK's click tracking.
    private static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped here rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.bytedance.sdk");
        context.startActivity(intent);
    }

    public class ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView iconView;
        public TextView nameView;
        public TextView adapterStatusView;
        public TextView sdkStatusView;
        public TextView manifestStatusView;

        /**
         * Status is shown through view state rather than text: enabled means ready, and a ready
         * view is also deselected. The icon, name and status views are only updated when the icon
         * resource id is positive; otherwise they are left as they were.
         */
        public void bind(int pos, AdnInfo info) {
            if (info.getIconResId() > 0) {
                iconView.setImageResource(info.getIconResId());
                nameView.setText(info.getDisplayName());
                AdnStatusUtils.checkExtra(info.getExtra());
                if (AdnStatusUtils.isAdapterReady(info.getAdnName())) {
                    adapterStatusView.setEnabled(true);
                    adapterStatusView.setSelected(false);
                } else {
                    adapterStatusView.setEnabled(false);
                }
                if (AdnStatusUtils.isSdkReady(info.getAdnName())) {
                    sdkStatusView.setEnabled(true);
                    sdkStatusView.setSelected(false);
                } else {
                    sdkStatusView.setEnabled(false);
                }
                // The manifest indicator is hidden whenever the icon branch runs.
                manifestStatusView.setVisibility(View.GONE);
            }
            // Visibility is set in both branches because row views are recycled; an item whose adn
            // name is "pangle" collapses its layout, while every other item, including one without
            // an icon, is shown.
            if ("pangle".equals(info.getAdnName())) {
                itemLayout.setVisibility(View.GONE);
            } else {
                itemLayout.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on each bind, so a tap always uses the AdnInfo bound to
            // the row's current position.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.d("Pangle|SafeDK: Execution> Lcom/bytedance/sdk/openadsdk/mtestsuite/c/c$a$a;->onClick(Landroid/view/View;)V");
                    CreativeInfoManager.onViewClicked("com.bytedance.sdk", view);
                    Intent intent = new Intent(context, AdnDetailActivity.class);
                    // putExtra only accepts this object as a Parcelable or Serializable value.
                    intent.putExtra("adn_config", info);
                    startActivity(context, intent);
                }
            });
        }
    }
}
