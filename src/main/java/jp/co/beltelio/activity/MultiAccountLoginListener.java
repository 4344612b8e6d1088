/*
 * Checks the user code and password typed on the multi-account login screen. Valid input is saved
 * to preferences and to ActivityHelper fields, then the copy-prepare screen opens; an invalid
 * field shows an alert and saves nothing.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import jp.co.beltelio.alert.AlertHelper;

class MultiAccountLoginListener implements OnClickListener{
	final ActivityAppLoginMultiAccount activity;

    MultiAccountLoginListener(ActivityAppLoginMultiAccount activity) {
    	this.activity = activity;
    }

    public void onClick(View v) {
    	// Only a code exactly two characters long is parsed, so "7" is rejected while "07" gives
    	// 7. The range check below accepts 1 to 10 inclusive: "10" passes, while "00" and "11"
    	// fail.
    	if(activity.userCodeEdit.getText().toString().length() == 2) {
			int tmpValue = Integer.parseInt(activity.userCodeEdit.getText().toString());
			if((tmpValue >= 1)&&(tmpValue <= 10)) {
				// The password must be 4 to 6 characters long inclusive. The early return stops
				// the user code from being saved when the password fails.
				if((activity.passwordEdit.getText().toString().length() < 4) || (activity.passwordEdit.getText().toString().length() > 6)) {
					AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_password_multi_account));
					return;
				}
				Log.e("ActAppLoginMulti", activity.userCodeEdit.getText().toString());
				ActivityHelper.loginAccountPrefs.edit().putString("keyLoginUserCode", activity.userCodeEdit.getText().toString()).commit();
				ActivityHelper.loginUserCode = activity.userCodeEdit.getText().toString();
				ActivityHelper.loginAccountPrefs.edit().putString("keyLoginPassword", activity.passwordEdit.getText().toString()).commit();
				// Account info is NONE's ordinal plus the code number, so code "03" stores
				// NONE.ordinal() + 3. Each valid code therefore maps to a different value.
				ActivityHelper.appAccountInfo = UserType.NONE.ordinal()+Integer.parseInt(activity.userCodeEdit.getText().toString());
				ActivityHelper.appAccountInfoPrefs.edit().putInt("keyAppAccountInfo", ActivityHelper.appAccountInfo).commit();
				Log.e("ActAppLoginMulti", "varAppAccountInfo="+ActivityHelper.appAccountInfo);
				activity.startActivity(new Intent(activity, ActivityCopyPrepare.class));
			}
			else {
				AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_usercode));
			}
		}
		else {
			AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_usercode));
		}
    }
}
