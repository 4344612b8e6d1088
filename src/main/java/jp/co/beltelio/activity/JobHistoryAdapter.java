/*
 * List adapter that shows the job history activity's historyList. It reads that list on every
 * call, so the row count and contents follow whatever the activity currently holds. Each entry is
 * a map with three keys: "historyImage" holds an Integer index into
 * ActivityHelper.jobPrepareIcons, and "historyName" and "historyTime" hold strings. getView builds
 * a row, fills a JobHistoryViewHolder with the row's three views and binds the map values to them.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

public class JobHistoryAdapter extends BaseAdapter {
    final ActivityJobHistory history;
    private Context context;

    public JobHistoryAdapter(ActivityJobHistory history, Context context) {
        super();
        this.history = history;
        this.context = context;
    }

    public int getCount() {
        return history.historyList.size();
    }

    public Object getItem(int position) {
        return history.historyList.get(position);
    }

    /**
     * The position is used as the id, so ids stay matched to items only while the list order is
     * unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View layout;
        JobHistoryViewHolder viewHolder;

        // convertView is not reused, so every call inflates a new dark grey row layout.
        layout = RelativeLayout.inflate(context,
                R.layout.listview_item_job_history_darkgrey, null);
        viewHolder = new JobHistoryViewHolder(this);

        viewHolder.image = (ImageView) layout.findViewById(R.id.ivHistoryImage);
        viewHolder.name = (TextView) layout.findViewById(R.id.tvHistoryName);
        viewHolder.time = (TextView) layout.findViewById(R.id.tvHistoryTime);

        // historyImage must be an Integer inside the bounds of jobPrepareIcons. For example, a
        // value of 2 sets the third icon resource as the image background.
        viewHolder.image
                .setBackgroundResource(
                        ActivityHelper.jobPrepareIcons[(Integer) ((HashMap<String, Object>) history.historyList
                                .get(position)).get("historyImage")]);
        viewHolder.name
                .setText((String) ((HashMap<String, Object>) history.historyList
                        .get(position)).get("historyName"));
        viewHolder.time
                .setText((String) ((HashMap<String, Object>) history.historyList
                        .get(position)).get("historyTime"));

        return layout;
    }

}
