/*
 * Back button handler for the NFC touch setup screen. It goes back only when no mission thread was
 * started or the last one has ended, so a running NFC operation keeps its screen.
 */
package jp.co.beltelio.activity;

import android.view.View;

class NfcTouchSetupBackClickListener implements View.OnClickListener
{
    final ActivityNfcTouchSetup activity;

    NfcTouchSetupBackClickListener(final ActivityNfcTouchSetup field)
    {
        this.activity = field;
    }

    @Override
    public void onClick(final View v)
    {
        if (this.activity.missionThread == null || !this.activity.missionThread.isAlive())
        {
            this.activity.onBackPressed();
        }
    }
}
