/*
 * Closes the user-popup logout dialog and leaves the account state untouched; the parent listener
 * is stored but not read here.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class LogoutNoListener implements View.OnClickListener {
    final LogoutClickListener parent;
    final Dialog dialog;

    LogoutNoListener(LogoutClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
