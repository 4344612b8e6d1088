/*
 * On click, dismisses the dialog, clears AlertHelper's dialog-showing flag, then calls
 * MyApplication's exitApp, the same steps as SessionEndDialogListener.
 */
package jp.co.beltelio.alert;

import android.app.Dialog;
import android.view.View;

import jp.co.beltelio.activity.MyApplication;

final class LogoutDialogListener implements View.OnClickListener {

    final Dialog dialog;

    LogoutDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AlertHelper.setDialogShowing(false);
        MyApplication.getInstance().exitApp();
    }
}
