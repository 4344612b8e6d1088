package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Records the finished job from Data.jobSettings in JobHistory, keeping at most 25 rows, then
 * returns to ActivityCopyPrepare.
 */
class JobHistoryRecordListener implements View.OnClickListener {
	final ActivityNfcTouchCopyAfterMenu menu;
	
	JobHistoryRecordListener(ActivityNfcTouchCopyAfterMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {

		Data.jhCurrentSum = Data.db.getCount(" JobHistory ");
		Log.e("ActNfcTouchCopyAM", "Data.jhCurrentSum=" + Data.jhCurrentSum);
		// A count outside 0-25 shows a toast and skips saving. The screen still moves on.
		if ( ( Data.jhCurrentSum < 0 ) || ( Data.jhCurrentSum > 25 ) ) {
			Toast.makeText(menu.getApplicationContext(), "Data.jhCurrentSum out of range", Toast.LENGTH_SHORT).show();
		}else{
			// At exactly 25, the row from getFirstId is deleted first, so after the insert the
			// count stays 25.
			if ( Data.jhCurrentSum == 25 ) {  // 25件に達している場合は1件削除する
				String strArray;
				strArray = Data.db.getFirstId(" JobHistory ");
				Data.db.delete(" JobHistory ", strArray);
			}
			
			//JobHistoryをDBに書き込み	
			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("print_date", System.currentTimeMillis());
			// The name comes from slot [30], which sits past the settings [0]-[29].
			map.put("name", Data.jobSettings[30]);
			map.put("type", Data.jobSettings[0]);
			map.put("current_copy_quantity", Data.jobSettings[1]);
			map.put("current_two_sided", Data.jobSettings[2]);
			map.put("current_pages_per_side", Data.jobSettings[3]);
			map.put("current_collated", Data.jobSettings[4]);
			map.put("current_original_type", Data.jobSettings[5]);
			map.put("current_lighten_darken", Data.jobSettings[6]);
			map.put("current_reduce_enlarge", Data.jobSettings[7]);
			map.put("current_original_size", Data.jobSettings[8]);
			map.put("current_paper_supply_tray", Data.jobSettings[9]);
			map.put("current_supply_paper_size", Data.jobSettings[10]);
			map.put("current_free_define_zoom", Data.jobSettings[11]);
			map.put("current_paper_class", Data.jobSettings[12]);
			map.put("current_large_image", Data.jobSettings[13]);
			map.put("current_small_image", Data.jobSettings[14]);

			map.put("id_card_copy", Data.jobSettings[15]);
			map.put("default_copying_quantity", Data.jobSettings[16]);  
			map.put("default_two_sided", Data.jobSettings[17]);  
			map.put("default_pages_per_side", Data.jobSettings[18]);  
			map.put("default_collated", Data.jobSettings[19]);  
			map.put("default_original_type", Data.jobSettings[20]);  
			map.put("default_lighten_darken", Data.jobSettings[21]);  
			map.put("default_reduce_enlarge", Data.jobSettings[22]); 
			map.put("default_original_size", Data.jobSettings[23]); 
			map.put("default_paper_supply_tray", Data.jobSettings[24]); 
			map.put("default_supply_paper_size", Data.jobSettings[25]); 
			map.put("default_free_define_zoom", Data.jobSettings[26]); 
			map.put("default_paper_class", Data.jobSettings[27]); 
			map.put("default_large_image", Data.jobSettings[28]); 
			map.put("default_small_image", Data.jobSettings[29]); 

			Data.db.insert(" JobHistory ", map);

		} //error range

		// Runs on every path, including the out-of-range one.
		menu.finish();
		Intent copyIntent = new Intent(menu, ActivityCopyPrepare.class);
        menu.startActivity(copyIntent);
	}
}
