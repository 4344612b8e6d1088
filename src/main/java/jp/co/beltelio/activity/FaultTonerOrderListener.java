/*
 * Click handler for the order button: it closes its dialog and then asks the activity to run
 * checkPermissionAndCall.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class FaultTonerOrderListener implements View.OnClickListener {
	final ActivityFaultTonerOrderByCustomer customer;
	final Dialog dialog;


	FaultTonerOrderListener(ActivityFaultTonerOrderByCustomer customer
	        ,Dialog dialog) {
		this.customer = customer;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
		// The dialog is closed first, so it is already gone when the permission and call step
		// begins.
		dialog.dismiss();
		customer.checkPermissionAndCall();
	}

}
