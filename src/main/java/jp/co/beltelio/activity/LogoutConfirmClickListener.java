/*
 * Click handler for the "Yes" button of the logout dialog. It dismisses the dialog, sets the
 * account type to NONE in memory and in preferences, opens the copy-preparation screen and closes
 * the setup menu.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class LogoutConfirmClickListener implements View.OnClickListener
{
	final SetupMenuLogoutClickListener logoutListener;
	final Dialog dialog;

	LogoutConfirmClickListener(final SetupMenuLogoutClickListener logoutListener, final Dialog dialog)
	{
		this.logoutListener = logoutListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v)
	{
		this.dialog.dismiss();
		ActivityHelper.appAccountInfo = UserType.NONE.ordinal();
		// commit() writes synchronously, so the NONE value is saved before the next screen starts.
		ActivityHelper.appAccountInfoPrefs.edit().putInt("keyAppAccountInfo", ActivityHelper.appAccountInfo).commit();
		Log.e("ActSetupMenu", "varAppAccountInfo=" + ActivityHelper.appAccountInfo);
		this.logoutListener.menu.startActivity(new Intent(this.logoutListener.menu, ActivityCopyPrepare.class));
		this.logoutListener.menu.finish();
	}
}
