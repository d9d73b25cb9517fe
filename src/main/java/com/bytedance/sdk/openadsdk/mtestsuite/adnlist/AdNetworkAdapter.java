/*
 * Feeds an expandable list with AdNetworkGroup entries, and each group's children are its
 * RitConfig list. setData replaces the whole list and redraws it. Positions serve as ids. Row
 * views are inflated only when the list has none to reuse, then filled for the current position.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.adnlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mtestsuite.model.AdNetworkGroup;
import com.bytedance.sdk.openadsdk.mtestsuite.model.RitConfig;

import java.util.ArrayList;
import java.util.List;

import com.bytedance.sdk.openadsdk.mtestsuite.R;

/**
 * The ad units of the mediation config on the test-tool home: one group an ad type, one child an ad unit.
 */
public class AdNetworkAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * A list of the adapter's own: setData copies the entries into it, so later adds or removes on
     * the passed list are not seen here.
     */
    private final List<AdNetworkGroup> groups = new ArrayList<>();

    public AdNetworkAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AdNetworkGroup> data) {
        // Clearing first makes setData a replacement, not an append. notifyDataSetChanged then
        // makes the list ask again for counts and views.
        groups.clear();
        groups.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getRitConfigs().size();
    }

    @Override
    public AdNetworkGroup getGroup(int groupPosition) {
        // Unlike getChild, an out-of-range group position gives null here instead of throwing.
        return groupPosition >= 0 && groupPosition < groups.size() ? groups.get(groupPosition) : null;
    }

    @Override
    public RitConfig getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getRitConfigs().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are only positions, so they change when setData reorders the groups.
        // hasStableIds returning false matches this.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its texts are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tt_rit_group_item, parent, false);
        }
        // The group row shows its name with its child count: a group named X with three ad units
        // reads "X (3)".
        AdNetworkGroup group = groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.group_name)).setText(group.getName() + " (" + group.getRitConfigs().size() + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tt_rit_item, parent, false);
        }
        // The child row shows the unit id and its sources joined by ", ". For example, sources a
        // and b read "a, b".
        RitConfig config = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.rit_id)).setText(config.getRitId());
        ((TextView) convertView.findViewById(R.id.rit_sources)).setText(TextUtils.join(", ", config.getSources()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
