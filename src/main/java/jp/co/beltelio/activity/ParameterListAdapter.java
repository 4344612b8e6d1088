/*
 * Feeds the parameter setup screen's list view from the activity's parameterList, a list of
 * HashMaps each holding an image resource id and three texts. Count and items are read from
 * activity.parameterList on every call. Listeners that replace that list and then call
 * notifyDataSetChanged therefore have the new list shown.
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

/**
 * ------------------------------------------------------------------------<br>
 * ファイル名：ParameterListAdapter<br>
 * 機能    ：parameterList のデータをリストビューに表示する
 * ------------------------------------------------------------------------'
 */
public class ParameterListAdapter extends BaseAdapter {
   private Context context;
   final ActivityCopyPrepareParameterSetup activity;

    public ParameterListAdapter(ActivityCopyPrepareParameterSetup activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.parameterList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.parameterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Rows alternate layouts by position: positions 0, 2 and 4 use the _odd layout, and 1, 3
        // and 5 the _even one. A new row view is inflated on every call.
        if (position % 2 == 0) {
            view = LinearLayout.inflate(context, R.layout.listview_item_parameter_setup_odd, null);
        } else {
            view = LinearLayout.inflate(context, R.layout.listview_item_parameter_setup_even, null);
        }

        ParameterItemHolder item = new ParameterItemHolder(this);

        item.imageView = (ImageView) view.findViewById(R.id.ivParaImg);
        item.tagText = (TextView) view.findViewById(R.id.tvParaTag);
        item.optionText = (TextView) view.findViewById(R.id.tvParaOpt);
        item.signText = (TextView) view.findViewById(R.id.tvParaSig);

        // Each item must be a HashMap whose paraImg entry is an Integer resource id; a missing
        // entry would fail when unboxed.
        item.imageView.setBackgroundResource((Integer) ((HashMap) activity.parameterList.get(position)).get("paraImg"));
        item.tagText.setText((String) ((HashMap) activity.parameterList.get(position)).get("paraTag"));
        item.optionText.setText((String) ((HashMap) activity.parameterList.get(position)).get("paraOpt"));
        item.signText.setText((String) ((HashMap) activity.parameterList.get(position)).get("paraSig"));

        return view;
    }
}
// ParameterListAdapter
