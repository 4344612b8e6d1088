/*
 * Shows a screen where the user picks one of three account types from a radio group and confirms
 * with Next; the title-bar button works as Back. onCreate sets up the custom title window and the
 * NFC helper. onStart sets the title text, stores the three radio buttons in fields and attaches
 * listeners built with this activity. NFC dispatch is on only between onResume and onPause.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityAppLoginAccountTypeSelect extends Activity {

	RadioButton firstRadio;
	RadioButton secondRadio;
	private  RadioButton thirdRadio;

	/* For NFC plugin. */
	private NfcManager  lifecycleHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("ActAppLoginAts", "+onCreate+");

		/* Use a custom title bar. */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// This must sit between requestWindowFeature and setFeatureInt for the custom title to be
		// accepted.
		setContentView(R.layout.activity_app_login_account_type_select);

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
		Log.e("ActAppLoginAts", "-onDestroy-");
	}

	@Override
    protected void onNewIntent(Intent intent) {
		// Only logs, so getIntent() still returns the launching intent.
		Log.i("ActAppLoginAts", "onNewIntent.");
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with enableDispatch in onResume.
		lifecycleHelper.disableDispatch();
		Log.e("ActAppLoginAts", "-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActAppLoginAts", "-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycleHelper.enableDispatch();
		Log.e("ActAppLoginAts", "+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActAppLoginAts", "+onStart++");

		// Runs on every start, including restarts.
		CrashHandler.getInstance().init(this);

		ActivityHelper.ensureLoaded(this);

		Button btnTitle = (Button)findViewById(R.id.btnTitle);
		btnTitle.setText(getString(R.string.str_title_msg_app_login_account_type_select));
		btnTitle.setOnClickListener(new AccountTypeBackListener(this));

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroupAppLoginAccountType);
		// The radio buttons are taken by position 0, 1 and 2, so the group must keep at least
		// three RadioButton children in this order. A missing index gives null, and a child of
		// another type throws ClassCastException.
		firstRadio = (RadioButton) radioGroup.getChildAt(0);
		secondRadio = (RadioButton) radioGroup.getChildAt(1);
		thirdRadio = (RadioButton) radioGroup.getChildAt(2);
		// The check listener is attached after the three fields are assigned.
		radioGroup.setOnCheckedChangeListener(new AccountTypeCheckListener(this));

		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new AccountTypeSelectOkListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActAppLoginAts", "-onStop--");
	}
}
