/*
 * Closes the reboot fault screen's dialog and opens the application setup screen. The fault screen
 * is not finished, so going back from setup returns to it.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * ファイル名：RebootSetupListener<br/>
 * 機能    ：ダイアログを閉じ、アプリケーション設定画面を開く
 */
class RebootSetupListener implements View.OnClickListener {
    final ActivityFaultRebootMachine activity;
    final Dialog dialog;

    RebootSetupListener(ActivityFaultRebootMachine activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ActivityApplicationSetup.class));
    }
}
 /** RebootSetupListener */
