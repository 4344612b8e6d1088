/*
 * Decides what pressing print does for the ready quick-copy entry. It first saves the scroller's
 * focus x coordinate. It then looks up guideFlags by the platen and supply size parameters to
 * check that each size is available. If a size is unavailable it shows an alert naming that size
 * or both sizes; otherwise it proceeds.
 */
package jp.co.beltelio.activity;

import android.view.View;

import jp.co.beltelio.alert.AlertHelper;

class PrintCheckClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;

	PrintCheckClickListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		ActivityHelper.spareCountAm = activity.horizontalScrollView.getCurFocusCoodX();

		// parameter 0 selects the mode, 8 the platen size and 10 the supply size
		if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 5) {
			// In mode 5 only the supply size is checked, and an available supply opens the first
			// ID card side dialog.
			if (ActivityHelper.guideFlags[ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][10]]) {
				activity.showIdCardSide1Dialog();
			} else {
				AlertHelper.showAlert(activity, activity
						.getString(R.string.str_alert_msg_supply_size_unavailable));
			}
		} else {
			// Other modes check the platen and then the supply. With both available, the guide
			// dialog is shown first when flagGuideCopyNormal is set; otherwise copying starts
			// directly.
			if (ActivityHelper.guideFlags[ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][8]]) {
				if (ActivityHelper.guideFlags[ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][10]]) {
					if (ActivityHelper.flagGuideCopyNormal) {
						activity.showGuideDialog();
					} else {
						activity.startCopyMission();
					}
				} else {
					AlertHelper
							.showAlert(
									activity,
									activity.getString(R.string.str_alert_msg_supply_size_unavailable));
				}
			} else {
				// The platen is unavailable on this branch, so the alert text depends on whether
				// the supply size is unavailable too.
				if (ActivityHelper.guideFlags[ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][10]]) {
					AlertHelper
							.showAlert(
									activity,
									activity.getString(R.string.str_alert_msg_platen_size_unavailable));
				} else {
					AlertHelper
							.showAlert(
									activity,
									activity.getString(R.string.str_alert_msg_both_platen_supply_size_unavailable));
				}
			}
		}
	}
}
