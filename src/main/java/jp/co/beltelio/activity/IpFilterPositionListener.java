/*
 * Opens the individual IP filter screen for a tapped row of the collective list and passes the
 * row's position as deliverIpFilterIndex.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;

/**
 * IPフィルタ設定リストのPositionリスナ
 */
class IpFilterPositionListener extends DebouncedItemClickListener {
    final ActivitySetupNetworkIpFilterCollective activity;
    IpFilterPositionListener(ActivitySetupNetworkIpFilterCollective activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedItemClick(int position) {
        // デバッグ用
        Log.e("ActSetupNIFC", "pos=" + position);

        // Positions 0 through 10, eleven in all, are accepted, and anything else, such as -1,
        // starts nothing.
        if ((position >= 0) && (position <= 10)) {
            Intent intent = new Intent(activity, ActivitySetupNetworkIpFilterIndividual.class);
            intent.putExtra("deliverIpFilterIndex", position);
            activity.startActivity(intent);
        }
    }
}
