/*
 * Background task for the reset-all-accounts mission. It runs the NFC reset when targetMission is
 * 15 and posts the result code to the UI handler. It then waits on the shared lock until the
 * result dialog is closed, and finishes the activity if the code was 0.
 */
package jp.co.beltelio.activity;

import android.os.Message;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.encoding.MissionExecutor;

class ResetAllMultiAccountWorker implements Runnable
{
	final ActivityNfcTouchSetupResetAllMultiAccount account;

	ResetAllMultiAccountWorker(final ActivityNfcTouchSetupResetAllMultiAccount field)
	{
		this.account = field;
	}

	@Override
	public void run()
	{
		try
		{
			final MissionExecutor executor = new MissionExecutor();

			// Mission 15: reset all multi accounts
			if (this.account.targetMission == 15)
			{
				this.account.errorMessages = executor.executeResetAllAccounts(this.account.newIntent, this.account.nfcHandler);
			}

			// The result code is the retryCount of the executor's result, and 0 means success.
			final Message complete = this.account.uiHandler.obtainMessage();
			complete.what = this.account.errorMessages.retryCount;
			this.account.uiHandler.sendMessage(complete);

			// Blocks until ResetAllDismissClickListener calls notify on the same lock.
			synchronized (this.account.lock)
			{
				this.account.lock.wait();
			}

			// After a failure the screen stays open, so the user can retry.
			if (this.account.errorMessages.retryCount == 0)
			{
				this.account.finish();
			}
		}
		catch (final Exception ex)
		{
			// Exceptions, including an interrupted wait, go to the crash handler.
			CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), ex);
		}
	}
}
