/*
 * No button of the logout dialog: it dismisses the dialog and leaves the stored account state as
 * it was.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class LogoutNoClickListener implements View.OnClickListener {
	final LogoutDialogClickListener owner;
	final Dialog logoutDialog;

	LogoutNoClickListener(LogoutDialogClickListener aOwner, Dialog aDialog) {
		this.owner = aOwner;
		this.logoutDialog = aDialog;
	}

	@Override
	public void onClick(View v) {
		logoutDialog.dismiss();

	}

}
