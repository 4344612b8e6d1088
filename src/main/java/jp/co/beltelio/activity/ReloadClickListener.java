/*
 * Opens the activity's quantity entry dialog on click, with no other state change.
 */
package jp.co.beltelio.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final ActivityCopyPrepare activity;

	ReloadClickListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showQuantityDialog();		
	}
}
