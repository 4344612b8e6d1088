/*
 * Empties the four IP octet fields of the individual IP filter screen, from the fourth to the
 * first. Each setText also fires any TextWatcher attached to that field.
 */
package jp.co.beltelio.activity;

import android.view.View;

/** IPフィールド クリアボタンのリスナー */
class ClearIpFieldsClickListener implements View.OnClickListener {
    final ActivitySetupNetworkIpFilterIndividual activity;
    ClearIpFieldsClickListener(ActivitySetupNetworkIpFilterIndividual activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ipOctet4Field.setText("");
        activity.ipOctet3Field.setText("");
        activity.ipOctet2Field.setText("");
        activity.ipOctet1Field.setText("");
    }
}
