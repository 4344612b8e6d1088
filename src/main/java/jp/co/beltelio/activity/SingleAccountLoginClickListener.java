/*
 * Validates the single-account password and logs in. A password of 4 to 6 characters is stored
 * under "keyLoginPassword" and the account type becomes SINGLE, both in memory and in
 * appAccountInfoPrefs. ActivityCopyPrepare then starts without this activity being finished. Any
 * other length shows an alert and saves nothing.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import jp.co.beltelio.alert.AlertHelper;

class SingleAccountLoginClickListener implements View.OnClickListener {
    final ActivityAppLoginSingleAccount activity;

    SingleAccountLoginClickListener(ActivityAppLoginSingleAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the length is checked: "12345" (5) passes, while "123" (3) and "1234567" (7) fall
        // through to the alert.
        if ((this.activity.fakePasswordEdit.getText().toString().length() >= 4) && (this.activity.fakePasswordEdit.getText().toString().length() <= 6)) {
            ActivityHelper.loginAccountPrefs.edit().putString("keyLoginPassword", this.activity.fakePasswordEdit.getText().toString()).commit();
            ActivityHelper.appAccountInfo = UserType.SINGLE.ordinal();

            ActivityHelper.appAccountInfoPrefs.edit().putInt("keyAppAccountInfo", ActivityHelper.appAccountInfo).commit();
            Log.e("ActAppLoginSingle", "varAppAccountInfo=" + ActivityHelper.appAccountInfo);

            this.activity.startActivity(new Intent(this.activity, ActivityCopyPrepare.class));
            return;
        }
        AlertHelper.showAlert(this.activity, this.activity.getString(R.string.str_alert_msg_input_correct_password_single_account));
    }
}
