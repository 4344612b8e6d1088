/*
 * Sends a click on the collective IP filter screen's back button through the activity's
 * onBackPressed, the same path as the system back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

/** IPフィルタ設定の「戻る」ボタンのリスナ */
class IpFilterCollectiveBackClickListener implements View.OnClickListener {
    final ActivitySetupNetworkIpFilterCollective activity;
    IpFilterCollectiveBackClickListener(ActivitySetupNetworkIpFilterCollective activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
