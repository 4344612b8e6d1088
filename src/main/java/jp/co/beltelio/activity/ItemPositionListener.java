/*
 * Callback reporting that a view was dropped at a given item position.
 */
package jp.co.beltelio.activity;

import android.view.View;

public interface ItemPositionListener {
    void onItemDrop(View view, int position);
}
