/*
 * Moves the toner replacement screen one image back by decrementing currentPage and passing it,
 * with the switcher and image array, to showPage. The value is not checked against zero here.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：PreviousTonerImageListener
 * 機能    ：前の画像表示
 * 現在の画像の前の画像データを読み込み、imageSwitcher に設定する
 */
class PreviousTonerImageListener implements View.OnClickListener {

    final ActivityFaultTonerEmptyExchange activity;

    PreviousTonerImageListener(ActivityFaultTonerEmptyExchange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentPage--;

        activity.showPage(activity.imageSwitcher, activity.pageImages, activity.currentPage);
    }
}
/** PreviousTonerImageListener */
