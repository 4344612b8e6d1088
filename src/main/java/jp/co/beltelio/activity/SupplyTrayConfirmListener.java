/*
 * Closes the tray dialog, saves the index of the checked radio button as copy parameter 9, and
 * rebuilds the displayed parameter list.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SupplyTrayConfirmListener implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	final Dialog dialog;
	final RadioGroup group;

	SupplyTrayConfirmListener(ActivityJobHistoryParameterSetup activity, Dialog dialog, RadioGroup group) {
		this.activity = activity;
		this.dialog = dialog;
		this.group = group;
	}
	
	@Override
	public void onClick(View v) {
    	
		dialog.dismiss();
		
		//  RadioGroup 内の RadioButton を取得して，選択されている給紙トレイを判別する
		for (int n = 0; n < group.getChildCount(); n++) {
			// Every child of the group must be a RadioButton, because each one is cast before it
			// is checked.
			RadioButton radio = (RadioButton)group.getChildAt(n);
			
			if (radio.isChecked() == true) {  //選択されている給紙トレイが対象だ
				// For example, with the second button checked n is 1, so parameter 9 becomes 1; if
				// no button is checked, nothing is stored or refreshed.
				ActivityHelper.currentCopyParams[9] = n;
				
				// parameterItemsをクリアし、現在のパラメータ設定値を表示し直す
				activity.parameterItems.clear();
				activity.parameterItems = activity.buildParameterList();
				activity.adapter.notifyDataSetChanged();
				
		        break;
			}
		}
	}
}
