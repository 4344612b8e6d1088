/*
 * Caches the text view of a setup menu row, together with the adapter that created it.
 */
package jp.co.beltelio.activity;

import android.widget.TextView;

class SetupMenuViewHolder {
    TextView nameView;
    final SetupMenuAdapter adapter;
    SetupMenuViewHolder(SetupMenuAdapter adapter) { this.adapter = adapter; }
}
