/*
 * Makes a button on the multi-account login screen act like the system Back key by calling the
 * activity's onBackPressed.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MultiAccountBackListener implements OnClickListener{
	final ActivityAppLoginMultiAccount activity;

    MultiAccountBackListener(ActivityAppLoginMultiAccount activity) {
    	this.activity = activity;
    }

    public void onClick(View v) {
    	activity.onBackPressed();
    }
}
