/*
 * Runs when the scroller finishes removing a quick-copy item. It refreshes the page buttons and
 * converts the scroller's zero-based deleted and focused positions into one-based slots. It closes
 * the gap by shifting each later name and 30-value parameter row down one slot. It then stores
 * names 1 to qcCount in preferences and redraws.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class DeleteEndListener implements ScrollEdgeObserver {

	final ActivityCopyPrepare activity;

	DeleteEndListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onScrollEdgeUpdated(boolean aShowLeft, boolean aShowRight) {
		Log.e("ActCopyPrepare", "setOnDeletEndListener");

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
		// Both positions are converted from the scroller's zero-based indices to the one-based
		// slots of the shared tables.
		ActivityHelper.qcMarkDelPos = activity.horizontalScrollView.getDeletPosBefore() + 1;
		ActivityHelper.qcReadyState = activity.horizontalScrollView.getCurFocusPos() + 1;

		Log.e("ActCopyPrepare", "Data.qcMarkDelPos= " + ActivityHelper.qcMarkDelPos);
		Log.e("ActCopyPrepare", "Data.qcCurrentPos= " + ActivityHelper.qcReadyState);
		Log.e("ActCopyPrepare", "getDeletPosBefore = "
				+ activity.horizontalScrollView.getDeletPosBefore());
		Log.e("ActCopyPrepare", "getDeletPos       = "
				+ activity.horizontalScrollView.getDeletPos());

		// presetNames is zero-based, so the log walks indices 0 to qcCount - 1.
		for (int tt = 0; tt < ActivityHelper.qcCount; tt++) {
			Log.e("ActCopyPrepare", "OnDeletEnd_mTexts[" + tt + "]="
					+ (String) activity.presetNames.get(tt));

		}

		// With qcCount 6 and deleted slot 3, move_range is 4, so slots 4 to 7 are copied into
		// slots 3 to 6.
		int move_range = (ActivityHelper.qcCount + 1) - ActivityHelper.qcMarkDelPos;

		// shift the entries after the deleted one forward
		if (ActivityHelper.qcMarkDelPos < ActivityHelper.qcCount + 1) {
			for (int k = 0; k < move_range; k++) {
				ActivityHelper.qcNames[ActivityHelper.qcMarkDelPos + k] = ActivityHelper.qcNames[ActivityHelper.qcMarkDelPos
						+ 1 + k];

				for (int kk = 0; kk <= 29; kk++) {
					ActivityHelper.qcParameterTable[ActivityHelper.qcMarkDelPos + k][kk] = ActivityHelper.qcParameterTable[ActivityHelper.qcMarkDelPos
							+ 1 + k][kk];
				}
			}
		}

		for (int jj = 1; jj <= ActivityHelper.qcCount; jj++) {
			Log.e("ActCopyPrepare", "arrayStrQcName[" + jj + "]="
					+ ActivityHelper.qcNames[jj]);

			ActivityHelper.quickCopyNamePrefs.edit().putString(ActivityHelper.qcKeyNames[jj],
					ActivityHelper.qcNames[jj]).commit();
		}

		activity.refreshQcDisplay();
	}
}
