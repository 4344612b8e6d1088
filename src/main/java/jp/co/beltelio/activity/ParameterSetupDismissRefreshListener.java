/*
 * Click handler that closes the current dialog and then opens the custom zoom dialog through
 * showZoomCustomDialog. Closing first means the new dialog does not open on top of the old one.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class ParameterSetupDismissRefreshListener implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;

    ParameterSetupDismissRefreshListener(ActivityJobHistoryParameterSetup setup
            , Dialog dialog) {
        super();
        this.setup = setup;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
        setup.showZoomCustomDialog();
    }
}
