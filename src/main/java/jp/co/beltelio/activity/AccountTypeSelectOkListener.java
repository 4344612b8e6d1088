/*
 * Handles the OK button of the account-type screen. At click time it reads which of the activity's
 * radio buttons is checked and starts the matching login screen.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AccountTypeSelectOkListener implements OnClickListener {
	final ActivityAppLoginAccountTypeSelect activity;

    AccountTypeSelectOkListener(ActivityAppLoginAccountTypeSelect activity) {
    	this.activity = activity;
    }

    public void onClick(View v) {
		if(activity.firstRadio.isChecked() == true) {						//If RadioButton1 has been checked.
			activity.startActivity(new Intent(activity, ActivityAppLoginSingleAccount.class));
		}
		else if(activity.secondRadio.isChecked() == true) {					//If RadioButton2 has been checked.
			activity.startActivity(new Intent(activity, ActivityAppLoginMultiAccount.class));
		}
		else {																//If RadioButton3 has been checked.
			// This branch runs whenever neither of the first two buttons is checked, so it also
			// runs if no button is checked.
			activity.startActivity(new Intent(activity, ActivityAppLoginAdminAccount.class));
		}
    }
}
