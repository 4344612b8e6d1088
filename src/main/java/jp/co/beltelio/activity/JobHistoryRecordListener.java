/*
 * Records the finished copy as a job history row and then returns to the copy preparation screen.
 * It counts the existing rows and writes nothing when the count lies outside 0..25. At exactly 25
 * it first deletes the row with the smallest id, so this insert never lifts the count above 25.
 * All values come from ActivityHelper.mixedCopyParams, with indexes 0..29 for the parameters and
 * 30 for the name.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

class JobHistoryRecordListener implements View.OnClickListener {
	final ActivityNfcTouchCopyAfterMenu menu;
	
	JobHistoryRecordListener(ActivityNfcTouchCopyAfterMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {

		// The count is read from the database on every click and also kept in
		// ActivityHelper.jobHistoryCount.
		ActivityHelper.jobHistoryCount = ActivityHelper.database.countRows(" JobHistory ");
		Log.e("ActNfcTouchCopyAM", "Data.jhCurrentSum=" + ActivityHelper.jobHistoryCount);
		// A negative count or one above 25 only shows a toast; nothing is deleted or inserted, but
		// the screen change below still happens.
		if ( ( ActivityHelper.jobHistoryCount < 0 ) || ( ActivityHelper.jobHistoryCount > 25 ) ) {
			Toast.makeText(menu.getApplicationContext(), "Data.jhCurrentSum out of range", Toast.LENGTH_SHORT).show();
		}else{
			// At exactly 25, the row from findMinId is deleted first, so after the insert the
			// count stays 25.
			if ( ActivityHelper.jobHistoryCount == 25 ) {  // 25件に達している場合は1件削除する
				int strArray;
				strArray = ActivityHelper.database.findMinId(" JobHistory ");
				ActivityHelper.database.deleteById(" JobHistory ", strArray);
			}
			
			//JobHistoryをDBに書き込み	
			HashMap<String, Object> map = new HashMap<String, Object>();

			// print_date is the click time in epoch milliseconds.
			map.put("print_date", System.currentTimeMillis());
			// The name comes from index 30, one past the 30 parameter slots, so mixedCopyParams
			// must have at least 31 entries.
			map.put("name", ActivityHelper.mixedCopyParams[30]);
			map.put("type", ActivityHelper.mixedCopyParams[0]);
			map.put("current_copy_quantity", ActivityHelper.mixedCopyParams[1]);
			map.put("current_two_sided", ActivityHelper.mixedCopyParams[2]);
			map.put("current_pages_per_side", ActivityHelper.mixedCopyParams[3]);
			map.put("current_collated", ActivityHelper.mixedCopyParams[4]);
			map.put("current_original_type", ActivityHelper.mixedCopyParams[5]);
			map.put("current_lighten_darken", ActivityHelper.mixedCopyParams[6]);
			map.put("current_reduce_enlarge", ActivityHelper.mixedCopyParams[7]);
			map.put("current_original_size", ActivityHelper.mixedCopyParams[8]);
			map.put("current_paper_supply_tray", ActivityHelper.mixedCopyParams[9]);
			map.put("current_supply_paper_size", ActivityHelper.mixedCopyParams[10]);
			map.put("current_free_define_zoom", ActivityHelper.mixedCopyParams[11]);
			map.put("current_paper_class", ActivityHelper.mixedCopyParams[12]);
			map.put("current_large_image", ActivityHelper.mixedCopyParams[13]);
			map.put("current_small_image", ActivityHelper.mixedCopyParams[14]);

			map.put("id_card_copy", ActivityHelper.mixedCopyParams[15]);
			map.put("default_copying_quantity", ActivityHelper.mixedCopyParams[16]);  
			map.put("default_two_sided", ActivityHelper.mixedCopyParams[17]);  
			map.put("default_pages_per_side", ActivityHelper.mixedCopyParams[18]);  
			map.put("default_collated", ActivityHelper.mixedCopyParams[19]);  
			map.put("default_original_type", ActivityHelper.mixedCopyParams[20]);  
			map.put("default_lighten_darken", ActivityHelper.mixedCopyParams[21]);  
			map.put("default_reduce_enlarge", ActivityHelper.mixedCopyParams[22]); 
			map.put("default_original_size", ActivityHelper.mixedCopyParams[23]); 
			map.put("default_paper_supply_tray", ActivityHelper.mixedCopyParams[24]); 
			map.put("default_supply_paper_size", ActivityHelper.mixedCopyParams[25]); 
			map.put("default_free_define_zoom", ActivityHelper.mixedCopyParams[26]); 
			map.put("default_paper_class", ActivityHelper.mixedCopyParams[27]); 
			map.put("default_large_image", ActivityHelper.mixedCopyParams[28]); 
			map.put("default_small_image", ActivityHelper.mixedCopyParams[29]); 

			ActivityHelper.database.insertRecord(" JobHistory ", map);

		} //error range

		// Runs whether or not a row was written; the activity finishes and the copy preparation
		// screen starts in the same click.
		menu.finish();
		Intent copyIntent = new Intent(menu, ActivityCopyPrepare.class);
        menu.startActivity(copyIntent);
	}
}
