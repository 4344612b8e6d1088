/*
 * Closes the collective account setup screen on click by calling finish on the activity it holds.
 */
package jp.co.beltelio.activity;

import android.view.View;

class CollectiveFinishClickListener implements View.OnClickListener {
    final ActivitySetupMultiAccountCollective activity;
    CollectiveFinishClickListener(ActivitySetupMultiAccountCollective activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.finish();
    }
}
