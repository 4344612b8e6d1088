/*
 * Lists past print jobs from the JobHistory table, newest first, and copies a chosen job's
 * settings into ActivityHelper. onStart rebuilds the list each time the screen becomes visible: it
 * stores the row count in ActivityHelper.jobHistoryCount, shows or hides the empty notice, and
 * calls buildHistoryList, which records the current minimum and maximum ids before reading rows.
 * loadJobSettings maps a list position to a row the same way, so it relies on curMaxJobHistoryId
 * from the latest build. NFC dispatch is on only between onResume and onPause.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityJobHistory extends Activity
{
	private static final String TAG = "ActJobHistory";
	ListView historyListView;
	/**
	 * Raw list of maps with keys historyName, historyImage and historyTime, one per row, with
	 * index 0 holding the highest id.
	 */
	List historyList;
	JobHistoryAdapter historyAdapter;
	private NfcManager nfcController;

	/**
	 * List position and pixel offset applied on every start to restore the scroll; both start at
	 * 0, the top of the list.
	 */
	int savedPosition = 0;
	int savedTop = 0;
	
	
	private List buildHistoryList()
	{
		List result = new ArrayList();
		result.clear();
		
		Map map;
		
		ActivityHelper.curMinJobHistoryId = ActivityHelper.database.findMinId(" JobHistory ");		
		Log.e(TAG, "Data.curMinJobHistoryID=" + ActivityHelper.curMinJobHistoryId);
		
		ActivityHelper.curMaxJobHistoryId = ActivityHelper.database.findMaxId(" JobHistory ");		
		Log.e(TAG, "Data.curMaxJobHistoryID=" + ActivityHelper.curMaxJobHistoryId);		

		// Reads ids downward from the maximum and assumes they are contiguous: with a count of 3
		// and a maximum id of 10, rows 10, 9 and 8 are read. jobHistoryCount must be set before
		// this call, as onStart does.
		for (int i=0; i<ActivityHelper.jobHistoryCount; i++)	
		{
			map = new HashMap();
			Map dbTableInString = ActivityHelper.database.queryById(" JobHistory ", ActivityHelper.curMaxJobHistoryId-i);			
			map.put("historyName", dbTableInString.get("name"));
			map.put("historyImage", dbTableInString.get("default_large_image"));
			map.put("historyTime", dbTableInString.get("print_date"));
			result.add(map);						
		}
		return result;
	}
	
	final void loadJobSettings(int index)
	{
		//临时变量，准备读DB中的各个参数.
		Map job = ActivityHelper.database.queryById(" JobHistory ", ActivityHelper.curMaxJobHistoryId-index);
		// Position index maps to id curMaxJobHistoryId minus index, matching buildHistoryList, so
		// index 0 is the newest job.
		ActivityHelper.jobNameInit = (String)job.get("name");
		// Fills slots 0 to 29: slot 0 is the job type, 1 to 14 the current settings, 15 the ID
		// card flag, and 16 to 29 the defaults in the same column order as the current ones.
		ActivityHelper.currentCopyParams[0] = (Integer)job.get("type");
		ActivityHelper.currentCopyParams[1] = (Integer)job.get("current_copy_quantity");
		ActivityHelper.currentCopyParams[2] = (Integer)job.get("current_two_sided");
		ActivityHelper.currentCopyParams[3] = (Integer)job.get("current_pages_per_side");
		ActivityHelper.currentCopyParams[4] = (Integer)job.get("current_collated");
		ActivityHelper.currentCopyParams[5] = (Integer)job.get("current_original_type");
		ActivityHelper.currentCopyParams[6] = (Integer)job.get("current_lighten_darken");
		ActivityHelper.currentCopyParams[7] = (Integer)job.get("current_reduce_enlarge");
		ActivityHelper.currentCopyParams[8] = (Integer)job.get("current_original_size");
		ActivityHelper.currentCopyParams[9] = (Integer)job.get("current_paper_supply_tray");
		ActivityHelper.currentCopyParams[10] = (Integer)job.get("current_supply_paper_size");
		ActivityHelper.currentCopyParams[11] = (Integer)job.get("current_free_define_zoom");
		ActivityHelper.currentCopyParams[12] = (Integer)job.get("current_paper_class");
		ActivityHelper.currentCopyParams[13] = (Integer)job.get("current_large_image");
		ActivityHelper.currentCopyParams[14] = (Integer)job.get("current_small_image");
		ActivityHelper.currentCopyParams[15] = (Integer)job.get("id_card_copy");
		ActivityHelper.currentCopyParams[16] = (Integer)job.get("default_copying_quantity"); 
		ActivityHelper.currentCopyParams[17] = (Integer)job.get("default_two_sided");
		ActivityHelper.currentCopyParams[18] = (Integer)job.get("default_pages_per_side");
		ActivityHelper.currentCopyParams[19] = (Integer)job.get("default_collated");
		ActivityHelper.currentCopyParams[20] = (Integer)job.get("default_original_type");
		ActivityHelper.currentCopyParams[21] = (Integer)job.get("default_lighten_darken");
		ActivityHelper.currentCopyParams[22] = (Integer)job.get("default_reduce_enlarge");
		ActivityHelper.currentCopyParams[23] = (Integer)job.get("default_original_size");
		ActivityHelper.currentCopyParams[24] = (Integer)job.get("default_paper_supply_tray");
		ActivityHelper.currentCopyParams[25] = (Integer)job.get("default_supply_paper_size");
		ActivityHelper.currentCopyParams[26] = (Integer)job.get("default_free_define_zoom");
		ActivityHelper.currentCopyParams[27] = (Integer)job.get("default_paper_class");
		ActivityHelper.currentCopyParams[28] = (Integer)job.get("default_large_image");
		ActivityHelper.currentCopyParams[29] = (Integer)job.get("default_small_image");		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.e(TAG, "+onCreate+");

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_job_history);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_jh);
		MyApplication.getInstance().registerActivity(this);
		nfcController = new NfcManager(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		Log.e(TAG, "-onDestroy-");
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		Log.i(TAG, "onNewIntent.");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		nfcController.disableDispatch();

		Log.e(TAG, "-onPause---");
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		Log.e(TAG, "-onRestart+");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		nfcController.enableDispatch();
		
		Log.e(TAG, "+onResume+++");
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		Log.e(TAG, "+onStart++");
		
		CrashHandler.getInstance().init(this);
				
		ActivityHelper.ensureLoaded(this);
		
		Button btnBack = (Button)findViewById(R.id.btnTitle);
		btnBack.setText(R.string.str_overflow_job_history);
		btnBack.setOnClickListener(new JobHistoryBackListener(this));
		
		Button btnDisplayDiagnosticInfo = (Button)findViewById(R.id.btnDiagJh);
		btnDisplayDiagnosticInfo.setOnClickListener(new JobHistoryNfcListener(this));		
		
		TextView tvJobHistoryEmpty = (TextView)findViewById(R.id.tvJobHistoryEmpty);
		historyListView = (ListView)findViewById(R.id.lvJobHistory);
		
		// Counted on each start, so jobs added while the screen was hidden appear in the rebuilt
		// list.
		ActivityHelper.jobHistoryCount = ActivityHelper.database.countRows(" JobHistory ");
		
		Log.e(TAG, "Data.jhCurrentSum=" + ActivityHelper.jobHistoryCount);

		// The empty notice stays laid out in both cases; it is hidden by a fully transparent text
		// color rather than by visibility.
		if (ActivityHelper.jobHistoryCount == 0)
		{
			tvJobHistoryEmpty.setTextColor(Color.WHITE);
		}
		else
		{
			// 透明的白色，隐藏提示文字
			tvJobHistoryEmpty.setTextColor(0x00FFFFFF);
		}

		// Built before the adapter is created; the adapter is handed the activity itself.
		historyList = buildHistoryList();
		historyAdapter = new JobHistoryAdapter(this, this);
		historyListView.setAdapter(historyAdapter);
		
		Log.e(TAG, "curPos = " + savedPosition + " top = " + savedTop);
		
		// Applied after the adapter is set, so the saved position refers to the rebuilt rows.
		historyListView.setSelectionFromTop(savedPosition, savedTop);
		historyListView.setOnItemClickListener(new JobHistoryItemListener(this));
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		Log.e(TAG, "-onStop--");
	}
}
