/*
 * Click handler for a dialog button that only closes the dialog. It takes no other action, and no
 * state of the activity changes.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class FaultTonerDismissListener implements View.OnClickListener {
	final ActivityFaultTonerOrderByCustomer customer;
	final Dialog dialog;


	FaultTonerDismissListener(ActivityFaultTonerOrderByCustomer customer
	        ,Dialog dialog) {
		this.customer = customer;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
		dialog.dismiss();
	}

}
