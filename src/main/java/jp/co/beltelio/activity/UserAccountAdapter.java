/*
 * Binds the entries in the collective account screen's accounts list to rows showing an icon, a
 * code and a name. For the first ten rows, text brightness comes from the Boolean in column 0 of
 * the matching ActivityHelper.multiUserInfo row, which IndividualSaveClickListener sets false on
 * every save.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class UserAccountAdapter extends BaseAdapter {

    final ActivitySetupMultiAccountCollective activity;
    private Context context;
    private LayoutInflater inflater = null;
    private int layoutResId;
    
    UserAccountAdapter(ActivitySetupMultiAccountCollective activity, Context context, int layoutResId) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutResId = layoutResId;
    }
    
    public int getCount() {
        // The row count follows accounts, but getItem returns only the position, not the entry.
        return activity.accounts.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        UserAccountViewHolder holder;
        
        if (convertView == null) {
            holder = new UserAccountViewHolder();
            convertView = inflater.inflate(layoutResId, null);
            holder.iconView = (ImageView)convertView.findViewById(R.id.ivUserIcon);
            holder.codeView = (TextView)convertView.findViewById(R.id.tvUserCode);
            holder.nameView = (TextView)convertView.findViewById(R.id.tvUserName);
            
            convertView.setTag(holder);
        } else {
            holder = (UserAccountViewHolder)convertView.getTag();
        }

        // Each entry's userIcon must be an Integer drawable resource id, and userCode and userName
        // must be Strings, or the casts throw.
        holder.iconView.setBackgroundResource((Integer) ((Map<String, Object>)activity.accounts.get(position)).get("userIcon"));
        holder.codeView.setText((String)((Map<String, Object>)activity.accounts.get(position)).get("userCode"));
        holder.nameView.setText((String)((Map<String, Object>)activity.accounts.get(position)).get("userName"));
        // Only positions 0 to 9 are tinted, the same range CollectiveUserSelectListener opens.
        // Position 0 reads multiUserInfo row 1 and position 9 reads row 10.
        if(position >= 0 && position <= 9) {
            //  ユーザアカウントの状態を参照
            if ((Boolean) ActivityHelper.multiUserInfo[position + 1][0]) {
                //  ユーザアカウントは未変更である
                holder.codeView.setTextColor(0xFFFFFFFF);
                holder.nameView.setTextColor(0xFFFFFFFF);
            } else {
                // This is dim white with alpha 0x59, the same value the IP address screen uses for
                // its disabled labels.
                holder.codeView.setTextColor(0x59FFFFFF);
                holder.nameView.setTextColor(0x59FFFFFF);
            }
        }
        
        return convertView;
    }
}
