/*
 * Writes the same slot 6 of ActivityHelper.currentCopyParams as ParameterSetupRadioListener6. It
 * closes the dialog, stores the first checked radio child's index, then rebuilds the parameter
 * items and refreshes the adapter.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ParameterSetupRadioListener6Second implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;
    final RadioGroup group;

    ParameterSetupRadioListener6Second(ActivityJobHistoryParameterSetup setup,
                                       Dialog dialog, RadioGroup group) {
        super();
        this.setup = setup;
        this.dialog = dialog;
        this.group = group;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // The stored value is the button's position; for example, the third button gives 2. If no
        // button is checked, no write happens and the list is not rebuilt.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                ActivityHelper.currentCopyParams[6] = i ;
                // Rebuild Copy parameters list
                setup.parameterItems.clear();
                setup.parameterItems = setup.buildParameterList();
                setup.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
