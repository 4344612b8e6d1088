/*
 * Dialog button handler that wakes one thread waiting on the setup screen's shared lock and then
 * dismisses the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcTouchSetupDismissListener implements View.OnClickListener
{
    final ActivityNfcTouchSetup activity;
    final Dialog dialog;

    NfcTouchSetupDismissListener(final ActivityNfcTouchSetup field, final Dialog dialog)
    {
        this.activity = field;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        // Holding the monitor is required by notify(), which wakes at most one waiter.
        synchronized (this.activity.lock)
        {
        	this.activity.lock.notify();
        }

        this.dialog.dismiss();
    }
}
