/*
 * Shows an NFC-touch copy screen with a custom title bar, registers itself with the application,
 * and wires its two title-bar buttons in onStart to NextSheetBackClick and
 * NextSheetDiagnosticClick. NFC dispatch through NfcManager is on only between onResume and
 * onPause, so tags are routed here only while the screen is in the foreground. onNewIntent only
 * logs and does nothing with the tag.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityNfcTouchCopyNextSheet extends Activity {
	private NfcManager nfcHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActNfcTouchCopyNS", "+onCreate+");
		// requestWindowFeature must come before setContentView, and setFeatureInt after it;
		// Android rejects a feature request once content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_nfc_touch_copy_next_sheet);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_nfc_touch_copy);
		MyApplication.getInstance().registerActivity(this);

		// Built in onCreate because onResume and onPause dereference it, and both always run after
		// onCreate.
		nfcHandler = new NfcManager(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActNfcTouchCopyNS", "-onDestroy-");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("ActNfcTouchCopyNS", "onNewIntent.");
	}

	@Override
	protected void onPause() {
		super.onPause();
		nfcHandler.disableDispatch();
		Log.e("ActNfcTouchCopyNS", "-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActNfcTouchCopyNS", "-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
		nfcHandler.enableDispatch();
		Log.e("ActNfcTouchCopyNS", "+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActNfcTouchCopyNS", "+onStart++");
		CrashHandler.getInstance().init(this);
		ActivityHelper.ensureLoaded(this);

		// Listeners are attached again on every onStart, replacing the ones set on the previous
		// start.
		Button btnTitle = (Button) findViewById(R.id.btnTitle);
		btnTitle.setOnClickListener(new NextSheetBackClick(this));
		Button btnR1 = (Button) findViewById(R.id.btnR1);
		btnR1.setOnClickListener(new NextSheetDiagnosticClick(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActNfcTouchCopyNS", "-onStop--");
	}
}
