/*
 * Logs the tap and passes it to the version information activity's back handling, as the back key
 * would.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class VersionInfoBackListener implements View.OnClickListener {

    VersionInfoBackListener(ActivityVersionInformation act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Log.e("ActVerInfo", "click_btnTitle");

        activity.onBackPressed();
    }

    final ActivityVersionInformation activity;
}
