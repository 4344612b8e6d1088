/*
 * Logs the click under "ActAppSetup" and asks the setup activity to open its NFC tone dialog
 * through showNfcToneDialog.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class NfcSwitchClickListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    NfcSwitchClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("ActAppSetup", "clickbtnSwitchNfcHintTonePlay");
        this.activity.showNfcToneDialog();
    }
}
