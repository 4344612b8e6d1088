/*
 * Click handler that closes its dialog, sets the account type to UserType.NONE both in memory and
 * in preferences, then starts ActivityCopyPrepare. Finally it finishes the activity held by the
 * admin-menu listener.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

class ResetAccountInfoListener implements View.OnClickListener {

	final AdminMenuLogoutClickListener adminMenu;
	final Dialog dialog;
	
	ResetAccountInfoListener(AdminMenuLogoutClickListener adminMenu, Dialog dialog) {
		this.adminMenu = adminMenu;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		ActivityHelper.appAccountInfo = UserType.NONE.ordinal();
		// commit writes synchronously, so the reset value is stored before the next activity is
		// started.
		ActivityHelper.appAccountInfoPrefs.edit().putInt("keyAppAccountInfo", ActivityHelper.appAccountInfo).commit();
		Log.e("ActAdminMenu","varAppAccountInfo=" + ActivityHelper.appAccountInfo);
		adminMenu.activity.startActivity(new Intent(adminMenu.activity, ActivityCopyPrepare.class));
		adminMenu.activity.finish();	
	}

}
