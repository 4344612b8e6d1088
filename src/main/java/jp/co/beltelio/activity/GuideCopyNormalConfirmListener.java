/*
 * Commits the guide flag, as toggled in the dialog, to flagPrefs. It then closes the dialog and
 * shows the matching show or hide state text on the setup screen.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class GuideCopyNormalConfirmListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;
    final Dialog dialog;

    GuideCopyNormalConfirmListener(ActivityApplicationSetup activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Cancel listeners later reload this committed value, so it becomes the new baseline that
        // an unsaved toggle reverts to.
        ActivityHelper.flagPrefs.edit().putBoolean("keyFlagGuideCopyNormal", ActivityHelper.flagGuideCopyNormal).commit();
        this.dialog.dismiss();
        if (ActivityHelper.flagGuideCopyNormal == true) {
            this.activity.switchGuideStateText.setText(this.activity.getString(R.string.str_body_msg_guide_show_state_of_switch));
        } else {
            this.activity.switchGuideStateText.setText(this.activity.getString(R.string.str_body_msg_guide_hide_state_of_switch));
        }
    }
}
