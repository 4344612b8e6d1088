/*
 * Decides what happens when copying is requested, based on whether the chosen sizes can be used.
 * Each size parameter's value is an index into ActivityHelper.guideFlags: parameter 8 for the
 * original size and parameter 10 for the supply size. From those flags it shows the ID-card guide
 * or the normal copy guide, starts the NFC copy at once, or shows an alert naming the unavailable
 * size.
 */
package jp.co.beltelio.activity;

import android.view.View;

import jp.co.beltelio.alert.AlertHelper;

class CopyStartListener implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	
	CopyStartListener(ActivityJobHistoryParameterSetup activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	
    	// Pattern 5 checks only the supply size; for example, with parameter 10 equal to 2,
    	// guideFlags[2] alone decides.
    	if (ActivityHelper.currentCopyParams[0] == 5) {     // [0]: pattern 5
			if (ActivityHelper.guideFlags[ActivityHelper.currentCopyParams[10]]) {  // 用紙サイズが使用可能だ
				activity.showIdCardGuideDialog();
			} else {
				AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_supply_size_unavailable));
			}
			
		} else if (ActivityHelper.guideFlags[ActivityHelper.currentCopyParams[8]]) { //原稿サイズが使用可能だ
			if (ActivityHelper.guideFlags[ActivityHelper.currentCopyParams[10]]) { // 用紙サイズが使用可能だ
		    	// GuideToggleListener sets this to false when its "don't show" box is ticked.
		    	if (ActivityHelper.flagGuideCopyNormal) {  // 次のコピーから表示しない がセットされていない、ガイドを表示する
		    		activity.showGuideCopyDialog();
				} else {    //そのままコピーへ
	        		activity.startNfcTouchCopy();
		    	}
				
			} else {
				//  用紙サイズが使用できない、コピーが出来ない
				AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_supply_size_unavailable));
			}
			
		} else { // 原稿サイズが使用できない、コピーが出来ない
			if (ActivityHelper.guideFlags[ActivityHelper.currentCopyParams[10]]) {   // 用紙サイズが使用可能だ
				AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_platen_size_unavailable));
	    	} else {
				AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_both_platen_supply_size_unavailable));
			}
		}
	}
}
