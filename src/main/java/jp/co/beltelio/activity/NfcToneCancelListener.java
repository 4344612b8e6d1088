/*
 * Discards an unsaved NFC hint tone change by reloading the flag from preferences, then closes the
 * dialog and sets the setup screen's state text to loud or mute to match.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcToneCancelListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;
    final Dialog dialog;

    NfcToneCancelListener(ActivityApplicationSetup activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A never-saved setting defaults to true (loud). Reloading undoes toggles that the
        // checked-change listener already wrote to the shared flag.
        ActivityHelper.flagNfcHintTonePlay = ActivityHelper.flagPrefs.getBoolean("keyFlagNfcHintTonePlay", true);
        this.dialog.dismiss();
        if (ActivityHelper.flagNfcHintTonePlay) {
            this.activity.switchNfcToneStateText.setText(this.activity.getString(R.string.str_body_msg_tone_loud_state_of_switch));
            return;
        } else {
            this.activity.switchNfcToneStateText.setText(this.activity.getString(R.string.str_body_msg_tone_mute_state_of_switch));
        }
    }
}
