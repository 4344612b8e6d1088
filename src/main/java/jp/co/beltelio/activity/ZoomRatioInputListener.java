/*
 * Click handler that closes its dialog and reads the typed text. A whole number from 25 to 400
 * inclusive is stored in defaultCopyParams[11] and the parameter list is rebuilt. Anything else
 * shows the wrong-zoom dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class ZoomRatioInputListener implements View.OnClickListener {

	final ActivityCopyPrepareParameterSetup activity;
	final Dialog dialog;
	final EditText editText;
	
	ZoomRatioInputListener(ActivityCopyPrepareParameterSetup activity, Dialog dialog,
			EditText editText) {
		this.activity = activity;
		this.dialog = dialog;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (editText.getText().length() == 0) {
			activity.showWrongZoomCustomDialog();
		} else if(Integer.parseInt(editText.getText().toString()) < 25 || Integer.parseInt(editText.getText().toString()) > 400){
			activity.showWrongZoomCustomDialog();
		} else {
			ActivityHelper.defaultCopyParams[11] = Integer.parseInt(editText.getText().toString()); 
			activity.parameterList.clear();
			activity.parameterList = activity.buildParameterList();
			activity.parameterListAdapter.notifyDataSetChanged();
		}
	}
}
