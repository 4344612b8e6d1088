/*
 * Result dialog handler for the sync screen. It wakes the sync worker waiting on the lock,
 * dismisses the dialog, and closes the sync screen together with the copy screens that led to it.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcTouchSyncCopyDialogClickListener implements View.OnClickListener
{
    final ActivityNfcTouchSync sync;
    final Dialog dialog;

    NfcTouchSyncCopyDialogClickListener(final ActivityNfcTouchSync field, final Dialog dialog)
    {
        this.sync = field;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        // Releases the worker blocked in lock.wait(), which then checks the sync result.
        synchronized (this.sync.lock)
        {
        	this.sync.lock.notify();
        }

        this.dialog.dismiss();

        // whereFrom must be non-null. The value "ActivityNfcTouchCopy" closes only that copy
        // screen. Any other value also closes the print-interrupt and after-menu screens through
        // their static instances, which must all be set.
        if (this.sync.whereFrom.equals("ActivityNfcTouchCopy"))
        {
            this.sync.finish();
            ActivityNfcTouchCopy.instance.finish();
        }
        else
        {
            this.sync.finish();
            ActivityNfcTouchCopyPrintInterrupt.instance.finish();
            ActivityNfcTouchCopyAfterMenu.instance.finish();
            ActivityNfcTouchCopy.instance.finish();
        }
    }
}
