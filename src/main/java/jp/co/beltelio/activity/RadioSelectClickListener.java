/*
 * Closes the guide dialog and stores the index of the checked radio button as parameter 2 of the
 * shared defaults. It then rebuilds the setup screen's parameter list and tells the adapter to
 * redraw.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class RadioSelectClickListener implements View.OnClickListener {
	final ActivityCopyPrepareParameterSetup owner;
	final Dialog guideDialog;
	final RadioGroup radioGroup;

	RadioSelectClickListener(ActivityCopyPrepareParameterSetup aOwner,
			Dialog aGuideDialog, RadioGroup aRadioGroup) {
		this.owner = aOwner;
		this.guideDialog = aGuideDialog;
		this.radioGroup = aRadioGroup;
	}

	@Override
	public void onClick(View v) {
		guideDialog.dismiss();
		// The child index itself is the stored value, so the third button gives 2. If no button is
		// checked, nothing is stored and the list is not rebuilt.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			if (((RadioButton) radioGroup.getChildAt(i)).isChecked()) {
				ActivityHelper.defaultCopyParams[2] = i;
				owner.parameterList.clear();
				owner.parameterList = owner.buildParameterList();
				owner.parameterListAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
