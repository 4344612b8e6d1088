package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

/**
 * Runs when a delete ends in the gallery. It resets the arrows, closes the gap in the data arrays,
 * saves the names and redraws.
 */
class DeleteEndListener implements ScrollEdgeObserver {

	final ActivityCopyPrepare activity;

	DeleteEndListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onScrollEdgeUpdated(boolean aShowLeft, boolean aShowRight) {
		Log.e("ActCopyPrepare", "setOnDeletEndListener");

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
		ClassData.qcMarkDelPos = activity.gallery.getDeletPosBefore() + 1;
		ClassData.qcCurrentPos = activity.gallery.getCurFocusPos() + 1;

		Log.e("ActCopyPrepare", "Data.qcMarkDelPos= " + ClassData.qcMarkDelPos);
		Log.e("ActCopyPrepare", "Data.qcCurrentPos= " + ClassData.qcCurrentPos);
		Log.e("ActCopyPrepare", "getDeletPosBefore = "
				+ activity.gallery.getDeletPosBefore());
		Log.e("ActCopyPrepare", "getDeletPos       = "
				+ activity.gallery.getDeletPos());

		for (int tt = 0; tt < ClassData.qcCurrentSum; tt++) {
			Log.e("ActCopyPrepare", "OnDeletEnd_mTexts[" + tt + "]="
					+ (String) activity.galleryTexts.get(tt));

		}

		// With qcCurrentSum 6 and the deleted slot 3, the range is 4. Slots 4 to 7 copy into 3 to
		// 6, so slot qcCurrentSum+1 is read.
		int move_range = (ClassData.qcCurrentSum + 1) - ClassData.qcMarkDelPos;

		// shift the entries after the deleted one forward
		if (ClassData.qcMarkDelPos < ClassData.qcCurrentSum + 1) {
			for (int k = 0; k < move_range; k++) {
				ClassData.arrayStrQcName[ClassData.qcMarkDelPos + k] = ClassData.arrayStrQcName[ClassData.qcMarkDelPos
						+ 1 + k];

				for (int kk = 0; kk <= 29; kk++) {
					ClassData.arrayQcParameters[ClassData.qcMarkDelPos + k][kk] = ClassData.arrayQcParameters[ClassData.qcMarkDelPos
							+ 1 + k][kk];
				}
			}
		}

		// Every slot from 1 to qcCurrentSum is saved, since all slots after the deleted one have
		// shifted.
		for (int jj = 1; jj <= ClassData.qcCurrentSum; jj++) {
			Log.e("ActCopyPrepare", "arrayStrQcName[" + jj + "]="
					+ ClassData.arrayStrQcName[jj]);

			ClassData.qcNamePreferences.edit().putString(ClassData.qcPrefKeys[jj],
					ClassData.arrayStrQcName[jj]).commit();
		}

		activity.showCurrentQc();
	}
}
