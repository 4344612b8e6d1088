/*
 * Back button handler for the NFC sync screen. While a mission thread is alive it does nothing;
 * otherwise it runs the back action and then explicitly finishes the activity.
 */
package jp.co.beltelio.activity;

import android.view.View;

class NfcTouchSyncBackClickListener implements View.OnClickListener
{
    final ActivityNfcTouchSync sync;

    NfcTouchSyncBackClickListener(final ActivityNfcTouchSync field)
    {
        this.sync = field;
    }

    @Override
    public void onClick(final View v)
    {
        if (this.sync.missionThread == null || !this.sync.missionThread.isAlive())
        {
            this.sync.onBackPressed();
            this.sync.finish();
        }
    }
}
