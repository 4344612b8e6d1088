/*
 * Checks the copy quantity typed into the dialog field and, if it is between 1 and 999, stores it
 * as copy parameter 1 and rebuilds the activity's parameter list so the adapter shows it; empty or
 * out-of-range input shows the wrong-quantity dialog instead.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class CopyCountInputListener implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	final Dialog dialog;
	final EditText input;

	CopyCountInputListener(ActivityJobHistoryParameterSetup activity, Dialog dialog, EditText input) {
		this.activity = activity;
		this.dialog = dialog;
		this.input = input;
	}
	
	@Override
	public void onClick(View v) {
        dialog.dismiss();

		if (input.getText().length() == 0) {
			activity.showWrongCopyingQtyDialog();
		} else if (Integer.parseInt(input.getText().toString()) <1 || Integer.parseInt(input.getText().toString()) > 999) {
    		activity.showWrongCopyingQtyDialog();
		} else {   // correct copy quantity
			ActivityHelper.currentCopyParams[1] = Integer.parseInt(input.getText().toString());
			
			// parameterItemsをクリアし、現在のパラメータ設定値を表示し直す
			activity.parameterItems.clear();
			activity.parameterItems = activity.buildParameterList();
			activity.adapter.notifyDataSetChanged();

		}
	}
}
