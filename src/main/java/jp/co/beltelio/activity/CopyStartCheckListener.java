/*
 * Click handler that uses the shared copy parameters and guide flags in ActivityHelper to choose
 * one outcome: open a guide dialog, start the NFC touch copy, or show an alert naming which size
 * is unavailable. It reads slots 0, 8 and 10 of defaultCopyParams. Slots 8 and 10 are used as
 * indices into guideFlags, so their values must stay within that array's bounds.
 */
package jp.co.beltelio.activity;

import android.view.View;

import jp.co.beltelio.alert.AlertHelper;

class CopyStartCheckListener implements View.OnClickListener {

	final ActivityCopyPrepareParameterSetup activity;

	CopyStartCheckListener(ActivityCopyPrepareParameterSetup activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When slot 0 is 5, only the flag picked by slot 10 is checked. Any other value checks the
		// slot-8 flag first and then the slot-10 flag; the pair of results picks the alert text.
		if (ActivityHelper.defaultCopyParams[0] == 5) {
			// Copy check
			if (ActivityHelper.guideFlags[ActivityHelper.defaultCopyParams[10]] == true) {
				activity.showIdCardGuideDialog();
			} else {
				AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_supply_size_unavailable));
			}
		} else {
			if (ActivityHelper.guideFlags[ActivityHelper.defaultCopyParams[8]] != true) {
				if (ActivityHelper.guideFlags[ActivityHelper.defaultCopyParams[10]] == true) {
					AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_platen_size_unavailable));
				} else {
					AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_both_platen_supply_size_unavailable));
				}
			} else {
				if (ActivityHelper.guideFlags[ActivityHelper.defaultCopyParams[10]] == true) {
					// Guide flag
					if (ActivityHelper.flagGuideCopyNormal == true) {
						activity.showCopyGuideDialog();
					} else {
						activity.launchNfcTouchCopy();
					}
				} else {
					AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_supply_size_unavailable));
				}
			}
		}
	}

}
