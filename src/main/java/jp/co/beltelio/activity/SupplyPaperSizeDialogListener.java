/*
 * Closes the paper size dialog, saves the index of the checked radio button as copy parameter 10,
 * and rebuilds the displayed parameter list.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SupplyPaperSizeDialogListener implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	final Dialog dialog;
	final RadioGroup group;

	SupplyPaperSizeDialogListener(ActivityJobHistoryParameterSetup activity, Dialog dialog, RadioGroup group) {
		this.activity = activity;
		this.dialog = dialog;
		this.group = group;
	}
	
	@Override
	public void onClick(View v) {
    	
		dialog.dismiss();
		
		//  RadioGroup 内の RadioButton を取得して，選択されている用紙サイズを判別する
		for (int n = 0; n < group.getChildCount(); n++) {
			// Each child is cast to RadioButton, so every child of the group must be one.
			RadioButton radio = (RadioButton)group.getChildAt(n);
			
			if (radio.isChecked() == true) {  //選択されている用紙サイズが対象だ
				// The child index becomes the value; e.g. the third button stores 2. If nothing is
				// checked, the loop ends and no parameter changes.
				ActivityHelper.currentCopyParams[10] = n;
				
				// parameterItemsをクリアし、現在のパラメータ設定値を表示し直す
				activity.parameterItems.clear();
				activity.parameterItems = activity.buildParameterList();
				activity.adapter.notifyDataSetChanged();
						
		        break;
			}
		}
	}
}
