/*
 * Supplies the two fixed rows of the network setup list. The first is IP acquisition, whose status
 * text follows ActivityHelper.flagManualIpAddress; the second is the PC IP filter, whose status
 * text is fixed. Recycled rows are reused through a NetworkBranchViewHolder stored as the view's
 * tag.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class NetworkBranchAdapter extends BaseAdapter {

    final ActivitySetupNetworkBranch activity;
    private Context context;
    private LayoutInflater inflater = null;
    private int layoutResId;
    
    NetworkBranchAdapter(ActivitySetupNetworkBranch activity, Context context, int layoutResId) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutResId = layoutResId;
    }
    
    public int getCount() {
        // The count is fixed at 2 and must match the two positions getView fills.
        return 2;
    }

    public Object getItem(int position) {
        // Items carry no data, so the position itself is returned as a boxed Integer.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        NetworkBranchViewHolder holder;
        
        if (convertView == null) {
            holder = new NetworkBranchViewHolder();
            // The row is inflated without a parent, so the layout parameters on the row's root are
            // not applied.
            convertView = inflater.inflate(layoutResId, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.tvNetworkSetupName);
            holder.statusView = (TextView)convertView.findViewById(R.id.tvNetworkSetupStatus);
            
            // The tag lets a recycled row skip the findViewById lookups on later binds.
            convertView.setTag(holder);
        } else {
            holder = (NetworkBranchViewHolder)convertView.getTag();
        }
        if(position == 0) {
            holder.nameView.setText(R.string.str_option_ip_acquisition);
            // False shows the automatic label and true shows the manual one. The flag is read on
            // every bind, so a refreshed list shows a changed mode.
            if(!ActivityHelper.flagManualIpAddress) {
            	holder.statusView.setText(R.string.str_option_ip_auto);
            } else {
            	holder.statusView.setText(R.string.str_option_ip_manual);
            }
        }
        else if(position == 1) {
            holder.nameView.setText(R.string.str_option_ip_filter_pc);
            holder.statusView.setText(R.string.str_option_ip_filter_pc_list);
        }
        
        
        return convertView;
    }
}
