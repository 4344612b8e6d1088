/*
 * Click handler for the parameter setup screen's back control. It calls onBackPressed, so it acts
 * the same as the system back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

class ParameterSetupBackListener implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;

    ParameterSetupBackListener(ActivityJobHistoryParameterSetup setup) {
        super();
        this.setup = setup;
    }

    public void onClick(View v) {
        setup.onBackPressed();
    }
}
