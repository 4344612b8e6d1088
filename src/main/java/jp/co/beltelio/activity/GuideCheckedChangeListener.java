/*
 * Mirrors the guide switch inside its dialog. Checking shows the "guide show" text and sets
 * ActivityHelper.flagGuideCopyNormal; unchecking shows the "guide hide" text and clears it. Only
 * the in-memory flag changes here, and nothing is written to preferences.
 */
package jp.co.beltelio.activity;

import android.widget.CompoundButton;
import android.widget.TextView;

class GuideCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityApplicationSetup activity;
    final TextView textView;

    GuideCheckedChangeListener(ActivityApplicationSetup activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.textView.setText(this.activity.getString(R.string.str_body_msg_guide_show));
            ActivityHelper.flagGuideCopyNormal = true;
            return;
        } else {
            this.textView.setText(this.activity.getString(R.string.str_body_msg_guide_hide));
            ActivityHelper.flagGuideCopyNormal = false;
        }
    }
}
