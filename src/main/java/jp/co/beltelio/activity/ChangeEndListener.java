/*
 * Reacts when the horizontal scroller finishes moving a quick-copy item to a new place. It updates
 * the previous and next page buttons and converts the scroller's zero-based before and after
 * positions into one-based slots. It then moves the name and its 30 parameters from the start slot
 * to the final slot, shifting the entries in between by one. Finally it records the focused slot
 * as the ready entry, writes the names in slots 1 to qcCount into preferences, and asks the
 * activity to redraw.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class ChangeEndListener implements ScrollEdgeListener {

	final ActivityCopyPrepare activity;

	ChangeEndListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onScrollEdgeChanged(boolean aShowLeft, boolean aShowRight) {
		Log.e("ActCopyPrepare", "setOnChangeEndListener");

		Log.e("ActCopyPrepare", "OnChangeEnd_getCurFocusPos="
				+ activity.horizontalScrollView.getCurFocusPos());

		// A hidden page button is also made unclickable, so an invisible button cannot take taps.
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

		// Scroller positions start at 0 while the shared tables start at 1, hence the +1; moving
		// the first item to the third gives start 1 and final 3.
		ActivityHelper.qcSwapStartPos = activity.horizontalScrollView.getPrePosInChange() + 1;
		ActivityHelper.qcSwapFinalPos = activity.horizontalScrollView.getNextPosInChange() + 1;

		Log.e("ActCopyPrepare", "Data.qcSwapStartPos=" + ActivityHelper.qcSwapStartPos);
		Log.e("ActCopyPrepare", "Data.qcSwapFinalPos=" + ActivityHelper.qcSwapFinalPos);

		// swap data; slot 10 serves as a temporary buffer
		if (ActivityHelper.qcSwapStartPos < ActivityHelper.qcSwapFinalPos) {
			Log.e("ActCopyPrepare", "qcSwapStartPos < qcSwapFinalPos");

			// Forward move: start 2 and final 5 give move_range 3. Slot 2 is saved to slot 10,
			// slots 3, 4 and 5 shift down into 2, 3 and 4, and the saved entry lands in slot 5.
			int move_range = ActivityHelper.qcSwapFinalPos - ActivityHelper.qcSwapStartPos;

			ActivityHelper.qcNames[10] = ActivityHelper.qcNames[ActivityHelper.qcSwapStartPos];

			// Each parameter row holds 30 values, indices 0 to 29, copied one by one.
			for (int kk = 0; kk <= 29; kk++) {
				ActivityHelper.qcParameterTable[10][kk] = ActivityHelper.qcParameterTable[ActivityHelper.qcSwapStartPos][kk];
			}

			for (int k = 0; k < move_range; k++) {
				ActivityHelper.qcNames[ActivityHelper.qcSwapStartPos + k] = ActivityHelper.qcNames[ActivityHelper.qcSwapStartPos + 1 + k];

				for (int kk = 0; kk <= 29; kk++) {
					ActivityHelper.qcParameterTable[ActivityHelper.qcSwapStartPos + k][kk] = ActivityHelper.qcParameterTable[ActivityHelper.qcSwapStartPos + k + 1][kk];
				}
			}

			ActivityHelper.qcNames[ActivityHelper.qcSwapFinalPos] = ActivityHelper.qcNames[10];

			for (int kk_1 = 0; kk_1 <= 29; kk_1++) {
				ActivityHelper.qcParameterTable[ActivityHelper.qcSwapFinalPos][kk_1] = ActivityHelper.qcParameterTable[10][kk_1];
			}

		} else if (ActivityHelper.qcSwapStartPos > ActivityHelper.qcSwapFinalPos) {
			Log.e("ActCopyPrepare", "qcSwapStartPos > qcSwapFinalPos");

			// Backward move: start 5 and final 2 give move_range 3. Slot 5 is saved, slots 4, 3
			// and 2 shift up into 5, 4 and 3, and the saved entry goes to slot 2. Walking from the
			// top down reads each slot before it is overwritten.
			int move_range = ActivityHelper.qcSwapStartPos - ActivityHelper.qcSwapFinalPos;

			ActivityHelper.qcNames[10] = ActivityHelper.qcNames[ActivityHelper.qcSwapStartPos];

			for (int kk = 0; kk <= 29; kk++) {
				ActivityHelper.qcParameterTable[10][kk] = ActivityHelper.qcParameterTable[ActivityHelper.qcSwapStartPos][kk];
			}

			for (int k = 0; k < move_range; k++) {
				ActivityHelper.qcNames[ActivityHelper.qcSwapStartPos - k] = ActivityHelper.qcNames[ActivityHelper.qcSwapStartPos - 1 - k];

				for (int kk = 0; kk <= 29; kk++) {
					ActivityHelper.qcParameterTable[ActivityHelper.qcSwapStartPos - k][kk] = ActivityHelper.qcParameterTable[ActivityHelper.qcSwapStartPos - 1 - k][kk];
				}
			}

			ActivityHelper.qcNames[ActivityHelper.qcSwapFinalPos] = ActivityHelper.qcNames[10];

			for (int kk_1 = 0; kk_1 <= 29; kk_1++) {
				ActivityHelper.qcParameterTable[ActivityHelper.qcSwapFinalPos][kk_1] = ActivityHelper.qcParameterTable[10][kk_1];
			}

		} else {
			Log.e("ActCopyPrepare", "qcSwapStartPos == qcSwapFinalPos");
		}

		// Set after the reorder, so the ready slot points at the focused item's new place.
		ActivityHelper.qcReadyState = activity.horizontalScrollView.getCurFocusPos() + 1;
		Log.e("ActCopyPrepare", "Data.qcCurrentPos=" + ActivityHelper.qcReadyState);

		// Only names are persisted here; each commit writes the preference synchronously.
		for (int jj = 1; jj <= ActivityHelper.qcCount; jj++) {
			Log.e("ActCopyPrepare", "arrayStrQcName[" + jj + "]="
					+ ActivityHelper.qcNames[jj]);

			ActivityHelper.quickCopyNamePrefs.edit().putString(ActivityHelper.qcKeyNames[jj], ActivityHelper.qcNames[jj]).commit();
		}

		activity.refreshQcDisplay();

	}
}
