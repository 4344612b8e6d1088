/*
 * Shows a login screen with one input field, plus Cancel, OK and a title-bar back button. On start
 * that field takes focus and its text is selected, and a timer task is scheduled 100 ms later.
 * onCreate prepares the window and the NFC helper, and onStart wires up the views. onStop cancels
 * and clears the timer, and NFC dispatch is active only between onResume and onPause.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.util.Timer;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityAppLoginSingleAccount extends Activity {

	EditText fakePasswordEdit;

	/**
	 * Set in onStart and cleared in onStop, so it is null while the screen is stopped.
	 */
	private Timer timer;

	/* For NFC plugin. */
	private NfcManager  lifecycleHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("ActAppLoginSingle", "+onCreate+");

		/* Use a custom title bar. */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// This must follow requestWindowFeature and precede setFeatureInt.
		setContentView(R.layout.activity_app_login_single_account);

		/* Set the custom title layout. */
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_title_darkgrey);

		MyApplication.getInstance().registerActivity(this);

		// NFCプラグイン初期化
		lifecycleHelper = new NfcManager(this);
	}

	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActAppLoginSingle", "-onDestroy-");
	}

	@Override
    protected void onNewIntent(Intent intent) {
		// Only logs, so getIntent() keeps the launching intent.
		Log.i("ActAppLoginSingle", "onNewIntent.");
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with enableDispatch in onResume.
		lifecycleHelper.disableDispatch();
		Log.e("ActAppLoginSingle", "-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActAppLoginSingle", "-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycleHelper.enableDispatch();
		Log.e("ActAppLoginSingle", "+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActAppLoginSingle", "+onStart++");

		CrashHandler.getInstance().init(this);

		ActivityHelper.ensureLoaded(this);

		Button btnTitle = (Button)findViewById(R.id.btnTitle);
		btnTitle.setText(getString(R.string.str_option_title_single_account));
		btnTitle.setOnClickListener(new SingleAccountBackListener(this));

		fakePasswordEdit = (EditText) findViewById(R.id.etFakePassword);
		// Touch-mode focus is enabled before requestFocus. selectAll makes new typing replace any
		// current text.
		fakePasswordEdit.setFocusable(true);
		fakePasswordEdit.setFocusableInTouchMode(true);
		fakePasswordEdit.requestFocus();
		fakePasswordEdit.selectAll();

		// Created anew on each start because a cancelled Timer cannot be reused. The task runs on
		// the Timer's thread 100 ms later.
		timer = new Timer();
		timer.schedule(new SingleAccountShowKeyboardTask(this), 100L);

		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new SingleAccountFinishListener(this));

		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new SingleAccountLoginClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Guarding and nulling the timer keeps a second onStop from failing and drops a task still
		// pending within the 100 ms.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		Log.e("ActAppLoginSingle", "-onStop--");
	}
}
