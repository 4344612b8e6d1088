/*
 * Click handler that closes its radio dialog, writes the index of the checked button into
 * defaultCopyParams[6] (the same slot RadioChoice6Listener writes), and rebuilds the activity's
 * parameter list.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class RadioChoice6OtherListener implements View.OnClickListener {

	final ActivityCopyPrepareParameterSetup activity;
	final Dialog dialog;
	final RadioGroup radioGroup;

	RadioChoice6OtherListener(ActivityCopyPrepareParameterSetup activity, Dialog dialog,
			RadioGroup radioGroup) {
		this.activity = activity;
		this.dialog = dialog;
		this.radioGroup = radioGroup;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Every child is cast to RadioButton, and the loop stops at the first checked one. If none
		// is checked, slot 6 keeps its old value and the list is not rebuilt.
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			final RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
			if (radio.isChecked()) {
				ActivityHelper.defaultCopyParams[6] = i;
				activity.parameterList.clear();
				activity.parameterList = activity.buildParameterList();
				activity.parameterListAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

}
