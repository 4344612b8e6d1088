/*
 * Closes the dialog passed to its constructor when the bound view is clicked; no other state of
 * the reboot fault screen changes.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * ファイル名：DialogDismissListener2<br/>
 * 機能    ：ダイアログのクローズ(閉じる)<br/>
 */
class DialogDismissListener2 implements View.OnClickListener {

    final ActivityFaultRebootMachine activity;
    final Dialog dialog;

    DialogDismissListener2(ActivityFaultRebootMachine activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
/** DialogDismissListener2 */
