/*
 * Yes button of the logout dialog. It closes the dialog, sets the account info to the NONE ordinal
 * and saves it under keyAppAccountInfo. It then hides the activity's user button, reached through
 * the owning listener.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

class LogoutYesClickListener implements View.OnClickListener {
	final LogoutDialogClickListener owner;
	final Dialog logoutDialog;

	LogoutYesClickListener(LogoutDialogClickListener aOwner, Dialog aDialog) {
		this.owner = aOwner;
		this.logoutDialog = aDialog;
	}

	@Override
	public void onClick(View v) {
		logoutDialog.dismiss();
		ActivityHelper.appAccountInfo = UserType.NONE
				.ordinal();
		ActivityHelper.appAccountInfoPrefs.edit()
				.putInt("keyAppAccountInfo",
						ActivityHelper.appAccountInfo)
				.commit();
		Log.e("ActCopyPrepare", "varAppAccountInfo=" + ActivityHelper.appAccountInfo);

		owner.activity.userButton.setVisibility(View.INVISIBLE);
	}

}
