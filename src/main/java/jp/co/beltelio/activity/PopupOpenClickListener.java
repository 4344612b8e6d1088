/*
 * Opens the popup menu. It saves the scroller's focus x coordinate, dims the window to half
 * opacity, then asks the activity to show the popup for the clicked view.
 */
package jp.co.beltelio.activity;

import android.view.View;

class PopupOpenClickListener implements View.OnClickListener {

	final ActivityCopyPrepare activity;

	PopupOpenClickListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		ActivityHelper.spareCountAm = activity.horizontalScrollView.getCurFocusCoodX();
		activity.setWindowAlpha(0.5f);
		activity.fnPopupWindowCopyPrepare(v);
	}

}
