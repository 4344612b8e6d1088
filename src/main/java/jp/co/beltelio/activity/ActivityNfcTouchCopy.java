/*
 * Waits for an NFC tag while a copy job is set up, then runs the copy work on a background thread.
 * onCreate reads the target mission and CopySettings2 from the launching intent and builds the
 * worker runnable and the result handler, both given this activity. onNewIntent receives each tag
 * intent and ignores it while the previous worker thread is alive; otherwise it checks the intent
 * with NfcManager and either starts a new thread or shows an alert. A static instance field points
 * at the current activity, and three dialog helpers build full-width, non-cancelable dialogs whose
 * buttons go to listeners.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.PrinterStatus;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityNfcTouchCopy extends Activity
{
	private static final String TAG = "ActNfcTouchCopy";
	Handler uiHandler;
	NfcManager nfcController;
	int targetMission;
	CopySettings2 copyParameters;
	PrinterStatus nfcErrorHandler;
	Object lock;
	/**
	 * Set on every onNewIntent, including intents that are ignored because a worker is still
	 * running.
	 */
	Intent currentIntent;
	private Runnable missionRunnable;
	/**
	 * Null until the first accepted tag; each accepted tag gets a new thread, and a finished one
	 * is never restarted.
	 */
	Thread missionThread = null;
	public static ActivityNfcTouchCopy instance = null;
	@SuppressWarnings("unused")
	private static boolean active = false;		

	final void showCopyIdCardSide2Dialog()
	{
		Dialog dialog = new Dialog(this, R.style.dialog);
		
		View viewTip = LayoutInflater.from(this).inflate(R.layout.dialog_guide_copy_id_card_side2_put, null);
		
		Button btnOk = (Button) viewTip.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(new NfcCopyAfterMenuListener(this, dialog));
		
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(viewTip);
		dialog.show();

		Window w = dialog.getWindow(); 
		w.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
		w.setAttributes(lp);		
	}

	final void showNfcAlertDialog(String errorMessage)
	{
		Dialog dialog = new Dialog(this, R.style.dialog);
		
		View viewAlert = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_touch_alert, null);
		
		TextView tv = (TextView) viewAlert.findViewById(R.id.tvNfcAlertMsg);
		tv.setText(errorMessage);
		
		Button btnClose = (Button) viewAlert.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new NfcCancelListener(this, dialog));
		
		// Back key and outside touch can't cancel it, so closing is left to NfcCancelListener,
		// which receives the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(viewAlert);
		dialog.show();

		Window w = dialog.getWindow(); 
		// Removes the window padding and widens the dialog to full screen width; the other two
		// dialogs are sized the same way.
		w.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
		w.setAttributes(lp);		
	}
	
	final void showReadoutDialog()
	{
		Dialog dialog = new Dialog(this, R.style.dialog);
		
		View viewSyncEnquire = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_sync_enquire, null);
		
		Button btnReadout = (Button)viewSyncEnquire.findViewById(R.id.btnReadout);
		btnReadout.setOnClickListener(new NfcSyncNavListener(this, dialog));

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(viewSyncEnquire);
		dialog.show();

		Window w = dialog.getWindow(); 
		w.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
		w.setAttributes(lp);		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{		
		// Back presses are consumed, so the back key never leaves this screen.
		if ((event.getAction() ==  KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK))
		{
			return true;
		}
		else
		{
		    return super.dispatchKeyEvent(event);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.e(TAG, "+onCreate+");

		// Set first, so the reference exists even if reading the extras below fails.
		instance = this;
				
		try
		{
			Intent fromIntent = this.getIntent();
			if (fromIntent != null)
			{
				targetMission = fromIntent.getIntExtra("TargetMission", 0);
				// targetMission defaults to 0 when missing, but a missing extras bundle throws
				// NullPointerException here; it is reported to the crash handler and
				// copyParameters stays null.
				copyParameters = (CopySettings2) getIntent().getExtras().getSerializable("CopyParameters");
			}
		}
		catch (NullPointerException npe)
		{
			CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), npe);
		}

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_nfc_touch_copy);		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_nfc_touch_copy);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		MyApplication.getInstance().registerActivity(this);
		nfcController = new NfcManager(this);
		lock = new Object();
		missionRunnable = new NfcCopyWorker(this);
		uiHandler = new NfcCopyResultHandler(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Clears the static reference only if a newer instance has not already replaced it.
		if (instance == this)
		{
			instance = null;
		}
		
		Log.e(TAG, "-onDestroy-");
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		currentIntent = intent;
		boolean preventionOfReentrantCall = false;
		
		// While a worker is alive the new tag is ignored, so only one tag is processed at a time.
		if (missionThread != null && missionThread.isAlive())
		{
			preventionOfReentrantCall = true;
		}

		if (preventionOfReentrantCall)
		{
			Log.i(TAG, "Prevent a reentrant call.");
		}
		else
		{
			Log.i(TAG, "Mission start.");
			int nfcStatus = nfcController.checkIntent(intent);
			// Status 1 starts a fresh thread on the same runnable; -3 and -4 show the matching NFC
			// message, and any other status is dropped without feedback.
			if (nfcStatus == 1)
			{
				missionThread = new Thread(missionRunnable);
				missionThread.start();
			}
			else if (nfcStatus == -3 || nfcStatus == -4)
			{
				Log.e(TAG, "onNewIntent NFC error.");
				showNfcAlertDialog(PrinterStatus.getNfcMessage(this.getApplicationContext(), nfcStatus));
			}
		}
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

		ActivityHelper.resetToneGenerator();	

		Button btnTitleBack = (Button)findViewById(R.id.btnTitle);
		btnTitleBack.setOnClickListener(new NfcBackClickListener(this));

		Button btnR1 = (Button)findViewById(R.id.btnR1);
		btnR1.setOnClickListener(new NfcDiagnosticClickListener2(this));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		Log.e(TAG, "-onStop--");
	}
}
