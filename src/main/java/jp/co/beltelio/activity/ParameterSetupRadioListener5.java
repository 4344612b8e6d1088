/*
 * Applies a radio dialog choice to slot 5 of ActivityHelper.currentCopyParams. It closes the
 * dialog, saves the index of the first checked child, then rebuilds the parameter items and
 * refreshes the adapter.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ParameterSetupRadioListener5 implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;
    final RadioGroup group;

    ParameterSetupRadioListener5(ActivityJobHistoryParameterSetup setup
            , Dialog dialog, RadioGroup group) {
        super();
        this.setup = setup;
        this.dialog = dialog;
        this.group = group;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // The saved value is the button's position; for example, the fourth button stores 3. With
        // no button checked, nothing is written and the list is not rebuilt.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                ActivityHelper.currentCopyParams[5] = i;
                // Rebuild Copy parameters list
                setup.parameterItems.clear();
                setup.parameterItems = setup.buildParameterList();
                setup.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
