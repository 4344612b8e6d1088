/*
 * Click handler for adding a favourite. When ActivityHelper.qcCount is 9 it shows an alert saying
 * the favourite limit is reached; otherwise it opens the create dialog.
 */
package jp.co.beltelio.activity;

import android.view.View;

import jp.co.beltelio.alert.AlertHelper;

class ParameterSetupFavouriteListener implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;

    ParameterSetupFavouriteListener(ActivityJobHistoryParameterSetup setup) {
        super();
        this.setup = setup;
    }

    public void onClick(View v) {
        // Only an exact count of 9 blocks the create dialog. For example, a count of 8 still opens
        // it.
        if (ActivityHelper.qcCount == 9) {
            AlertHelper.showAlert(setup,
                    setup.getString(
                            R.string.str_alert_msg_exceed_max_volume_of_favourite)
            );
        } else {
            setup.showFavouriteCreateDialog();
        }
    }
}
