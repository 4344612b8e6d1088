/*
 * Replaces one dialog with the copy-quantity dialog of the parameter setup screen. The current
 * dialog is dismissed first, then showCopyingQtyDialog opens the next one, so only one is on
 * screen.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * ファイル名：DismissAndShowListener
 * 機能    ：ダイオログを閉じ、コピー数の指定ダイオログを表示する
 */
class DismissAndShowListener implements View.OnClickListener {

    final ActivityCopyPrepareParameterSetup activity;
    final Dialog dialog;

    DismissAndShowListener(ActivityCopyPrepareParameterSetup activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.showCopyingQtyDialog();
    }
}
/** DismissAndShowListener */
