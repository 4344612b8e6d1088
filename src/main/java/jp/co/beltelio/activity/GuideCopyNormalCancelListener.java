/*
 * Discards an unsaved guide switch change by reloading the flag from preferences, then closes the
 * dialog and sets the setup screen's state text to the matching show or hide wording.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class GuideCopyNormalCancelListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;
    final Dialog dialog;

    GuideCopyNormalCancelListener(ActivityApplicationSetup activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The default of true makes a never-saved setting read as show. Reloading undoes toggles
        // that the checked-change listener already wrote to the shared flag.
        ActivityHelper.flagGuideCopyNormal = ActivityHelper.flagPrefs.getBoolean("keyFlagGuideCopyNormal", true);
        this.dialog.dismiss();
        if (ActivityHelper.flagGuideCopyNormal) {
            this.activity.switchGuideStateText.setText(this.activity.getString(R.string.str_body_msg_guide_show_state_of_switch));
        } else {
            this.activity.switchGuideStateText.setText(this.activity.getString(R.string.str_body_msg_guide_hide_state_of_switch));
        }
    }
}
