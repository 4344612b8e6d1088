/*
 * Clicking the second IP octet field of the individual IP filter screen selects its whole text and
 * hides the cursor, so the next digit replaces it. An empty field is left alone.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * IPアドレス2入力フィールド選択時のOnClickListener実装
 */
class IpFilterOctet2ClickListener implements View.OnClickListener {
    final ActivitySetupNetworkIpFilterIndividual activity;

    IpFilterOctet2ClickListener(ActivitySetupNetworkIpFilterIndividual activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.ipOctet2Field.length() != 0) {
            activity.ipOctet2Field.setCursorVisible(false);
            activity.ipOctet2Field.selectAll();
        }
    }
}
