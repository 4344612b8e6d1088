/*
 * Routes a debounced tap in the network branch list: row 0 opens IP address setup, and any other
 * row opens the IP filter list screen.
 */
package jp.co.beltelio.activity;

import android.content.Intent;

class NetworkBranchItemSelectListener extends DebouncedItemClickListener {
    final ActivitySetupNetworkBranch activity;
    NetworkBranchItemSelectListener(ActivitySetupNetworkBranch activity) { this.activity = activity; }
    @Override public void onDebouncedItemClick(int position) {
        if (position == 0) {
            activity.startActivity(new Intent(activity, ActivitySetupNetworkIpAddress.class));
        } else {
            activity.startActivity(new Intent(activity, ActivitySetupNetworkIpFilterCollective.class));
        }
    }
}
