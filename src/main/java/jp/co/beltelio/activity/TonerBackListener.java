/*
 * Routes the toner replacement screen's back button through onBackPressed, giving it the same
 * result as the device back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：TonerBackListener
 * 機能    ：前の画面に戻る
 * 「戻る」ボタンをクリックした場合、クリックイベントを処理するリスナー。<br>
 */
class TonerBackListener implements View.OnClickListener {

    final ActivityFaultTonerEmptyExchange activity;

    TonerBackListener(ActivityFaultTonerEmptyExchange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
/** TonerBackListener */
