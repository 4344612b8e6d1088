/*
 * Runs when the scroll state changes. It stores the scroller's current focus x coordinate as its
 * initial x coordinate, and shows or hides the previous and next page buttons.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class ScrollChangeListener implements ScrollStateHandler {

	final ActivityCopyPrepare activity;

	ScrollChangeListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onScrollStateChanged(boolean aShowLeft, boolean aShowRight) {
		Log.e("ActCopyPrepare", "setOnScrollChanged");
		Log.e("ActCopyPrepare", "curCoodX=" + activity.horizontalScrollView.getCurFocusCoodX());
		activity.horizontalScrollView.setInitCoodX(activity.horizontalScrollView.getCurFocusCoodX());

		// Each button is made unclickable whenever it is hidden, the same rule the change-end and
		// delete-end handlers follow.
		if (aShowLeft) {
			activity.frontPageButton.setClickable(true);
			activity.frontPageButton.setVisibility(View.VISIBLE);
		} else {
			activity.frontPageButton.setClickable(false);
			activity.frontPageButton.setVisibility(View.INVISIBLE);
		}
		if (aShowRight) {
			activity.nextPageButton.setClickable(true);
			activity.nextPageButton.setVisibility(View.VISIBLE);
		} else {
			activity.nextPageButton.setClickable(false);
			activity.nextPageButton.setVisibility(View.INVISIBLE);
		}
	}
}
