/*
 * Closes the individual IP filter screen by calling finish directly, unlike the back listener,
 * which goes through onBackPressed.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * IPフィルタ個別設定閉じるボタンリスナー
 */
class IpFilterCloseClickListener implements View.OnClickListener {
    final ActivitySetupNetworkIpFilterIndividual activity;

    IpFilterCloseClickListener(ActivitySetupNetworkIpFilterIndividual activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
