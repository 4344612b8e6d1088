/*
 * Click handler that cancels a parameter setup dialog by closing it. No copy parameter is written
 * and the adapter is not refreshed, so the list is unchanged.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class ParameterSetupCancelListener8 implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;

    ParameterSetupCancelListener8(ActivityJobHistoryParameterSetup setup,
                                  Dialog dialog) {
        super();
        this.setup = setup;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
