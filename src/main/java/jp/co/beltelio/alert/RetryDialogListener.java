/*
 * On click, dismisses the dialog, clears AlertHelper's dialog-showing flag, then passes the stored
 * context to AlertHelper.retry.
 */
package jp.co.beltelio.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class RetryDialogListener implements View.OnClickListener {

    final Dialog dialog;
    final Context context;

    RetryDialogListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AlertHelper.setDialogShowing(false);
        AlertHelper.retry(context);
    }
}
