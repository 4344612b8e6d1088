/*
 * Back button handler that saves the modified parameters first and then runs the activity's back
 * navigation, so edits are stored before leaving the screen.
 */
package jp.co.beltelio.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ActivityCopyPrepareParameterSetup activity;

	BackClickListener(ActivityCopyPrepareParameterSetup aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.saveModifiedParameters();
		activity.onBackPressed();
	}
}
