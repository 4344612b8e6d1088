/*
 * Closes the toner order screen's dialog, then opens the application setup screen. The order
 * screen stays in the back stack, so returning from setup lands on it again.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * ファイル名：TonerSetupListener
 * 機能    ：ダイログを閉じ、アプリケーション設定画面を開く
 */
class TonerSetupListener implements View.OnClickListener {

    final ActivityFaultTonerOrderByCustomer activity;
    final Dialog dialog;

    TonerSetupListener(ActivityFaultTonerOrderByCustomer activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        activity.startActivity(new Intent(activity, ActivityApplicationSetup.class));
    }
}
/** TonerSetupListener */
