package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

/**
 * After a scroll, the current offset becomes the gallery's new initial offset and the arrows are
 * updated.
 */
class ScrollChangeListener implements ScrollStateHandler {

	final ActivityCopyPrepare activity;

	ScrollChangeListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onScrollStateChanged(boolean aShowLeft, boolean aShowRight) {
		Log.e("ActCopyPrepare", "setOnScrollChanged");
		Log.e("ActCopyPrepare", "curCoodX=" + activity.gallery.getCurFocusCoodX());
		activity.gallery.setInitCoodX(activity.gallery.getCurFocusCoodX());

		// Each arrow is both hidden and made unclickable together, so its visible state and its
		// click state always match.
		if (aShowLeft) {
			activity.btnLeft.setClickable(true);
			activity.btnLeft.setVisibility(View.VISIBLE);
		} else {
			activity.btnLeft.setClickable(false);
			activity.btnLeft.setVisibility(View.INVISIBLE);
		}
		if (aShowRight) {
			activity.btnRight.setClickable(true);
			activity.btnRight.setVisibility(View.VISIBLE);
		} else {
			activity.btnRight.setClickable(false);
			activity.btnRight.setVisibility(View.INVISIBLE);
		}
	}
}
