/*
 * Saves the current copy settings as a new named favourite when the name dialog is confirmed. An
 * empty or already used trimmed name is rejected with an alert. Otherwise qcCount is raised, and
 * the name, the 30 parameter values and a creation time are stored at that index in preferences,
 * the database and ActivityHelper's in-memory tables. The copy preparation screen then opens and
 * this activity finishes.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import jp.co.beltelio.alert.AlertHelper;

class FavouriteSaveListener2 implements View.OnClickListener {
	final ActivityJobHistoryParameterSetup activity;
	final Dialog dialog;
	final EditText nameInput;
	
	FavouriteSaveListener2(ActivityJobHistoryParameterSetup activity, Dialog dialog, EditText nameInput) {
		this.activity = activity;
		this.dialog = dialog;
		this.nameInput = nameInput;
	}
	
	@Override
	public void onClick(View v) {
		
		dialog.dismiss();

		// Trimming turns a name of only spaces into an empty string, so it fails the first check.
		String tmpStrFavouriteName = nameInput.getText().toString().trim();					
		Log.e("ActJhParameterSetup", "tmpStrFavouriteName=" + tmpStrFavouriteName);
		
		if (tmpStrFavouriteName.length() == 0) {  // 正しい文字を入れること
			AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_favourite_name));
			
		} else if (activity.containsTag(tmpStrFavouriteName) == true) { // お気に入りと同じタグを入れること
			AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_duplicate_favourite_name));
			
		} else {   // create a new favourite
			ActivityHelper.flagDisabled = true;
			// qcCount is raised before use, so it indexes the new favourite; e.g. 3 becomes 4, and
			// slot 4 of qcNames, qcKeyNames and qcParameterTable is written.
			ActivityHelper.qcCount = ActivityHelper.qcCount + 1;
			ActivityHelper.qcNames[ActivityHelper.qcCount] = tmpStrFavouriteName;
			// The name is kept under the key found at the same index of qcKeyNames; commit writes
			// the preference before returning.
			ActivityHelper.quickCopyNamePrefs.edit().putString(ActivityHelper.qcKeyNames[ActivityHelper.qcCount], tmpStrFavouriteName).commit();
			
			// 現在の設定値 [1]-[14] をデフォルト値 [16]-[29] にコピーする
			ActivityHelper.currentCopyParams[16] = ActivityHelper.currentCopyParams[1];
			ActivityHelper.currentCopyParams[17] = ActivityHelper.currentCopyParams[2];
			ActivityHelper.currentCopyParams[18] = ActivityHelper.currentCopyParams[3];
			ActivityHelper.currentCopyParams[19] = ActivityHelper.currentCopyParams[4];
			ActivityHelper.currentCopyParams[20] = ActivityHelper.currentCopyParams[5];
			ActivityHelper.currentCopyParams[21] = ActivityHelper.currentCopyParams[6];
			ActivityHelper.currentCopyParams[22] = ActivityHelper.currentCopyParams[7];
			ActivityHelper.currentCopyParams[23] = ActivityHelper.currentCopyParams[8];
			ActivityHelper.currentCopyParams[24] = ActivityHelper.currentCopyParams[9];
			ActivityHelper.currentCopyParams[25] = ActivityHelper.currentCopyParams[10];
			ActivityHelper.currentCopyParams[26] = ActivityHelper.currentCopyParams[11];
			ActivityHelper.currentCopyParams[27] = ActivityHelper.currentCopyParams[12];
			ActivityHelper.currentCopyParams[28] = ActivityHelper.currentCopyParams[13];
			ActivityHelper.currentCopyParams[29] = ActivityHelper.currentCopyParams[14];
			
			// お気に入りをDBに書き込み
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("create_date", System.currentTimeMillis());
			map.put("name", tmpStrFavouriteName);
			// The keys match those of the JobHistory record in JobHistoryRecordListener, except
			// that this record has create_date where that one has print_date.
			map.put("type", ActivityHelper.currentCopyParams[0]);
			map.put("current_copy_quantity", ActivityHelper.currentCopyParams[1]);
			map.put("current_two_sided", ActivityHelper.currentCopyParams[2]);
			map.put("current_pages_per_side", ActivityHelper.currentCopyParams[3]);
			map.put("current_collated", ActivityHelper.currentCopyParams[4]);
			map.put("current_original_type", ActivityHelper.currentCopyParams[5]);
			map.put("current_lighten_darken", ActivityHelper.currentCopyParams[6]);
			map.put("current_reduce_enlarge", ActivityHelper.currentCopyParams[7]);
			map.put("current_original_size", ActivityHelper.currentCopyParams[8]);
			map.put("current_paper_supply_tray", ActivityHelper.currentCopyParams[9]);
			map.put("current_supply_paper_size", ActivityHelper.currentCopyParams[10]);
			map.put("current_free_define_zoom", ActivityHelper.currentCopyParams[11]);
			map.put("current_paper_class", ActivityHelper.currentCopyParams[12]);
			map.put("current_large_image", ActivityHelper.currentCopyParams[13]);
			map.put("current_small_image", ActivityHelper.currentCopyParams[14]);
			// Index 15 is the one slot in 0..29 with no current/default pair, so it is stored only
			// once.
			map.put("id_card_copy", ActivityHelper.currentCopyParams[15]);

			// Since the copy into 16..29 ran first, each default_* value equals its current_*
			// value; e.g. a quantity of 3 is written to both current_copy_quantity and
			// default_copying_quantity.
			map.put("default_copying_quantity", ActivityHelper.currentCopyParams[16]);
			map.put("default_two_sided", ActivityHelper.currentCopyParams[17]);
			map.put("default_pages_per_side", ActivityHelper.currentCopyParams[18]);
			map.put("default_collated", ActivityHelper.currentCopyParams[19]);
			map.put("default_original_type", ActivityHelper.currentCopyParams[20]);
			map.put("default_lighten_darken", ActivityHelper.currentCopyParams[21]);
			map.put("default_reduce_enlarge", ActivityHelper.currentCopyParams[22]);
			map.put("default_original_size", ActivityHelper.currentCopyParams[23]);
			map.put("default_paper_supply_tray", ActivityHelper.currentCopyParams[24]);
			map.put("default_supply_paper_size", ActivityHelper.currentCopyParams[25]);
			map.put("default_free_define_zoom", ActivityHelper.currentCopyParams[26]);
			map.put("default_paper_class", ActivityHelper.currentCopyParams[27]);
			map.put("default_large_image", ActivityHelper.currentCopyParams[28]);
			map.put("default_small_image", ActivityHelper.currentCopyParams[29]);
			
			ActivityHelper.database.insertRecord(" NineItem ", map);


			// お気に入りの設定値としてメモリにも保存する
			for (int i = 0; i <= 29; i++) {  // [0-29],  total 30 pieces
			    // Row qcCount of qcParameterTable receives all 30 entries, including type at 0 and
			    // id_card_copy at 15, which are the same values just sent to the database.
			    ActivityHelper.qcParameterTable[ActivityHelper.qcCount][i] = ActivityHelper.currentCopyParams[i];
			}


			// Only a successful save reaches this point; both rejection paths leave the activity
			// open for another try.
			Intent intent = new Intent(activity, ActivityCopyPrepare.class);
			activity.startActivity(intent);
			activity.finish();

		}  // if Tag incorrect or duplicate
	}
}
