/*
 * Holds the two TextViews of one IP filter row, so IpFilterListAdapter can skip findViewById when
 * a row is reused.
 */
package jp.co.beltelio.activity;

import android.widget.TextView;

/**
 * IPフィルタ設定画面のリストの<code>ViewHolder</code>
 */
class IpFilterViewHolder {
    TextView tagNameView;
    TextView addressView;
}
