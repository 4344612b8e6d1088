/*
 * Click handler that opens the custom zoom dialog through showZoomCustomDialog. Unlike
 * ParameterSetupDismissRefreshListener, it closes no dialog first.
 */
package jp.co.beltelio.activity;

import android.view.View;

class ParameterSetupRefreshListener implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;

    ParameterSetupRefreshListener(ActivityJobHistoryParameterSetup setup) {
        super();
        this.setup = setup;
    }

    public void onClick(View v) {
        setup.showZoomCustomDialog();
    }
}
