/*
 * Shows the follow-up menu after an NFC copy, with four underlined option buttons wired to their
 * listeners each time the screen starts. The copy attributes handed over under the key
 * CopyAttrAtActNfcTouchCopy are kept in copyAttributes, and the static instance field points at
 * the live activity until it is destroyed. Back presses only log, and NFC dispatch is on only
 * between onResume and onPause.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityNfcTouchCopyAfterMenu extends Activity
{
	private static final String TAG = "ActNfcTouchCopyAM";
	private NfcManager nfcController;
	CopySettings2 copyAttributes;
	public static ActivityNfcTouchCopyAfterMenu instance = null;

	@Override
	public void onBackPressed()
	{
		// Does not call super, so back never finishes this screen.
		Log.e(TAG, "onBackPressed");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.e(TAG, "+onCreate+");

		// Set before the extras are read, so it exists even when they are missing.
		instance = this;
				
		try
		{
			if (this.getIntent() != null)
			{
				// A missing extras bundle throws NullPointerException, which is reported to the
				// crash handler and leaves copyAttributes null.
				copyAttributes = (CopySettings2) getIntent().getExtras().getSerializable("CopyAttrAtActNfcTouchCopy");
			}
		}
		catch (NullPointerException npe)
		{
			CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), npe);
		}
						
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_nfc_touch_copy_after_menu);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_nfc_touch_copy_after_menu);
		MyApplication.getInstance().registerActivity(this);
		nfcController = new NfcManager(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Leaves the reference alone if a newer instance has already replaced this one.
		if (instance == this)
		{
			instance = null;
		}
		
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

		Button btnOption1 = (Button) findViewById(R.id.btnOption1);
		// setFlags replaces the whole flag set, clearing anti-aliasing, so setAntiAlias must come
		// after it; swapping the two lines loses the smoothing. The same order holds for each of
		// the four buttons.
		btnOption1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		btnOption1.getPaint().setAntiAlias(true);//抗锯齿
		btnOption1.setOnClickListener(new CopyMenuDiagnosticClick(this));
		
		Button btnOption2 = (Button) findViewById(R.id.btnOption2);
		btnOption2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		btnOption2.getPaint().setAntiAlias(true);//抗锯齿
		btnOption2.setOnClickListener(new CopyMenuNextSheetClick(this));
		
		Button btnOption3 = (Button) findViewById(R.id.btnOption3);
		btnOption3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		btnOption3.getPaint().setAntiAlias(true);//抗锯齿
		btnOption3.setOnClickListener(new CopyMenuPrintInterruptClick(this));
		
		Button btnOption4 = (Button) findViewById(R.id.btnOption4);
		btnOption4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		btnOption4.getPaint().setAntiAlias(true);//抗锯齿
		btnOption4.setOnClickListener(new JobHistoryRecordListener(this));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		Log.e(TAG, "-onStop--");		
	}
}
