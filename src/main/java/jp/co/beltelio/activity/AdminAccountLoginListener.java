/*
 * Compares the text in the admin password field with ActivityHelper.koPassword. On a match it
 * records the admin account type in shared state and in preferences, then opens the copy-prepare
 * screen; otherwise it shows an alert.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import jp.co.beltelio.alert.AlertHelper;

class AdminAccountLoginListener implements OnClickListener{
	final ActivityAppLoginAdminAccount activity;

    AdminAccountLoginListener(ActivityAppLoginAdminAccount activity) {
    	this.activity = activity;
    }

    public void onClick(View v) {
		if(activity.adminPasswordEdit.getText().toString().equals(ActivityHelper.koPassword) == true) {
			// Stores the ordinal of UserType.ADMIN, so the saved number depends on the order of
			// that enum's constants. The commit writes the preference synchronously before the
			// next screen starts.
			ActivityHelper.appAccountInfo = UserType.ADMIN.ordinal();
			ActivityHelper.appAccountInfoPrefs.edit().putInt("keyAppAccountInfo", ActivityHelper.appAccountInfo).commit();
			Log.e("ActAppLoginAdmin", "varAppAccountInfo="+ActivityHelper.appAccountInfo);
			activity.startActivity(new Intent(activity, ActivityCopyPrepare.class));
		}
		else {
			AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_password_admin_account));
		}
    }
}
