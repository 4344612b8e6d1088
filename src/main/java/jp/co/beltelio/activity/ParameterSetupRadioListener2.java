/*
 * Applies a radio dialog choice to slot 2 of ActivityHelper.currentCopyParams. It closes the
 * dialog, stores the index of the first checked radio child, then rebuilds the parameter items and
 * refreshes the adapter.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ParameterSetupRadioListener2 implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;
    final RadioGroup group;

    ParameterSetupRadioListener2(ActivityJobHistoryParameterSetup setup
            , Dialog dialog, RadioGroup group) {
        super();
        this.setup = setup;
        this.dialog = dialog;
        this.group = group;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // The child's position is the stored value; for example, checking the third button stores
        // 2. With nothing checked, the slot and the list stay unchanged.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                ActivityHelper.currentCopyParams[2] = i;
                // Rebuild Copy parameters list 
                setup.parameterItems.clear();
                setup.parameterItems = setup.buildParameterList();
                setup.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
