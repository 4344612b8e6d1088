/*
 * Sends a click on the individual IP filter screen's back button through the activity's
 * onBackPressed, the same path as the system back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

/** IPフィルタ個別設定画面の「戻る」ボタンのリスナ */
class IpFilterIndividualBackClickListener implements View.OnClickListener {
    final ActivitySetupNetworkIpFilterIndividual activity;

    IpFilterIndividualBackClickListener(ActivitySetupNetworkIpFilterIndividual activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
