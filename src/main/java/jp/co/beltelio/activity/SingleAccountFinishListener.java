/*
 * Closes the single-account login screen when its button is clicked, by calling finish on the
 * activity it holds.
 */
package jp.co.beltelio.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SingleAccountFinishListener implements OnClickListener{
	final ActivityAppLoginSingleAccount activity;

    SingleAccountFinishListener(ActivityAppLoginSingleAccount activity) {
    	this.activity = activity;
    }

    public void onClick(View v) {
    	activity.finish();
    }
}
