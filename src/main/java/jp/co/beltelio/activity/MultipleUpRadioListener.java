/*
 * Click handler that closes its radio dialog, stores the index of the checked button in
 * defaultCopyParams[3], and rebuilds the activity's parameter list. Choosing the 2-up or 4-up
 * entry also changes other settings.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MultipleUp;
import jp.co.beltelio.alert.TrayType;

class MultipleUpRadioListener implements View.OnClickListener {

	final ActivityCopyPrepareParameterSetup activity;
	final Dialog dialog;
	final RadioGroup radioGroup;

	MultipleUpRadioListener(ActivityCopyPrepareParameterSetup activity, Dialog dialog,
			RadioGroup radioGroup) {
		this.activity = activity;
		this.dialog = dialog;
		this.radioGroup = radioGroup;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			final RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
			if (radio.isChecked()) {
				ActivityHelper.defaultCopyParams[3] = i;
				// The stored index is compared with MultipleUp ordinals, so the button order must
				// match the enum order. For 2-up or 4-up, slot 7 is set to auto magnification, and
				// an auto tray in slot 9 is replaced by tray 1.
				if ((ActivityHelper.defaultCopyParams[3] == MultipleUp.MULTIPLEUP_2UP.ordinal()) || (ActivityHelper.defaultCopyParams[3] == MultipleUp.MULTIPLEUP_4UP.ordinal())) {
					ActivityHelper.defaultCopyParams[7] = Magnification.MAGNIFICATION_AUTO.ordinal();
					if (ActivityHelper.defaultCopyParams[9] == TrayType.TRAY_AUTO.ordinal()) {
						ActivityHelper.defaultCopyParams[9] = TrayType.TRAY_1.ordinal();
					}
				}
				activity.parameterList.clear();
				activity.parameterList = activity.buildParameterList();
				activity.parameterListAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

}
