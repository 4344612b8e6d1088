package jp.co.beltelio.activity;

import android.os.Message;

import jp.co.beltelio.encoding.MissionExecutor;
import jp.co.beltelio.logging.CrashHandler;

/**
 * Runs the copy off the UI thread and posts its error code to uiHandler. It then waits on lock
 * until the handler or a dialog listener calls notify.
 */
class NfcCopyWorker implements Runnable {
	final ActivityNfcTouchCopy copyActivity;
	
	NfcCopyWorker(ActivityNfcTouchCopy copyActivity) {
		this.copyActivity = copyActivity;
	}
	
	public void run() {
		try {
			MissionExecutor executor = new MissionExecutor();
			
			// Execute copy mission.
			if (copyActivity.targetMission == 1) {
				// Only targetMission 1 runs a copy. For other values, nfcErrorHandler keeps
				// whatever it held before.
				copyActivity.nfcErrorHandler = executor.executeOneKeyCopy(copyActivity.currentIntent, copyActivity.nfcController, copyActivity.copyParameters);
			}
			
			// Notify the handler of the result.
			Message msg = copyActivity.uiHandler.obtainMessage();
			msg.what = copyActivity.nfcErrorHandler.retryCount;
			
			// Wait until any dialog is dismissed. The result is sent while the lock is held, so a
			// notify from the handler cannot come before the wait.
			synchronized(copyActivity.lock) {
				copyActivity.uiHandler.sendMessage(msg);
				copyActivity.lock.wait();
			}
			
			// finish this Activity if no error occurred during the copy mission.
			if (copyActivity.nfcErrorHandler.retryCount == 0) {
				// Only error code 0 finishes the activity. On any other code the screen stays open
				// after the dialog.
				copyActivity.finish();
			}
			
		} catch (Exception e) {
			// Any exception goes to the crash handler, including an InterruptedException from
			// wait().
			CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
		}
	}
}
