/*
 * Applies a radio dialog choice to slot 4 of ActivityHelper.currentCopyParams. It closes the
 * dialog, records the first checked child's index, then rebuilds the parameter items and refreshes
 * the adapter.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ParameterSetupRadioListener4 implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;
    final RadioGroup group;

    ParameterSetupRadioListener4(ActivityJobHistoryParameterSetup setup
            , Dialog dialog, RadioGroup group) {
        super();
        this.setup = setup;
        this.dialog = dialog;
        this.group = group;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // Button order sets the value; for example, the first button stores 0. If no button is
        // checked, the loop ends without writing the slot or rebuilding the list.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                ActivityHelper.currentCopyParams[4] = i;
                // Rebuild Copy parameters list
                setup.parameterItems.clear();
                setup.parameterItems = setup.buildParameterList();
                setup.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
