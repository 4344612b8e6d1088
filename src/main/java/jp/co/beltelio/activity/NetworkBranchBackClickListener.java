/*
 * Passes a click on the network branch screen's back button to that activity's onBackPressed
 * handling.
 */
package jp.co.beltelio.activity;

import android.view.View;

class NetworkBranchBackClickListener implements View.OnClickListener {
    final ActivitySetupNetworkBranch activity;
    NetworkBranchBackClickListener(ActivitySetupNetworkBranch activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.onBackPressed();
    }
}
