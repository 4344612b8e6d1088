/*
 * Click handler that first closes its own dialog and then asks the activity to show the custom
 * zoom dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class DismissAndReloadListener implements View.OnClickListener {

	final ActivityCopyPrepareParameterSetup activity;
	final Dialog dialog;
	
	DismissAndReloadListener(ActivityCopyPrepareParameterSetup activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showZoomCustomDialog();
	}

}
