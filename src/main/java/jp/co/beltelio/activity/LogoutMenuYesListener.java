/*
 * Confirms logout from the admin popup. It closes the dialog and resets the account type to NONE,
 * both in memory and in appAccountInfoPrefs. It then opens ActivityCopyPrepare and finishes the
 * setup activity, reached through the parent listener.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class LogoutMenuYesListener implements View.OnClickListener {
    final LogoutMenuClickListener parent;
    final Dialog dialog;

    LogoutMenuYesListener(LogoutMenuClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The enum ordinal is what gets saved, so reordering UserType would change what stored
        // values mean.
        ActivityHelper.appAccountInfo = UserType.NONE.ordinal();

        ActivityHelper.appAccountInfoPrefs.edit().putInt("keyAppAccountInfo", ActivityHelper.appAccountInfo).commit();
        Log.e("ActAppSetup", "varAppAccountInfo=" + ActivityHelper.appAccountInfo);

        Intent intent = new Intent(this.parent.activity, ActivityCopyPrepare.class);
        this.parent.activity.startActivity(intent);
        this.parent.activity.finish();
    }
}
