/*
 * Holds one history row's icon, name and time views. JobHistoryAdapter.getView creates it and
 * fills it for each row.
 */
package jp.co.beltelio.activity;

import android.widget.ImageView;
import android.widget.TextView;

class JobHistoryViewHolder {
    final JobHistoryAdapter adapter;
    ImageView image;
    TextView name;
    TextView time;

    JobHistoryViewHolder(JobHistoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
