/*
 * Supplies the activity's parameterItems list to a list view and reads that field on every call,
 * so assigning a new list and calling notifyDataSetChanged is enough to show new settings. Each
 * item is a map whose "paraImg" value is a drawable resource id and whose "paraTag", "paraOpt" and
 * "paraSig" values are strings. getView inflates one of two row layouts by position and copies
 * those four values into the row's views.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public class ParameterListAdapter2 extends BaseAdapter {
	final ActivityJobHistoryParameterSetup activity;
    private Context context;

    // コンストラクタ
    public ParameterListAdapter2(ActivityJobHistoryParameterSetup activity, Context context) {
    	this.activity = activity;
        this.context = context;
    }

    // parameterItemsから表示するのデータの個数を返す
    @Override
    public int getCount() {
        return activity.parameterItems.size();
    }

    // 位置に対応した項目を取得
    @Override
    public Object getItem(int position) {
        return activity.parameterItems.get(position);
    }

    // 位置をIDとして返す
    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id only identifies a row until the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view;
        // Even positions use the odd layout and odd positions the even one; e.g. position 0, the
        // first row, gets listview_item_parameter_setup_odd.
        if (position % 2 == 0) {
        	view = LinearLayout.inflate(context, R.layout.listview_item_parameter_setup_odd, null);
        } else {
        	view = LinearLayout.inflate(context, R.layout.listview_item_parameter_setup_even, null);
        }

        ParameterItemHolder2 holder = new ParameterItemHolder2(this);
        holder.thumbnail = (ImageView)view.findViewById(R.id.ivParaImg);
        holder.tagView = (TextView)view.findViewById(R.id.tvParaTag);
        holder.optionView = (TextView)view.findViewById(R.id.tvParaOpt);
        holder.signalView = (TextView)view.findViewById(R.id.tvParaSig);

        holder.thumbnail.setBackgroundResource((Integer)((HashMap) activity.parameterItems.get(position)).get("paraImg"));
        holder.tagView.setText((String)((HashMap) activity.parameterItems.get(position)).get("paraTag"));
        holder.optionView.setText((String)((HashMap) activity.parameterItems.get(position)).get("paraOpt"));
        holder.signalView.setText((String)((HashMap) activity.parameterItems.get(position)).get("paraSig"));

        return view;
    }

}
