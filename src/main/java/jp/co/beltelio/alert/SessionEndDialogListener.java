/*
 * On click, dismisses the dialog, clears AlertHelper's dialog-showing flag, and calls exitApp, the
 * same steps as LogoutDialogListener.
 */
package jp.co.beltelio.alert;

import android.app.Dialog;
import android.view.View;

import jp.co.beltelio.activity.MyApplication;

final class SessionEndDialogListener implements View.OnClickListener {

    final Dialog dialog;

    SessionEndDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AlertHelper.setDialogShowing(false);
        MyApplication.getInstance().exitApp();
    }
}
