/*
 * Accepts the number typed into the two-digit dialog as the copy quantity for the ready entry. The
 * dialog closes first. Empty text or a value outside 1 to 999 shows the wrong-quantity dialog. A
 * valid value updates the button label, parameter 1 of the ready row, and the
 * current_copy_quantity field of the matching database row.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class QuantityConfirmClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;
	final Dialog twoDigitDialog;
	final EditText editText;

	QuantityConfirmClickListener(ActivityCopyPrepare aActivity,
			Dialog aTwoDigitDialog, EditText aEditText) {
		this.activity = aActivity;
		this.twoDigitDialog = aTwoDigitDialog;
		this.editText = aEditText;
	}

	@Override
	public void onClick(View v) {
		twoDigitDialog.dismiss();

		if (editText.getText().length() == 0) {
			activity.showWrongQuantityDialog();

		} else if (Integer.parseInt(editText.getText().toString()) < 1
				|| Integer.parseInt(editText.getText().toString()) > 999) {
			activity.showWrongQuantityDialog();

		} else {
			activity.copyingQtyButton.setText(editText.getText().toString());
			ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][1] = Integer
					.parseInt(editText.getText().toString());
			
			// The stored row is loaded into qcParameterMap first, so the update is built from its
			// current fields with only the quantity replaced; entering 12 puts 12 in both the
			// table and the row.
			ActivityHelper.qcParameterMap = ActivityHelper.database.queryById(
					" NineItem ",
					ActivityHelper.database.findIdByName(
							" NineItem ",
							ActivityHelper.qcNames[ActivityHelper.qcReadyState]));
					
			ActivityHelper.qcParameterMap.put("current_copy_quantity",
					ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][1]);
								
			ActivityHelper.database.updateField(
					" NineItem ",
					"current_copy_quantity",
					ActivityHelper.database.findIdByName(
							" NineItem ",
							ActivityHelper.qcNames[ActivityHelper.qcReadyState]),
					ActivityHelper.qcParameterMap);

			activity.refreshQcDisplay();
		}

	}
}
