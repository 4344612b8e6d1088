/*
 * Leaves the IP address setup screen on cancel by finishing the activity, without reading or
 * changing its fields.
 */
package jp.co.beltelio.activity;

import android.view.View;

class IpAddressCancelClickListener implements View.OnClickListener {
    final ActivitySetupNetworkIpAddress activity;
    IpAddressCancelClickListener(ActivitySetupNetworkIpAddress activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        //  設定画面を離れる
        activity.finish();
    }
}
