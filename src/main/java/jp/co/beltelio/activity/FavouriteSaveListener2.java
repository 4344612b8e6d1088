package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import jp.co.beltelio.alert.AlertHelper;

/**
 * Saves the current settings as a new favourite under the typed name, then opens
 * ActivityCopyPrepare. An empty or duplicate name only shows an alert and stays here.
 */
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

		// The name is trimmed, so a name of only spaces counts as empty.
		String tmpStrFavouriteName = nameInput.getText().toString().trim();					
		Log.e("ActJhParameterSetup", "tmpStrFavouriteName=" + tmpStrFavouriteName);
		
		if (tmpStrFavouriteName.length() == 0) {  // 正しい文字を入れること
			AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_favourite_name));
			
		} else if (activity.containsTag(tmpStrFavouriteName) == true) { // お気に入りと同じタグを入れること
			AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_duplicate_favourite_name));
			
		} else {   // create a new favourite
			Data.favouriteUpdated = true;
			// The index is raised before use, so the next slot gets filled. The name, key and
			// settings arrays must have room for it.
			Data.favouriteIndex = Data.favouriteIndex + 1;
			Data.favouriteNames[Data.favouriteIndex] = tmpStrFavouriteName;
			// commit() writes the preference before the method goes on.
			Data.spFavourite.edit().putString(Data.favouriteKeys[Data.favouriteIndex], tmpStrFavouriteName).commit();
			
			// 現在の設定値 [1]-[14] をデフォルト値 [16]-[29] にコピーする
			Data.currentSettings[16] = Data.currentSettings[1];
			Data.currentSettings[17] = Data.currentSettings[2];
			Data.currentSettings[18] = Data.currentSettings[3];
			Data.currentSettings[19] = Data.currentSettings[4];
			Data.currentSettings[20] = Data.currentSettings[5];
			Data.currentSettings[21] = Data.currentSettings[6];
			Data.currentSettings[22] = Data.currentSettings[7];
			Data.currentSettings[23] = Data.currentSettings[8];
			Data.currentSettings[24] = Data.currentSettings[9];
			Data.currentSettings[25] = Data.currentSettings[10];
			Data.currentSettings[26] = Data.currentSettings[11];
			Data.currentSettings[27] = Data.currentSettings[12];
			Data.currentSettings[28] = Data.currentSettings[13];
			Data.currentSettings[29] = Data.currentSettings[14];
			
			// お気に入りをDBに書き込み
			HashMap<String, Object> map = new HashMap<String, Object>();

			// The keys are the row's columns. The current_ keys take [1]-[14] and the default_
			// keys take [16]-[29], which now hold equal values.
			map.put("create_date", System.currentTimeMillis());
			map.put("name", tmpStrFavouriteName);
			map.put("type", Data.currentSettings[0]);
			map.put("current_copy_quantity", Data.currentSettings[1]);
			map.put("current_two_sided", Data.currentSettings[2]);
			map.put("current_pages_per_side", Data.currentSettings[3]);
			map.put("current_collated", Data.currentSettings[4]);
			map.put("current_original_type", Data.currentSettings[5]);
			map.put("current_lighten_darken", Data.currentSettings[6]);
			map.put("current_reduce_enlarge", Data.currentSettings[7]);
			map.put("current_original_size", Data.currentSettings[8]);
			map.put("current_paper_supply_tray", Data.currentSettings[9]);
			map.put("current_supply_paper_size", Data.currentSettings[10]);
			map.put("current_free_define_zoom", Data.currentSettings[11]);
			map.put("current_paper_class", Data.currentSettings[12]);
			map.put("current_large_image", Data.currentSettings[13]);
			map.put("current_small_image", Data.currentSettings[14]);
			map.put("id_card_copy", Data.currentSettings[15]);

			map.put("default_copying_quantity", Data.currentSettings[16]);
			map.put("default_two_sided", Data.currentSettings[17]);
			map.put("default_pages_per_side", Data.currentSettings[18]);
			map.put("default_collated", Data.currentSettings[19]);
			map.put("default_original_type", Data.currentSettings[20]);
			map.put("default_lighten_darken", Data.currentSettings[21]);
			map.put("default_reduce_enlarge", Data.currentSettings[22]);
			map.put("default_original_size", Data.currentSettings[23]);
			map.put("default_paper_supply_tray", Data.currentSettings[24]);
			map.put("default_supply_paper_size", Data.currentSettings[25]);
			map.put("default_free_define_zoom", Data.currentSettings[26]);
			map.put("default_paper_class", Data.currentSettings[27]);
			map.put("default_large_image", Data.currentSettings[28]);
			map.put("default_small_image", Data.currentSettings[29]);
			
			Data.db.insert(" NineItem ", map);


			// お気に入りの設定値としてメモリにも保存する
			for (int i = 0; i <= 29; i++) {  // [0-29],  total 30 pieces
			    // This runs after the copy into the defaults, so the in-memory favourite matches
			    // the inserted row for [0]-[29].
			    Data.favouriteSettings[Data.favouriteIndex][i] = Data.currentSettings[i];
			}


			Intent intent = new Intent(activity, ActivityCopyPrepare.class);
			activity.startActivity(intent);
			// Finishing after startActivity keeps this screen off the back stack.
			activity.finish();

		}  // if Tag incorrect or duplicate
	}
}
