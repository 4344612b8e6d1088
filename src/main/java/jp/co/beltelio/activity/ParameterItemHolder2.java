/*
 * Holds the four views of one parameter row; ParameterListAdapter2.getView creates one holder per
 * row and fills it from that row's map.
 */
package jp.co.beltelio.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ParameterItemHolder2 {
	final ParameterListAdapter2 adapter;
    ImageView thumbnail;
    TextView tagView;
    TextView optionView;
    TextView signalView;

    ParameterItemHolder2(ParameterListAdapter2 adapter) {
    	this.adapter = adapter;
    }
}
