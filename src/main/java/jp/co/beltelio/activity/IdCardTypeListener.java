/*
 * Click handler for a two-choice radio dialog. It closes the dialog, writes a MediaSize ordinal
 * into defaultCopyParams[8], and then rebuilds the activity's parameter list and notifies its
 * adapter so the change is shown.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.co.beltelio.alert.MediaSize;

class IdCardTypeListener implements View.OnClickListener {

	final ActivityCopyPrepareParameterSetup activity;
	final Dialog dialog;
	final RadioGroup radioGroup;

	IdCardTypeListener(ActivityCopyPrepareParameterSetup activity, Dialog dialog,
			RadioGroup radioGroup) {
		this.activity = activity;
		this.dialog = dialog;
		this.radioGroup = radioGroup;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Only the first radio child is inspected. If it is checked, the single-card ordinal is
		// stored; in every other case the double-card ordinal is stored.
		final RadioButton radio = (RadioButton) radioGroup.getChildAt(0);
		if (radio.isChecked() == true) {
			ActivityHelper.defaultCopyParams[8] = MediaSize.MEDIACODE_SINGLE_ID_CARD
				.ordinal();
		} else {
			ActivityHelper.defaultCopyParams[8] = MediaSize.MEDIACODE_DOUBLE_ID_CARD
				.ordinal();
		}
		activity.parameterList.clear();
		activity.parameterList = activity.buildParameterList();
		activity.parameterListAdapter.notifyDataSetChanged();
	}

}
