/*
 * Caches the icon, code and name views of one user account row.
 */
package jp.co.beltelio.activity;

import android.widget.ImageView;
import android.widget.TextView;

class UserAccountViewHolder {
    ImageView iconView;
    TextView codeView;
    TextView nameView;
}
