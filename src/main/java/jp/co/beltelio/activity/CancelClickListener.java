/*
 * Guide dialog handler on the parameter setup screen that just dismisses the dialog, leaving the
 * shared copy parameters as they were.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final ActivityCopyPrepareParameterSetup owner;
	final Dialog guideDialog;
	
	CancelClickListener(ActivityCopyPrepareParameterSetup aOwner, Dialog aGuideDialog){
		this.owner = aOwner;
		this.guideDialog = aGuideDialog;
	}
	
	@Override
	public void onClick(View v) {
		guideDialog.dismiss();
	}
}
