/*
 * Shows the network setup choices as a list backed by NetworkBranchAdapter. The title button and
 * list item taps are handled by separate listener classes that take this activity. NFC dispatch is
 * on only between onResume and onPause. onStart reloads shared ActivityHelper data and binds the
 * list to the adapter again.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivitySetupNetworkBranch extends Activity {

	private ListView listView;
	private Button titleButton;
	NetworkBranchAdapter adapter;
	private NfcManager activityHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActSetupNB", "+onCreate+");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_setup_network_branch);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ab_ss);
		MyApplication.getInstance().registerActivity(this);
		
		activityHelper = new NfcManager(this);

		titleButton = (Button) findViewById(R.id.btnTitle);
		titleButton.setText(R.string.str_option_title_setup_network);
		titleButton
				.setOnClickListener(new NetworkBranchBackClickListener(this));

		// Receives this activity as both of its first two arguments, along with the row layout.
		adapter = new NetworkBranchAdapter(this, this,
				R.layout.listview_item_setup_network_branch);
		listView = (ListView) findViewById(R.id.lvNetworkSetupSeletion);
		listView.setAdapter(adapter);
		// Turns off the divider line before footer views.
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(new NetworkBranchItemSelectListener(
				this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActSetupNB", "-onDestroy-");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("ActSetupNB", "onNewIntent.");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with enableDispatch in onResume.
		activityHelper.disableDispatch();
		Log.e("ActSetupNB", "-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActSetupNB", "-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityHelper.enableDispatch();
		Log.e("ActSetupNB", "+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActSetupNB", "+onStart++");
		CrashHandler.getInstance().init(this);
		ActivityHelper.ensureLoaded(this);
		// Binding the same adapter again after ensureLoaded makes the list rebuild its rows each
		// time the screen returns to view.
		listView.setAdapter(adapter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActSetupNB", "-onStop--");
	}
}
