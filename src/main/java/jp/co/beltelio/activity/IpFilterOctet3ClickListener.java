/*
 * Clicking the third IP octet field of the individual IP filter screen selects its whole text and
 * hides the cursor, so the next digit replaces it. An empty field is left alone.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * IPアドレス3入力フィールド選択時のOnClickListener実装
 */
class IpFilterOctet3ClickListener implements View.OnClickListener {
    final ActivitySetupNetworkIpFilterIndividual activity;

    IpFilterOctet3ClickListener(ActivitySetupNetworkIpFilterIndividual activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.ipOctet3Field.length() != 0) {
            activity.ipOctet3Field.setCursorVisible(false);
            activity.ipOctet3Field.selectAll();
        }
    }
}
