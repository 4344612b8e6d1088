/*
 * Routes the toner order screen's back button through onBackPressed, so it behaves the same as the
 * device back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：TonerOrderBackListener
 * 機能    ：前の画面に戻る
 * 「戻る」ボタンをクリックした場合、クリックイベントを処理するリスナー。<br>
 */
class TonerOrderBackListener implements View.OnClickListener {

    final ActivityFaultTonerOrderByCustomer activity;

    TonerOrderBackListener(ActivityFaultTonerOrderByCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
/** TonerOrderBackListener */
