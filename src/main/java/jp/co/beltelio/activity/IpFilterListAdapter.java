/*
 * Feeds the collective IP filter screen's list from the activity's ipFilterItems, one row per
 * entry. getView inflates the row layout only when no recycled view is offered and caches its two
 * TextViews in an IpFilterViewHolder. It fills them from the entry's ipFilterTagName and
 * ipFilterAddress values, then colors the row by whether that position's switch in
 * ActivityHelper.ipFilterPrefs is on.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/** IPフィルタ設定リストアダプタ */
public class IpFilterListAdapter extends BaseAdapter {
    /**
     * Built once from the constructor's context and reused for every new row.
     */
    private LayoutInflater inflater = null;
    /**
     * The row layout resource, passed in as textViewResourceId although it is inflated as a whole
     * layout.
     */
    private int layoutResId;
    private Context context;

    final ActivitySetupNetworkIpFilterCollective activity;

    IpFilterListAdapter(ActivitySetupNetworkIpFilterCollective activity,
            Context context, int textViewResourceId) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutResId = textViewResourceId;
    }

    @Override
    public int getCount() {
        // The count follows the live list, read on each call.
        return activity.ipFilterItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry map, so callers get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpFilterViewHolder holder;
        if (convertView == null) {
            holder = new IpFilterViewHolder();
            // The holder is stored as the new view's tag so a recycled view can skip findViewById.
            convertView = inflater.inflate(layoutResId, null);
            holder.tagNameView = (TextView) convertView.findViewById(R.id.tvIpFilterTagName);
            holder.addressView = (TextView) convertView.findViewById(R.id.tvIpFilterAddress);
            convertView.setTag(holder);
        } else {
            // A recycled view must carry an IpFilterViewHolder tag, which the branch above always
            // sets.
            holder = (IpFilterViewHolder) convertView.getTag();
        }

        // Each entry must be a Map holding String values under these two keys.
        holder.tagNameView.setText((String) ((Map) activity.ipFilterItems.get(
                position)).get("ipFilterTagName"));
        holder.addressView.setText((String) ((Map) activity.ipFilterItems.get(
                position)).get("ipFilterAddress"));
        // The ten branches for positions 0 to 9 are identical, and each reads its own
        // ipFilterSwitchKeys entry, where a missing key counts as on. For example, position 3 with
        // no stored switch gets color -1. Position 10 or above never reads a key and always gets
        // the second color.
        if (position == 0 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else if (position == 1 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else if (position == 2 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else if (position == 3 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else if (position == 4 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else if (position == 5 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else if (position == 6 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else if (position == 7 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else if (position == 8 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else if (position == 9 &&
                ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[position], true)) {
            holder.tagNameView.setTextColor(-1);
            holder.addressView.setTextColor(-1);
        } else {
            // Used when the position's switch is stored as false, or when the position is 10 or
            // above.
            holder.tagNameView.setTextColor(1509949439);
            holder.addressView.setTextColor(1509949439);
        }
        return convertView;
    }
}
