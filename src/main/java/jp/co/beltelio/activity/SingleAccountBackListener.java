/*
 * Makes a button on the single-account login screen act like the system Back key by calling the
 * activity's onBackPressed.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SingleAccountBackListener implements OnClickListener{
	final ActivityAppLoginSingleAccount activity;

    SingleAccountBackListener(ActivityAppLoginSingleAccount activity) {
    	this.activity = activity;
    }

    public void onClick(View v) {
    	activity.onBackPressed();
    }
}
