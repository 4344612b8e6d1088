/*
 * Closes its dialog and writes the index of the first checked radio child into slot 8 of
 * ActivityHelper.currentCopyParams. It then rebuilds the parameter items and refreshes the adapter
 * to show the change.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Apply the input.
 */
class ParameterSetupRadioListener8 implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;
    final RadioGroup group;

    ParameterSetupRadioListener8(ActivityJobHistoryParameterSetup setup,
                                 Dialog dialog, RadioGroup group) {
        super();
        this.setup = setup;
        this.dialog = dialog;
        this.group = group;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // Slot 8 is also written by ParameterSetupIdCardListener. Here the value is the button's
        // position; for example, the second button stores 1. If nothing is checked, nothing is
        // written.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                ActivityHelper.currentCopyParams[8] = i;
                // Rebuild Copy parameters list
                setup.parameterItems.clear();
                setup.parameterItems = setup.buildParameterList();
                setup.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    
}
