/*
 * Click handler that opens the favourite-creation dialog unless ActivityHelper.qcCount equals 9,
 * in which case it shows the exceed-maximum alert instead. The count is only read here.
 */
package jp.co.beltelio.activity;

import android.view.View;

import jp.co.beltelio.alert.AlertHelper;

// Confirm favourite limit
class FavouriteLimitCheckListener implements View.OnClickListener {

	final ActivityCopyPrepareParameterSetup activity;

	FavouriteLimitCheckListener(ActivityCopyPrepareParameterSetup activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(ActivityHelper.qcCount == 9) {
			AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_exceed_max_volume_of_favourite));
		} else {
			activity.showFavouriteCreateDialog();
		}		
	}

}
