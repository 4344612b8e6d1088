/*
 * Click handler for the "No" button of the logout dialog, which only dismisses the dialog and
 * leaves the stored account state as it was.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class LogoutCancelClickListener implements View.OnClickListener
{
	final SetupMenuLogoutClickListener logoutListener;
	final Dialog dialog;

	LogoutCancelClickListener(SetupMenuLogoutClickListener logoutListener, final Dialog dialog)
	{
		this.logoutListener = logoutListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v)
	{
		this.dialog.dismiss();
	}
}
