/*
 * Turns status codes posted by the sync worker into feedback on the sync screen. 1 shows a "sync
 * started" toast, 0 saves the sync results and shows them, and any other value is reported as a
 * printer error.
 */
package jp.co.beltelio.activity;

import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import jp.co.beltelio.alert.PrinterStatus;

class NfcTouchSyncHandler extends Handler
{
    final ActivityNfcTouchSync sync;

    NfcTouchSyncHandler(final ActivityNfcTouchSync field)
    {
        this.sync = field;
    }

    @Override
    public void handleMessage(final Message msg)
    {
        // The codes are checked in order, so 1 is always read as the start signal, never as an
        // error code.
        final int message = msg.what;

        // 1: sync started
        if (message == 1)
        {
            Toast.makeText(this.sync, this.sync.getResources().getString(R.string.str_msg_app_sync_start), Toast.LENGTH_SHORT).show();
        }
        else if (message != 0)
        {
            // An error saves nothing. It shows an alert with the PrinterStatus text and a toast
            // with the code in hex.
            ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
            this.sync.showAlert(PrinterStatus.getErrorMessage(this.sync.getApplicationContext(), message));
            Toast.makeText(this.sync, "Error: 0x" + Integer.toHexString(message), Toast.LENGTH_LONG).show();
        }
        else
        {
            ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
            // On success, the sync count, the NFC serial number and the after-sync flag are each
            // committed from ActivityHelper's current values before the result is shown.
            ActivityHelper.syncCountPrefs.edit().putInt("keySyncCount", ActivityHelper.syncCount).commit();
            ActivityHelper.nfcSerialPrefs.edit().putString("keyNfcSerialNumber", ActivityHelper.nfcSerialNumber).commit();
            ActivityHelper.syncCheckPrefs.edit().putBoolean("keyFlagAfterSyncCheck", true).commit();

            this.sync.showSyncResult();
        }
    }
}
