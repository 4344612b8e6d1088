/*
 * Confirms deletion of a favourite. It closes the dialog, lowers the shared entry count, lets the
 * scroller finish the drop as a deletion, and removes the database row found by the activity's
 * favouriteName.
 */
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
		Log.e("ActCopyPrepare", "Data.qcCurrentSum=" + ActivityHelper.qcCount);
		// At 5 or below the count is kept, so qcCount 5 stays 5, yet the scroller update and
		// database delete below still run.
		if (ActivityHelper.qcCount > 5) {
			ActivityHelper.qcCount--;
		} else {
			Log.e("ActCopyPrepare", "preset cannot be deleted");
		}

		activity.horizontalScrollView.updateAfterDrop(Boolean.valueOf(true));
		ActivityHelper.database.deleteById(
				" NineItem ",
				ActivityHelper.database.findIdByName(
						" NineItem ", activity.favouriteName));

	}

}
