/*
 * Dialog button handler for the IP filter flow. It wakes one thread waiting on the setup screen's
 * lock, dismisses the dialog, and then also closes the IP filter screen through its static
 * instance.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcTouchSetupIpFilterDismissListener implements View.OnClickListener
{
	final ActivityNfcTouchSetup activity;
	final Dialog dialog;

	NfcTouchSetupIpFilterDismissListener(final ActivityNfcTouchSetup field, final Dialog dialog)
	{
		this.activity = field;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v)
	{
		synchronized (this.activity.lock)
		{
			this.activity.lock.notify();
		}

		this.dialog.dismiss();
		// ActivitySetupNetworkIpFilterIndividual.instance must be set, or this call fails after
		// the dialog has already closed.
		ActivitySetupNetworkIpFilterIndividual.instance.finish();
	}
}
