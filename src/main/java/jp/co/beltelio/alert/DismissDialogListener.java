/*
 * Click listener that only dismisses its dialog, the same as CloseDialogListener.
 */
package jp.co.beltelio.alert;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    final Dialog dialog;

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
