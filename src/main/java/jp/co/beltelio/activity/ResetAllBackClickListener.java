/*
 * Back button handler for the reset-all-accounts screen. It goes back only when no mission thread
 * exists or the last one has ended.
 */
package jp.co.beltelio.activity;

import android.view.View;

class ResetAllBackClickListener implements View.OnClickListener
{
	final ActivityNfcTouchSetupResetAllMultiAccount account;

	ResetAllBackClickListener(final ActivityNfcTouchSetupResetAllMultiAccount field)
	{
		this.account = field;
	}

	@Override
	public void onClick(final View v)
	{
		if (this.account.missionThread == null || !this.account.missionThread.isAlive())
		{
			this.account.onBackPressed();
		}
	}
}
