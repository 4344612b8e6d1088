/*
 * Runs a copy task when an NFC intent arrives, using copy settings passed in by the launching
 * intent. onCreate reads a CopySettings2 from the extras, keeps the screen on, and builds the
 * shared NfcManager, lock, PrintInterruptCopyTask and PrintInterruptHandler, each created with
 * this activity so they can reach its package-visible fields. Each onNewIntent stores the intent
 * in pendingIntent and, if no worker thread is alive and checkIntent returns 1, starts the single
 * shared runnable on a new thread. Results -3 and -4 show a modal alert, and the back key is
 * blocked throughout.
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
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.PrinterStatus;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityNfcTouchCopyPrintInterrupt extends Activity {
	
	/**
	 * Points to the live activity so other classes can reach it statically; onDestroy clears it
	 * only while it still refers to that same instance.
	 */
	public static ActivityNfcTouchCopyPrintInterrupt instance = null;
	Intent pendingIntent;
	Thread missionThread = null;
	NfcManager nfcHandler;
	Handler handler;
	Object lock;
	CopySettings2 copyAttributes;
	PrinterStatus nfcErrorMessages;
	private Runnable missionRunnable;
	
	/**
	 * Modal dialog with one button that PrintInterruptSyncClick handles; it cannot be cancelled by
	 * the back key or an outside touch, so that button is the only way out.
	 */
	final void showSyncEnquireDialog() {
		Dialog dlg = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_sync_enquire, null);

		Button btn = (Button) view.findViewById(R.id.btnReadout);
		btn.setOnClickListener(new PrintInterruptSyncClick(this, dlg));

		dlg.setCancelable(false);
 		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(view);

	    dlg.show();
	    Window win = dlg.getWindow();
	    // The window attributes are changed after show(), once the dialog window exists; zero
	    // decor padding lets MATCH_PARENT span the full screen width.
	    win.getDecorView().setPadding(0, 0, 0, 0);
	    LayoutParams lp = win.getAttributes();
	    lp.width = LayoutParams.MATCH_PARENT;
	    lp.height = LayoutParams.WRAP_CONTENT;
	    win.setAttributes(lp);
	}

	final void showAlertDialog(String alertMsg) {
		Dialog dlg = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_touch_alert, null);

		TextView alert = (TextView) view.findViewById(R.id.tvNfcAlertMsg);
		alert.setText(alertMsg);

		Button btn = (Button) view.findViewById(R.id.btnClose);
		btn.setOnClickListener(new PrintInterruptDismissClick(this, dlg));

		dlg.setCancelable(false);
 		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(view);

	    dlg.show();
	    Window win = dlg.getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);

	    LayoutParams lp = win.getAttributes();
	    lp.width = LayoutParams.MATCH_PARENT;
	    lp.height = LayoutParams.WRAP_CONTENT;
	    win.setAttributes(lp);
	}

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed at key-down, so it never reaches the activity's own back handling,
        // while every other key goes on to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActNfcTouchCopyPI", "+onCreate+");
		instance = this;

		// If the intent has no extras, data is null and getSerializable throws; the catch reports
		// it and copyAttributes stays null.
		try {
			if (getIntent() != null) {
				Bundle data = getIntent().getExtras();
				copyAttributes = (CopySettings2) data.getSerializable("CopyAttrAtActNfcTouchCopyAM");
			}
		} catch (NullPointerException e) {
			CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
		}

		// Order matters: the title feature is requested before setContentView and filled in with
		// setFeatureInt afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_nfc_touch_copy_print_interrupt);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_nfc_touch_copy);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		MyApplication.getInstance().registerActivity(this);
		
		nfcHandler = new NfcManager(this);
		// Lock, runnable and handler are created once per activity and shared by every worker
		// thread started later.
		lock = new Object();
		missionRunnable = new PrintInterruptCopyTask(this);
		handler = new PrintInterruptHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		Log.e("ActNfcTouchCopyPI", "-onDestroy-");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored before the reentrancy check, so an intent that arrives while a task is running
		// still replaces pendingIntent.
		pendingIntent = intent;

		// prevent a reentrant call.
		if (missionThread != null && missionThread.isAlive()) {
			Log.i("ActNfcTouchCopyPI", "Prevent a reentrant call.");
			return;
		}
		Log.i("ActNfcTouchCopyPI", "Mission start.");

		// 1 starts a new thread for the shared runnable; -3 or -4 turn into an alert text via
		// PrinterStatus; any other result is ignored without feedback.
		int intentCheckResult = nfcHandler.checkIntent(intent);
    	if (intentCheckResult == 1) {
    		missionThread = new Thread(missionRunnable);
    		missionThread.start();
    	} else if (intentCheckResult == -3 ||
    			intentCheckResult == -4) {
    		Log.e("ActNfcTouchCopyPI", "onNewIntent NFC error.");
    		String alertMsg = PrinterStatus.getNfcMessage(getApplicationContext(), intentCheckResult);
    		showAlertDialog(alertMsg);
    	}
	}

	@Override
	protected void onPause() {
		super.onPause();
		nfcHandler.disableDispatch();
		Log.e("ActNfcTouchCopyPI", "-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActNfcTouchCopyPI", "-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
		nfcHandler.enableDispatch();
		Log.e("ActNfcTouchCopyPI", "+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActNfcTouchCopyPI", "+onStart++");
		CrashHandler.getInstance().init(this);
		ActivityHelper.ensureLoaded(this);
		// The tone generator is reset on each start, alongside loading the shared helper state.
		ActivityHelper.resetToneGenerator();

		Button btnTitle = (Button) findViewById(R.id.btnTitle);
		btnTitle.setOnClickListener(new PrintInterruptBackClick(this));
		Button btnR1 = (Button) findViewById(R.id.btnR1);
		btnR1.setOnClickListener(new PrintInterruptDiagnosticClick(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActNfcTouchCopyPI", "-onStop--");
	}
}
