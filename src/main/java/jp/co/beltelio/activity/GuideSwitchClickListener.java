/*
 * Logs the click under "ActAppSetup" and asks the setup activity to open its guide switch dialog
 * through showGuideSwitchDialog.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class GuideSwitchClickListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    GuideSwitchClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("ActAppSetup", "clickbtnSwitchGuideCopyNormal");
        this.activity.showGuideSwitchDialog();
    }
}
