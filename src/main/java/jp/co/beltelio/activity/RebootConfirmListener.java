/*
 * Confirms a call from the reboot fault screen. The dialog is dismissed first, then
 * checkCallPermissionAndCall is invoked on the activity.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * ファイル名：RebootConfirmListener<br/>
 * 機能    ：ダイアログを閉じ、電話発信処理を行う
 */
class RebootConfirmListener implements View.OnClickListener {

    final ActivityFaultRebootMachine activity;
    final Dialog dialog;

    RebootConfirmListener(ActivityFaultRebootMachine activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        activity.checkCallPermissionAndCall();
    }
}
/** RebootConfirmListener */
