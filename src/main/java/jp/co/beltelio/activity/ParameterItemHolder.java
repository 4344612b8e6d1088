/*
 * Holds the four views of one parameter list row, filled in by ParameterListAdapter.getView,
 * together with the adapter that created it.
 */
package jp.co.beltelio.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * parameterList の各行のビューホルダー
 */
class ParameterItemHolder {
    final ParameterListAdapter adapter;
    ImageView imageView;
    TextView tagText;
    TextView optionText;
    TextView signText;

    ParameterItemHolder(ParameterListAdapter adapter) {
        this.adapter = adapter;
    }
}
