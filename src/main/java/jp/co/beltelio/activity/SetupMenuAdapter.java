/*
 * Shows the setup menu's entries as single-text rows. Both the row count and the contents come
 * from the menu activity's menuItems list, which is read live on every call.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class SetupMenuAdapter extends BaseAdapter {

    final ActivitySetupMenu menu;
    private Context context;
    
    public SetupMenuAdapter(ActivitySetupMenu menu, Context context) {
        super();
        this.menu = menu;
        this.context = context;
    }

    public int getCount() {
        return menu.menuItems.size();
    }

    public Object getItem(int position) {
        // Returns the raw entry from menuItems, whereas the other adapters in this package return
        // the position.
        return menu.menuItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SetupMenuViewHolder holder;
        
        if (convertView == null) {
            holder = new SetupMenuViewHolder(this);
            convertView = LinearLayout.inflate(context, R.layout.listview_item_setup_menu, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.tvSetupMenu);
            
            convertView.setTag(holder);
        } else {
            holder = (SetupMenuViewHolder)convertView.getTag();
        }

        // Each entry must be a HashMap whose setupMenuName value is a String; any other type at
        // either level makes a cast throw.
        holder.nameView.setText((String)((HashMap<String, Object>)menu.menuItems.get(position)).get("setupMenuName"));
        
        return convertView;
    }
}
