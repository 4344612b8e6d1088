/*
 * Click handler that asks the activity to show the custom zoom dialog without dismissing any
 * dialog first.
 */
package jp.co.beltelio.activity;

import android.view.View;

class ReloadParameterListener implements View.OnClickListener {

	final ActivityCopyPrepareParameterSetup activity;

	ReloadParameterListener(ActivityCopyPrepareParameterSetup activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showZoomCustomDialog();
	}

}
