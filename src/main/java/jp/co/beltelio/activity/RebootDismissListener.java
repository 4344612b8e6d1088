/*
 * Closes the reboot fault screen's dialog passed to its constructor when the bound view is
 * clicked, leaving the screen itself open and unchanged.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * ファイル名：RebootDismissListener<br/>
 * 機能    ：ダイアログを閉じる
 */
class RebootDismissListener implements View.OnClickListener {

    final ActivityFaultRebootMachine activity;
    final Dialog dialog;

    RebootDismissListener(ActivityFaultRebootMachine activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
/** RebootDismissListener */
