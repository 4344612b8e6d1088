/*
 * Closes the toner order screen's dialog passed to its constructor when the bound view is clicked;
 * the order screen stays open and its state is not changed.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * ファイル名：TonerDialogDismissListener
 * 機能    ：ダイログを閉じる
 */
class TonerDialogDismissListener implements View.OnClickListener {

    final ActivityFaultTonerOrderByCustomer activity;
    final Dialog dialog;

    TonerDialogDismissListener(ActivityFaultTonerOrderByCustomer activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
/** TonerDialogDismissListener */
