/*
 * Applies the Multiple Up dialog choice. After closing the dialog, it stores the index of the
 * first checked radio child in slot 3 of ActivityHelper.currentCopyParams. A 2-up or 4-up choice
 * also forces other slots, and then the parameter list is rebuilt and the adapter refreshed.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MultipleUp;
import jp.co.beltelio.alert.TrayType;

/*
*  Applies the choice made in the Multiple Up dialog
 */
class ParameterSetupMultipleUpListener implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;
    final RadioGroup group;

    ParameterSetupMultipleUpListener(ActivityJobHistoryParameterSetup setup
            , Dialog dialog, RadioGroup group) {
        super();
        this.setup = setup;
        this.dialog = dialog;
        this.group = group;
    }

    public void onClick(View v) {
        dialog.dismiss();
        // The child index itself is stored, so the radio order must match the MultipleUp ordinals.
        // If nothing is checked, no slot changes and the list is not rebuilt.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                ActivityHelper.currentCopyParams[3] = i;
                if (ActivityHelper.currentCopyParams[3] ==
                        MultipleUp.MULTIPLEUP_2UP.ordinal()
                    || ActivityHelper.currentCopyParams[3] ==
                    MultipleUp.MULTIPLEUP_4UP.ordinal()) {
                    // For 2-up or 4-up, slot 7 is set to automatic magnification whatever value it
                    // held before.
                    ActivityHelper.currentCopyParams[7] =
                            Magnification.MAGNIFICATION_AUTO.ordinal();
                    // An automatic tray in slot 9 is replaced by tray 1; any other tray already
                    // chosen is kept.
                    if (ActivityHelper.currentCopyParams[9] ==
                            TrayType.TRAY_AUTO.ordinal()) {
                        ActivityHelper.currentCopyParams[9] =
                                TrayType.TRAY_1.ordinal();
                    }
                }
                // Rebuild Copy parameters list
                setup.parameterItems.clear();
                setup.parameterItems = setup.buildParameterList();
                setup.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
