/*
 * Dismisses the guide dialog after telling the scroller to finish its pending drop with false,
 * whereas DeleteConfirmClickListener passes true when a deletion is confirmed.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;
	final Dialog guideDialog;

	ClearSelectionClickListener(ActivityCopyPrepare aActivity,
			Dialog aGuideDialog) {
		this.activity = aActivity;
		this.guideDialog = aGuideDialog;
	}

	@Override
	public void onClick(View v) {
		activity.horizontalScrollView.updateAfterDrop(Boolean.valueOf(false));
		guideDialog.dismiss();		
	}
}
