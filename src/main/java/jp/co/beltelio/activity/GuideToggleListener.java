/*
 * Closes the copy guide dialog, uses its "don't show" check box to decide whether the guide
 * appears next time, saves that choice, and starts the NFC copy.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

class GuideToggleListener implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	final Dialog dialog;
	final CheckBox checkBox;
	
	GuideToggleListener(ActivityJobHistoryParameterSetup activity, Dialog dialog, CheckBox checkBox) {
		this.activity = activity;
		this.dialog = dialog;
		this.checkBox = checkBox;
	}
	
	@Override
	public void onClick(View v) {
        dialog.dismiss();
        
        if (checkBox.isChecked()) {  //次のコピーから表示しない 被選択された
			ActivityHelper.flagGuideCopyNormal = false;  //ガイドを表示しない
			Log.e("ActJhParameterSetup", "DialogGuideCopyNormalHide");
		} else {  //次のコピーから表示しない は選択されていない
			ActivityHelper.flagGuideCopyNormal = true;   //次回もガイドを表示する
			Log.e("ActJhParameterSetup", "DialogGuideCopyNormalShow");
		}
			
        // Written to flagPrefs under "keyFlagGuideCopyNormal" so the choice is also kept outside
        // this static field; CopyStartListener reads the field to decide whether to show the
        // guide.
        ActivityHelper.flagPrefs.edit().putBoolean("keyFlagGuideCopyNormal", ActivityHelper.flagGuideCopyNormal).commit();
		
        activity.startNfcTouchCopy();
	}
}
