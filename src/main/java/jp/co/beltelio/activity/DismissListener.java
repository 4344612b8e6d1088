/*
 * Closes the dialog passed to its constructor when the bound view is clicked; the parameter setup
 * screen's list and copy parameters are left unchanged.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * ファイル名：DismissListener
 * 機能    ：ダイオログを閉じる
 */
class DismissListener implements View.OnClickListener {

    final ActivityCopyPrepareParameterSetup activity;
    final Dialog dialog;

    DismissListener(ActivityCopyPrepareParameterSetup activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
/** DismissListener */
