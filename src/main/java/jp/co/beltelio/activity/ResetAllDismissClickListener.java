/*
 * Dialog button handler that wakes one thread waiting on the reset-all screen's lock and then
 * dismisses the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class ResetAllDismissClickListener implements View.OnClickListener
{
	final ActivityNfcTouchSetupResetAllMultiAccount account;
	final Dialog dialog;

	ResetAllDismissClickListener(final ActivityNfcTouchSetupResetAllMultiAccount field, final Dialog dialog)
	{
		this.account = field;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v)
	{
		// Lets the reset worker continue past its lock.wait().
		synchronized (this.account.lock)
		{
			this.account.lock.notify();
		}

		this.dialog.dismiss();
	}
}
