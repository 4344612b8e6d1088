/*
 * Debounced list-item handler that opens a different item dialog on the activity for each value 1
 * to 5 of defaultCopyParams[0], passing the clicked position on unchanged.
 */
package jp.co.beltelio.activity;

import android.util.Log;

class CopyTypeListItemClickListener extends DebouncedItemClickListener {
	
	final ActivityCopyPrepareParameterSetup activity;
	
	CopyTypeListItemClickListener(ActivityCopyPrepareParameterSetup activity) {
		this.activity = activity;
	}

	@Override
	public void onDebouncedItemClick(int position) {
		// Every click is logged at error level with its position before dispatch. A value outside
		// 1 to 5 only logs an error and opens no dialog.
		Log.e("ActCpParameterSetup", "ListClickPos=" + position);
		if (ActivityHelper.defaultCopyParams[0] == 1) {
			Log.e("ActCpParameterSetup", "typeNormalCopy");
			activity.showItemDialog(position);
		} else if (ActivityHelper.defaultCopyParams[0] == 2) {
			Log.e("ActCpParameterSetup", "typeA3ToA4Copy");
			activity.showItemDialogShort(position);
		} else if (ActivityHelper.defaultCopyParams[0] == 3) {
			Log.e("ActCpParameterSetup", "typeA4ToA3Copy");
			activity.showItemDialogSimple(position);
		} else if (ActivityHelper.defaultCopyParams[0] == 4) {
			Log.e("ActCpParameterSetup", "typeDup2upCopy");
			activity.showItemDialogFull(position);
		} else if (ActivityHelper.defaultCopyParams[0] == 5) {
			Log.e("ActCpParameterSetup", "typeIdCardCopy");
			activity.showItemDialogToner(position);
		} else {
			// Illegal state
			Log.e("ActCpParameterSetup", "Error!");
		}		
	}

}
