/*
 * Dismisses the tray selection dialog, stores the checked button's position as copy parameter 9,
 * and refreshes the parameter list shown by the activity.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SupplyTrayDialogListener implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	final Dialog dialog;
	final RadioGroup group;

	SupplyTrayDialogListener(ActivityJobHistoryParameterSetup activity, Dialog dialog, RadioGroup group) {
		this.activity = activity;
		this.dialog = dialog;
		this.group = group;
	}
	
	@Override
	public void onClick(View v) {
    	
		dialog.dismiss();
		
		//  RadioGroup 内の RadioButton を取得して，選択されている給紙トレイを判別する
		for (int n = 0; n < group.getChildCount(); n++) {
			// The cast requires every child of the group to be a RadioButton.
			RadioButton radio = (RadioButton)group.getChildAt(n);
			
			if (radio.isChecked() == true) {  //選択されている給紙トレイが対象だ
				// The button's position is the stored tray value; e.g. the first button stores 0.
				// The loop stops at the first checked button, and with none checked nothing
				// changes.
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
