/*
 * Dashboard screen that loads data when an NFC intent arrives, using a TargetMission number read
 * from the launching intent (0 if absent). onCreate sets the title text, keeps the screen on, and
 * builds NfcManager, a lock and DashboardLoadTask. DashboardHandler receives the title button and
 * the panel layout so it can change them later. Each qualifying onNewIntent starts the shared
 * runnable on a new thread unless one is still alive, and checkIntent results -3 and -4 show a
 * modal alert instead.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.beltelio.alert.PrinterStatus;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityNfcTouchDashboard extends Activity {
	private static boolean active = false;
	Intent pendingIntent;
	/**
	 * Read once in onCreate; it keeps its default of 0 when the extra is missing or the intent is
	 * null.
	 */
	int targetMission;
	Thread missionThread = null;
	NfcManager nfcHandler;
	Handler handler;
	Object lock;
	PrinterStatus nfcErrorMessages;
	private Runnable missionRunnable;
	
	/**
	 * Same modal full-width alert as the copy screens, closed only through DashboardDismissClick,
	 * because back and outside touches cannot cancel it.
	 */
	final void showAlertDialog(String alertMsg) {
		Dialog dlg = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_touch_alert, null);

		TextView alert = (TextView) view.findViewById(R.id.tvNfcAlertMsg);
		alert.setText(alertMsg);

		Button btn = (Button) view.findViewById(R.id.btnClose);
		btn.setOnClickListener(new DashboardDismissClick(this, dlg));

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
        // Back presses are swallowed at key-down, so the dashboard can only be left through the
        // title button.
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
		Log.e("ActNfcTouchDash", "+onCreate+");
		try {
			Intent it = getIntent();
			if (it != null) {
				targetMission = it.getIntExtra("TargetMission", 0);
			}
		} catch (NullPointerException e) {
			CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
		}

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_nfc_touch_dashboard);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_db);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		MyApplication.getInstance().registerActivity(this);
		nfcHandler = new NfcManager(this);
		lock = new Object();
		missionRunnable = new DashboardLoadTask(this);
		
		// Unlike the copy screens, the title button is wired once in onCreate rather than on every
		// onStart.
		Button btnTitle = (Button) findViewById(R.id.btnTitle);
		LinearLayout llPanel = (LinearLayout) findViewById(R.id.ll_nfc_touch_dashboard);
		btnTitle.setText(R.string.str_title_dashboard);
		btnTitle.setOnClickListener(new DashboardBackClick(this));
		// Created after the views are looked up, so the handler is given non-null button and panel
		// references.
		handler = new DashboardHandler(this, btnTitle, llPanel);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActNfcTouchDash", "-onDestroy-");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Saved before the reentrancy check, so a tag read during a running load still overwrites
		// pendingIntent.
		pendingIntent = intent;

		// prevent a reentrant call.
		if (missionThread != null && missionThread.isAlive()) {
			Log.i("ActNfcTouchDash", "Prevent a reentrant call.");
			return;
		}
		Log.i("ActNfcTouchDash", "Mission start.");

		// Only 1 launches a worker thread; -3 and -4 show a message; any other result does nothing
		// visible.
		int intentCheckResult = nfcHandler.checkIntent(intent);
    	if (intentCheckResult == 1) {
    		missionThread = new Thread(missionRunnable);
    		missionThread.start();
    	} else if (intentCheckResult == -3 ||
    			intentCheckResult == -4) {
    		Log.e("ActNfcTouchDash", "onNewIntent NFC error.");
    		String alertMsg = PrinterStatus.getNfcMessage(getApplicationContext(), intentCheckResult);
    		showAlertDialog(alertMsg);
    	}
	}

	@Override
	protected void onPause() {
		super.onPause();
		nfcHandler.disableDispatch();
		Log.e("ActNfcTouchDash", "-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActNfcTouchDash", "-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dispatch is enabled here and disabled in onPause, so tags reach this screen only while
		// it is in the foreground.
		nfcHandler.enableDispatch();
		Log.e("ActNfcTouchDash", "+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActNfcTouchDash", "+onStart++");

		CrashHandler.getInstance().init(this);
		ActivityHelper.ensureLoaded(this);
		ActivityHelper.resetToneGenerator();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActNfcTouchDash", "-onStop--");
	}
}
