/*
 * Holds the name and status text views of one network branch row.
 */
package jp.co.beltelio.activity;

import android.widget.TextView;

class NetworkBranchViewHolder {
    TextView nameView;
    TextView statusView;
}
