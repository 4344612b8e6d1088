/*
 * Mirrors the NFC tone switch inside its dialog. Checking shows the loud text and sets
 * ActivityHelper.flagNfcHintTonePlay; unchecking shows the mute text and clears it. Only the
 * in-memory flag changes; nothing is written to preferences here.
 */
package jp.co.beltelio.activity;

import android.widget.CompoundButton;
import android.widget.TextView;

class ToneCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityApplicationSetup activity;
    final TextView textView;

    ToneCheckedChangeListener(ActivityApplicationSetup activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.textView.setText(this.activity.getString(R.string.str_body_msg_tone_loud));
            ActivityHelper.flagNfcHintTonePlay = true;
            return;
        } else {
            this.textView.setText(this.activity.getString(R.string.str_body_msg_tone_mute));
            ActivityHelper.flagNfcHintTonePlay = false;
        }
    }
}
