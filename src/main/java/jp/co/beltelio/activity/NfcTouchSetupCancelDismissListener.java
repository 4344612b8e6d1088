/*
 * Dialog button handler that wakes one thread waiting on the setup screen's lock and then
 * dismisses the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcTouchSetupCancelDismissListener implements View.OnClickListener
{
	final ActivityNfcTouchSetup activity;
	final Dialog dialog;

	NfcTouchSetupCancelDismissListener(final ActivityNfcTouchSetup field, final Dialog dialog)
	{
		this.activity = field;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v)
	{
		// notify() must run while holding the lock's monitor, or it throws
		// IllegalMonitorStateException.
		synchronized (this.activity.lock)
		{
			this.activity.lock.notify();
		}

		this.dialog.dismiss();
	}
}
