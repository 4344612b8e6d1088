/*
 * Moves the toner replacement screen one image forward by incrementing currentPage and passing it,
 * with the switcher and image array, to showPage. No bound is checked before that call.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：NextTonerImageListener
 * 機能    ：次の画像表示
 * 現在の画像の次の画像データを読み込み、imageSwitcher に設定する
 */
class NextTonerImageListener implements View.OnClickListener {

    final ActivityFaultTonerEmptyExchange activity;

    NextTonerImageListener(ActivityFaultTonerEmptyExchange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentPage++;

        activity.showPage(activity.imageSwitcher, activity.pageImages, activity.currentPage);
    }
}
/** NextTonerImageListener */
