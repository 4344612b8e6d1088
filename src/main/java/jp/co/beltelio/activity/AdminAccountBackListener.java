/*
 * Makes a button on the admin login screen act like the system Back key by calling the activity's
 * onBackPressed.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AdminAccountBackListener implements OnClickListener{
	final ActivityAppLoginAdminAccount activity;

    AdminAccountBackListener(ActivityAppLoginAdminAccount activity) {
    	this.activity = activity;
    }

    public void onClick(View v) {
    	activity.onBackPressed();
    }
}
