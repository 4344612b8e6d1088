/*
 * Applies a radio dialog choice to slot 3 of ActivityHelper.currentCopyParams. It closes the
 * dialog, stores the first checked child's index, then rebuilds the parameter items and refreshes
 * the adapter.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ParameterSetupRadioListener3 implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;
    final RadioGroup group;

    ParameterSetupRadioListener3(ActivityJobHistoryParameterSetup setup
            , Dialog dialog, RadioGroup group) {
        super();
        this.setup = setup;
        this.dialog = dialog;
        this.group = group;

    }

    public void onClick(View v) {
        dialog.dismiss();
        // The index is stored as is; for example, the second button gives 1. No other slot is
        // adjusted here, and with nothing checked the list is left alone.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                ActivityHelper.currentCopyParams[3] = i;
                // Rebuild Copy parameters list
                setup.parameterItems.clear();
                setup.parameterItems = setup.buildParameterList();
                setup.adapter.notifyDataSetChanged();
                break;
            }
        }

    }

}
