/*
 * Opens the toner order screen from the toner replacement screen. The replacement screen is not
 * finished, so going back from the order screen returns to it.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

/**
 * ファイル名：TonerOrderOpenListener
 * 機能    ：トナーを購入する
 * 「トナーを購入する」のボタンをクリックした場合、クリックイベントを処理するリスナー。<br>
 */
class TonerOrderOpenListener implements View.OnClickListener {

    final ActivityFaultTonerEmptyExchange activity;

    TonerOrderOpenListener(ActivityFaultTonerEmptyExchange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ActivityFaultTonerOrderByCustomer.class));
    }
}
/** TonerOrderOpenListener */
