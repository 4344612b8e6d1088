/*
 * Click handler built on DebouncedClickListener; each click that reaches onDebouncedClick makes
 * the scroller load the previous page.
 */
package jp.co.beltelio.activity;

import android.view.View;

class ResetPositionClickListener extends DebouncedClickListener {


	final ActivityCopyPrepare activity;

	ResetPositionClickListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onDebouncedClick(View aCurrentView) {
		activity.horizontalScrollView.loadPrePage();
	}
}
