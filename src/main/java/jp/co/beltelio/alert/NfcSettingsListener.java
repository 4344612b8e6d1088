/*
 * On click, starts the system NFC settings screen by sending Settings.ACTION_NFC_SETTINGS through
 * the context stored at construction.
 */
package jp.co.beltelio.alert;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class NfcSettingsListener implements View.OnClickListener {

    final Context context;

    NfcSettingsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
