package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

/**
 * Runs when a drag-reorder in the gallery ends. It resets the arrow buttons, moves the dragged
 * entry to its new slot in the data arrays, saves the names and redraws the current entry.
 */
class ChangeEndListener implements ScrollEdgeListener {

	final ActivityCopyPrepare activity;

	ChangeEndListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onScrollEdgeChanged(boolean aShowLeft, boolean aShowRight) {
		Log.e("ActCopyPrepare", "setOnChangeEndListener");

		Log.e("ActCopyPrepare", "OnChangeEnd_getCurFocusPos="
				+ activity.gallery.getCurFocusPos());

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

		// Gallery positions count from 0 and data slots from 1, so gallery position 2 maps to slot
		// 3.
		ClassData.qcSwapStartPos = activity.gallery.getPrePosInChange() + 1;
		ClassData.qcSwapFinalPos = activity.gallery.getNextPosInChange() + 1;

		Log.e("ActCopyPrepare", "Data.qcSwapStartPos=" + ClassData.qcSwapStartPos);
		Log.e("ActCopyPrepare", "Data.qcSwapFinalPos=" + ClassData.qcSwapFinalPos);

		// swap data; slot 10 serves as a temporary buffer
		if (ClassData.qcSwapStartPos < ClassData.qcSwapFinalPos) {
			Log.e("ActCopyPrepare", "qcSwapStartPos < qcSwapFinalPos");

			// Moving forward with start 2 and final 5 gives a range of 3. Slots 3, 4 and 5 each
			// move down one, and the saved slot 2 lands in 5.
			int move_range = ClassData.qcSwapFinalPos - ClassData.qcSwapStartPos;

			// Slot 10 is overwritten here, so both positions must lie below 10 for the move to
			// hold.
			ClassData.arrayStrQcName[10] = ClassData.arrayStrQcName[ClassData.qcSwapStartPos];

			// Each entry carries 30 parameters, indices 0 to 29.
			for (int kk = 0; kk <= 29; kk++) {
				ClassData.arrayQcParameters[10][kk] = ClassData.arrayQcParameters[ClassData.qcSwapStartPos][kk];
			}

			for (int k = 0; k < move_range; k++) {
				ClassData.arrayStrQcName[ClassData.qcSwapStartPos + k] = ClassData.arrayStrQcName[ClassData.qcSwapStartPos + 1 + k];

				for (int kk = 0; kk <= 29; kk++) {
					ClassData.arrayQcParameters[ClassData.qcSwapStartPos + k][kk] = ClassData.arrayQcParameters[ClassData.qcSwapStartPos + k + 1][kk];
				}
			}

			ClassData.arrayStrQcName[ClassData.qcSwapFinalPos] = ClassData.arrayStrQcName[10];

			for (int kk_1 = 0; kk_1 <= 29; kk_1++) {
				ClassData.arrayQcParameters[ClassData.qcSwapFinalPos][kk_1] = ClassData.arrayQcParameters[10][kk_1];
			}

		} else if (ClassData.qcSwapStartPos > ClassData.qcSwapFinalPos) {
			Log.e("ActCopyPrepare", "qcSwapStartPos > qcSwapFinalPos");

			// Moving back with start 5 and final 2 gives a range of 3. Slots 4, 3 and 2 each move
			// up one, and the saved slot 5 lands in 2.
			int move_range = ClassData.qcSwapStartPos - ClassData.qcSwapFinalPos;

			ClassData.arrayStrQcName[10] = ClassData.arrayStrQcName[ClassData.qcSwapStartPos];

			for (int kk = 0; kk <= 29; kk++) {
				ClassData.arrayQcParameters[10][kk] = ClassData.arrayQcParameters[ClassData.qcSwapStartPos][kk];
			}

			for (int k = 0; k < move_range; k++) {
				ClassData.arrayStrQcName[ClassData.qcSwapStartPos - k] = ClassData.arrayStrQcName[ClassData.qcSwapStartPos - 1 - k];

				for (int kk = 0; kk <= 29; kk++) {
					ClassData.arrayQcParameters[ClassData.qcSwapStartPos - k][kk] = ClassData.arrayQcParameters[ClassData.qcSwapStartPos - 1 - k][kk];
				}
			}

			ClassData.arrayStrQcName[ClassData.qcSwapFinalPos] = ClassData.arrayStrQcName[10];

			for (int kk_1 = 0; kk_1 <= 29; kk_1++) {
				ClassData.arrayQcParameters[ClassData.qcSwapFinalPos][kk_1] = ClassData.arrayQcParameters[10][kk_1];
			}

		} else {
			Log.e("ActCopyPrepare", "qcSwapStartPos == qcSwapFinalPos");
		}

		// The focus is read after the move, so it names the slot the entry now holds.
		ClassData.qcCurrentPos = activity.gallery.getCurFocusPos() + 1;
		Log.e("ActCopyPrepare", "Data.qcCurrentPos=" + ClassData.qcCurrentPos);

		// Every name in slots 1 to qcCurrentSum is rewritten, because a move shifts all slots
		// between the two ends.
		for (int jj = 1; jj <= ClassData.qcCurrentSum; jj++) {
			Log.e("ActCopyPrepare", "arrayStrQcName[" + jj + "]="
					+ ClassData.arrayStrQcName[jj]);

			ClassData.qcNamePreferences.edit().putString(ClassData.qcPrefKeys[jj], ClassData.arrayStrQcName[jj]).commit();
		}

		activity.showCurrentQc();

	}
}
