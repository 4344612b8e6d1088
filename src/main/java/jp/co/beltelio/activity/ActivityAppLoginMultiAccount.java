/*
 * Shows a login screen with a user code field and a password field, plus Cancel, OK and a
 * title-bar back button. On start the user code field takes focus and its text is selected, and a
 * timer task is scheduled 100 ms later. onCreate prepares the window and the NFC helper, and
 * onStart wires up the views. onStop cancels the timer and clears it, and NFC dispatch runs only
 * between onResume and onPause.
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

public class ActivityAppLoginMultiAccount extends Activity {

	/**
	 * Both fields are found in onStart, but only the user code field gets the first focus.
	 */
	EditText userCodeEdit;
	EditText passwordEdit;

	/* For NFC plugin. */
	private NfcManager  lifecycleHelper;

	/**
	 * Live only from onStart to onStop. It is null before the first start and after each stop.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("ActAppLoginMulti", "+onCreate+");

		/* Use a custom title bar. */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// This must follow requestWindowFeature and precede setFeatureInt.
		setContentView(R.layout.activity_app_login_multi_account);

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
		Log.e("ActAppLoginMulti", "-onDestroy-");
	}

	@Override
    protected void onNewIntent(Intent intent) {
		// Only logs, so getIntent() keeps the launching intent.
		Log.i("ActAppLoginMulti", "onNewIntent.");
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with enableDispatch in onResume.
		lifecycleHelper.disableDispatch();
		Log.e("ActAppLoginMulti", "-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActAppLoginMulti", "-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycleHelper.enableDispatch();
		Log.e("ActAppLoginMulti", "+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActAppLoginMulti", "+onStart++");

		CrashHandler.getInstance().init(this);

		ActivityHelper.ensureLoaded(this);

		Button btnTitle = (Button)findViewById(R.id.btnTitle);
		btnTitle.setText(getString(R.string.str_option_title_multiple_account));
		btnTitle.setOnClickListener(new MultiAccountBackListener(this));

		userCodeEdit = (EditText) findViewById(R.id.etUserCode);
		passwordEdit = (EditText) findViewById(R.id.etPassword);
		// Focus in touch mode is enabled first so requestFocus can succeed. selectAll lets typing
		// replace any existing text.
		userCodeEdit.setFocusable(true);
		userCodeEdit.setFocusableInTouchMode(true);
		userCodeEdit.requestFocus();
		userCodeEdit.selectAll();

		// A new Timer is made per start since a cancelled one cannot schedule again. The task runs
		// on the Timer's thread after 100 ms.
		timer = new Timer();
		timer.schedule(new MultiAccountShowKeyboardTask(this), 100L);

		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new MultiAccountFinishListener(this));

		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new MultiAccountLoginListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The null check and reset make a repeated onStop harmless, and they mark that no Timer is
		// live until the next onStart.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		Log.e("ActAppLoginMulti", "-onStop--");
	}
}
