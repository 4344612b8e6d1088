package jp.co.beltelio.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;
	final Dialog guideDialog;

	DeleteConfirmClickListener(ActivityCopyPrepare aActivity,
			Dialog aGuideDialog) {
		this.activity = aActivity;
		this.guideDialog = aGuideDialog;
	}

	@Override
	public void onClick(View v) {
		guideDialog.dismiss();
		Log.e("ActCopyPrepare", "Data.qcCurrentSum=" + ClassData.qcCurrentSum);
		// The count drops only while it is above 5. At 5 or fewer the gallery still finishes the
		// delete and the row is still removed.
		if (ClassData.qcCurrentSum > 5) {
			ClassData.qcCurrentSum--;
		} else {
			Log.e("ActCopyPrepare", "preset cannot be deleted");
		}

		activity.gallery.finishDelete(Boolean.valueOf(true));
		// deleteName was set by DragListener when the item was dropped on the delete target.
		ClassData.dbHelper.deleteById(
				" NineItem ",
				ClassData.dbHelper.getIdByName(
						" NineItem ", activity.deleteName));

	}

}
