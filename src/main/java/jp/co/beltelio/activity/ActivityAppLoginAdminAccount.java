/*
 * Shows the administrator password screen, with Cancel, OK and a title-bar back button. On start
 * the password field takes focus and its text is selected, and a timer task runs shortly after.
 * onCreate prepares the window and the NFC helper, onStart wires up the views and starts the
 * timer, and onStop cancels the timer. NFC dispatch is active only between onResume and onPause.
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

/**
 * Application Login Administrator Screen.
 */
public class ActivityAppLoginAdminAccount extends Activity {

	EditText adminPasswordEdit;

	/**
	 * Created in onStart and cancelled in onStop. The lifecycle always calls onStart before
	 * onStop, so it is set when cancelled.
	 */
	private Timer timer;

	/* For NFC plugin. */
	private NfcManager  lifecycleHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("ActAppLoginAdmin", "+onCreate+");

		/* Use a custom title bar. */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// This must follow requestWindowFeature and precede setFeatureInt.
		setContentView(R.layout.activity_app_login_admin_account);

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
		Log.e("ActAppLoginAdmin", "-onDestroy-");
	}

	@Override
    protected void onNewIntent(Intent intent) {
		// Only logs, so getIntent() keeps the launching intent.
		Log.i("ActAppLoginAdmin", "onNewIntent.");
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with enableDispatch in onResume.
		lifecycleHelper.disableDispatch();
		Log.e("ActAppLoginAdmin", "-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActAppLoginAdmin", "-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycleHelper.enableDispatch();
		Log.e("ActAppLoginAdmin", "+onResume+++");
	}

	/**
	 * set layout and listener
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActAppLoginAdmin", "+onStart++");

		CrashHandler.getInstance().init(this);

		ActivityHelper.ensureLoaded(this);

		Button btnTitle = (Button)findViewById(R.id.btnTitle);
		btnTitle.setText(getString(R.string.str_msg_administrator));
		btnTitle.setOnClickListener(new AdminAccountBackListener(this));

		adminPasswordEdit = (EditText) findViewById(R.id.etKoPassword);
		// The field is made focusable in touch mode before focus is requested. selectAll then
		// highlights any existing text so typing replaces it.
		adminPasswordEdit.setFocusable(true);
		adminPasswordEdit.setFocusableInTouchMode(true);
		adminPasswordEdit.requestFocus();
		adminPasswordEdit.selectAll();

		// A new Timer is made on each start because a cancelled Timer cannot schedule again. Its
		// task runs on the Timer's own thread 100 ms later, not on the UI thread.
		timer = new Timer();
		timer.schedule(new AdminAccountShowKeyboardTask(this), 100L);

		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new AdminAccountFinishListener(this));

		Button btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new AdminAccountLoginListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling drops the task if the screen stops within those 100 ms, and it ends the
		// Timer's thread.
		timer.cancel();
		Log.e("ActAppLoginAdmin", "-onStop--");
	}
	
}
