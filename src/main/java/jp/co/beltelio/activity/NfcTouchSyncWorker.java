/*
 * Runs on a background thread and performs one media-size sync over NFC. It posts 1 to the UI
 * handler, runs the sync, and posts the result's retryCount as the status code. It then blocks on
 * the shared lock until a dialog button calls notify. If the code was 0, it then closes the
 * activity.
 */
package jp.co.beltelio.activity;

import android.os.Message;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.encoding.MissionExecutor;

class NfcTouchSyncWorker implements Runnable
{
    final ActivityNfcTouchSync sync;

    NfcTouchSyncWorker(final ActivityNfcTouchSync field)
    {
        this.sync = field;
    }

    @Override
    public void run()
    {
        try
        {
            final MissionExecutor executor = new MissionExecutor();

            // 1 tells the handler that the sync has started
            final Message start = this.sync.uiHandler.obtainMessage();
            start.what = 1;
            this.sync.uiHandler.sendMessage(start);

            // The result is stored on the activity so the code can be read again after the wait.
            this.sync.errorMessages = executor.executeMediaSizeSync(this.sync.newIntent, this.sync.nfcHandler);

            final Message complete = this.sync.uiHandler.obtainMessage();
            complete.what = this.sync.errorMessages.retryCount;
            this.sync.uiHandler.sendMessage(complete);

            // The thread stays blocked here until one of the sync dialog listeners calls notify on
            // the same lock.
            synchronized (this.sync.lock)
            {
            	this.sync.lock.wait();
            }

            // A non-zero result leaves the activity open after the dialog closes.
            if (this.sync.errorMessages.retryCount == 0)
            {
                this.sync.finish();
            }
        }
        catch (final Exception ex)
        {
            // Any exception, including an InterruptedException from wait, is handed to the crash
            // handler instead of ending the thread with an uncaught error.
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), ex);
        }
    }
}
