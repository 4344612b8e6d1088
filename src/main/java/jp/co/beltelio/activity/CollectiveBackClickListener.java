/*
 * Passes a click on the collective account setup screen's back button to that activity's
 * onBackPressed handling.
 */
package jp.co.beltelio.activity;

import android.view.View;

class CollectiveBackClickListener implements View.OnClickListener {
    final ActivitySetupMultiAccountCollective activity;
    CollectiveBackClickListener(ActivitySetupMultiAccountCollective activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.onBackPressed();
    }
}
