/*
 * Treats a click on the title as the system back action by calling onBackPressed on the setup
 * activity, after logging the click.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class ApplicationSetupBackListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    ApplicationSetupBackListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("ActAppSetup", "clickbtnTitle");
        this.activity.onBackPressed();
    }
}
