/*
 * Dialog button handler that releases a mission thread blocked on the setup screen's lock and then
 * closes the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcTouchSetupDismissClickListener implements View.OnClickListener
{
    final ActivityNfcTouchSetup activity;
    final Dialog dialog;

    NfcTouchSetupDismissClickListener(final ActivityNfcTouchSetup field, final Dialog dialog)
    {
        this.activity = field;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        // The monitor is held only for the notify call, so the dialog is dismissed after the lock
        // is released.
        synchronized (this.activity.lock)
        {
        	this.activity.lock.notify();
        }

        this.dialog.dismiss();
    }
}
