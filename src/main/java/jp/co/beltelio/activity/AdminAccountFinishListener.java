/*
 * Closes the admin login screen when its button is clicked, by calling finish on the activity it
 * was built with.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AdminAccountFinishListener implements OnClickListener{
	final ActivityAppLoginAdminAccount activity;

    AdminAccountFinishListener(ActivityAppLoginAdminAccount activity) {
    	this.activity = activity;
    }

    public void onClick(View v) {
    	activity.finish();
    }
}
