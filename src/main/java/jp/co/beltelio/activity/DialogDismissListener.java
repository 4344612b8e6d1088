/*
 * Closes the given dialog on click without saving anything; the setup activity reference is stored
 * but never read by the handler.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;
    final Dialog dialog;

    DialogDismissListener(ActivityApplicationSetup activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
