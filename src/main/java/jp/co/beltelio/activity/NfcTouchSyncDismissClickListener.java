/*
 * Dialog button handler that wakes one thread waiting on the sync screen's lock and then dismisses
 * the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcTouchSyncDismissClickListener implements View.OnClickListener
{
    final ActivityNfcTouchSync sync;
    final Dialog dialog;

    NfcTouchSyncDismissClickListener(final ActivityNfcTouchSync field, final Dialog dialog)
    {
        this.sync = field;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
    	// notify() requires holding the monitor and wakes at most one waiting thread.
    	synchronized (this.sync.lock)
    	{
    		this.sync.lock.notify();
    	}

    	this.dialog.dismiss();
    }
}
