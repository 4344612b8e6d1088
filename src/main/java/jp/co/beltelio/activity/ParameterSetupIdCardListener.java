/*
 * Applies the ID card dialog choice. After closing the dialog, it writes the ordinal of either the
 * single or the double ID card media code into slot 8 of ActivityHelper.currentCopyParams. It then
 * rebuilds the activity's parameter items and notifies the adapter so the list shows the new
 * value.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.co.beltelio.alert.MediaSize;

class ParameterSetupIdCardListener implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;
    final RadioGroup group;

    ParameterSetupIdCardListener(ActivityJobHistoryParameterSetup setup
            , Dialog dialog, RadioGroup group) {
        super();
        this.setup = setup;
        this.dialog = dialog;
        this.group = group;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // Only the first radio child is tested. Any other state, including no button checked,
        // stores the double ID card code.
        if (((RadioButton) group.getChildAt(0)).isChecked()) {
            ActivityHelper.currentCopyParams[8] =
                    MediaSize.MEDIACODE_SINGLE_ID_CARD.ordinal();
        } else {
            ActivityHelper.currentCopyParams[8] =
                    MediaSize.MEDIACODE_DOUBLE_ID_CARD.ordinal();
        }
        // Rebuild Copy parameters list
        setup.parameterItems.clear();
        setup.parameterItems = setup.buildParameterList();
        setup.adapter.notifyDataSetChanged();
    }
}
