/*
 * Closes the multi-account login screen when its button is clicked, by calling finish on its
 * activity.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MultiAccountFinishListener implements OnClickListener{
	final ActivityAppLoginMultiAccount activity;

    MultiAccountFinishListener(ActivityAppLoginMultiAccount activity) {
    	this.activity = activity;
    }

    public void onClick(View v) {
    	activity.finish();
    }
}
