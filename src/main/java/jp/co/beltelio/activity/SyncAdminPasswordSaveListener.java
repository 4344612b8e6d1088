/*
 * Save handler for the admin password screen. It checks that both fields match and that the new
 * password is 4 to 6 characters long, showing an alert on either failure. Otherwise it stores the
 * password in ActivityHelper and in the admin preferences, then closes the screen.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

import jp.co.beltelio.alert.AlertHelper;

class SyncAdminPasswordSaveListener implements View.OnClickListener {

    SyncAdminPasswordSaveListener(ActivitySyncAdminPassword act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Only the lengths are logged, never the text.
        Log.e("ActSyncAdminPwd", "etAdminNewPwd,length=" + activity.newPasswordField.getText().toString().length());
        Log.e("ActSyncAdminPwd", "etAdminAckPwd,length=" + activity.confirmPasswordField.getText().toString().length());

        if (!activity.newPasswordField.getText().toString().equals(activity.confirmPasswordField.getText().toString())) {//不一致
            AlertHelper.showAlert(activity,  activity.getString(R.string.str_alert_msg_input_correct_password_twice));
        } else {//一致
            // Both bounds are inclusive, so '1234' and '123456' pass while '123' and '1234567'
            // fail. The match check runs first, so two different inputs get the match alert even
            // when both are too short.
            if (activity.newPasswordField.getText().toString().length() < 4 || activity.newPasswordField.getText().toString().length() > 6) {//密码位数不正确
                AlertHelper.showAlert(activity,  activity.getString(R.string.str_alert_msg_input_correct_password_length));
            } else {// right input
                ActivityHelper.koPassword = activity.newPasswordField.getText().toString();
                // commit writes the preference synchronously, so the value is stored before finish
                // closes the screen.
                ActivityHelper.adminPrefs.edit().putString("keyKoPassword", ActivityHelper.koPassword).commit();
                Log.e("ActSyncAdminPwd", "strKoPassword,length=" + ActivityHelper.koPassword.length());
                activity.finish();
            }
        }
    }

    final ActivitySyncAdminPassword activity;
}
