/*
 * Commits the NFC hint tone flag, as toggled in the dialog, to flagPrefs. It then closes the
 * dialog and shows the matching loud or mute state text on the setup screen.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class NfcToneSaveListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;
    final Dialog dialog;

    NfcToneSaveListener(ActivityApplicationSetup activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Cancel listeners reload this committed value, so it becomes the baseline that later
        // unsaved toggles revert to.
        ActivityHelper.flagPrefs.edit().putBoolean("keyFlagNfcHintTonePlay", ActivityHelper.flagNfcHintTonePlay).commit();
        this.dialog.dismiss();
        if (ActivityHelper.flagNfcHintTonePlay == true) {
            this.activity.switchNfcToneStateText.setText(this.activity.getString(R.string.str_body_msg_tone_loud_state_of_switch));
        } else {
            this.activity.switchNfcToneStateText.setText(this.activity.getString(R.string.str_body_msg_tone_mute_state_of_switch));
        }
    }
}
