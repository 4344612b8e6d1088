/*
 * Dialog button handler for the multi-account flow. It wakes one thread waiting on the setup
 * screen's lock, dismisses the dialog, and then also closes the individual multi-account screen.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcTouchSetupMultiAccountDismissListener implements View.OnClickListener
{
    final ActivityNfcTouchSetup activity;
    final Dialog dialog;

    NfcTouchSetupMultiAccountDismissListener(final ActivityNfcTouchSetup field, final Dialog dialog)
    {
        this.activity = field;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v)
    {
        synchronized (this.activity.lock)
        {
        	this.activity.lock.notify();
        }

        this.dialog.dismiss();
        // Uses the static activityInstance field, so that screen must have stored itself there
        // before this click.
        ActivitySetupMultiAccountIndividual.activityInstance.finish();
    }
}
