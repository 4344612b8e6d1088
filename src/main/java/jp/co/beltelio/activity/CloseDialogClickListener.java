/*
 * Dismisses the error dialog it was created with; the click changes no other state.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

	final AdminMenuLogoutClickListener activity;
	final Dialog errorDialog;

	CloseDialogClickListener(AdminMenuLogoutClickListener aActivity,
			Dialog aErrorDialog) {
		this.activity = aActivity;
		this.errorDialog = aErrorDialog;
	}

	@Override
	public void onClick(View v) {
		errorDialog.dismiss();
	}
}
