/*
 * On click, stores false under keyFlagAfterSyncCheck, dismisses the dialog, and clears
 * ActivityHelper.dataInitFlag.
 */
package jp.co.beltelio.alert;

import android.app.Dialog;
import android.view.View;

import jp.co.beltelio.activity.ActivityHelper;

final class SyncCheckDialogListener implements View.OnClickListener {

    final Dialog dialog;

    SyncCheckDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so the flag is saved before the dialog closes.
        ActivityHelper.syncCheckPrefs.edit().putBoolean("keyFlagAfterSyncCheck", false).commit();
        dialog.dismiss();
        ActivityHelper.dataInitFlag = false;
    }
}
