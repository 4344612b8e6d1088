/*
 * Runs one NFC-triggered background task for the reset-all-multi-account screen and reports tag
 * errors in a dialog. onCreate reads the title and TargetMission extras and builds the layout. It
 * also creates the NfcManager, a worker Runnable and a Handler; the last two each receive this
 * activity. onResume and onPause switch NFC dispatch on and off with the foreground state. Each
 * tag arrives in onNewIntent, which starts the worker on a new thread only when no earlier one is
 * still alive.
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

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;
import jp.co.beltelio.alert.PrinterStatus;

public class ActivityNfcTouchSetupResetAllMultiAccount extends Activity {

    /**
     * Title text from the launching intent; it stays null when the extra is absent, and onStart
     * puts it on the title button.
     */
    String deliverTitle = null;
    Handler uiHandler;
    NfcManager nfcHandler;
    Intent newIntent;
    /**
     * Holds the last started worker thread; onNewIntent checks isAlive() on it to refuse a second
     * run while one is in progress.
     */
    Thread missionThread = null;
    private Runnable nfcTask;
    Object lock;

    /**
     * Value of the TargetMission extra, 0 when the intent lacks it.
     */
    int targetMission;
    PrinterStatus errorMessages;

    /**
     * Modal message with a single close button; neither Back nor an outside touch cancels it, so
     * the close listener is the way out.
     */
    final void showAlert(String msg){
        // start alert dialog
        final Dialog dialog = new Dialog(ActivityNfcTouchSetupResetAllMultiAccount.this,
                R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityNfcTouchSetupResetAllMultiAccount.this);
        View contentView = inflater.inflate(
                R.layout.dialog_nfc_touch_alert, null);
        TextView tv = (TextView)contentView.findViewById(R.id.tvNfcAlertMsg);
        tv.setText(msg);
        Button btnClose = (Button)contentView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new ResetAllDismissClickListener(ActivityNfcTouchSetupResetAllMultiAccount.this, dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();

        // The window is sized after show(): full screen width, height following the message, and
        // decor padding removed so the layout reaches the edges.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
    // end alert dialog

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down press of Back is consumed; the matching up event and every other key still
        // go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Ignore back key.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActNfcTouchSetupRAMA","+onCreate+");

        try {
            final Intent i;
            i = getIntent();
            if (i != null) {
                deliverTitle = i.getStringExtra("deliverTitleActNfcTouchSetupRAMA");
                targetMission = i.getIntExtra("TargetMission", 0);
            }
        } catch (NullPointerException e) {
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
        }

        // requestWindowFeature must come before setContentView, and the custom title layout can
        // only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_nfc_touch_setup_reset_all_multi_account_hold);
		getWindow().setFeatureInt(
		        Window.FEATURE_CUSTOM_TITLE,
                R.layout.ab_ss);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		MyApplication.getInstance().registerActivity(this);
        // Created once here and reused; each accepted tag wraps the same nfcTask in a new Thread.
        nfcHandler = new NfcManager(this);
        lock = new Object();
        nfcTask = new ResetAllMultiAccountWorker(this);
        uiHandler = new ResetAllMultiAccountHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActNfcTouchSetupRAMA","-onDestroy-");
	}

	@Override
	protected void onNewIntent(final Intent intent) {
        // Stored before the busy check, so newIntent always holds the latest intent even when this
        // call is refused.
        newIntent = intent;
        // mission can NOT be repeated!
        if (missionThread != null && missionThread.isAlive()) {
            Log.i("ActNfcTouchSetupRAMA","Prevent a reentrant call.");
        } else {
            Log.i("ActNfcTouchSetupRAMA", "Mission start.");
            // Only result 1 starts the worker; -3 and -4 show the matching PrinterStatus message,
            // and any other value is dropped without feedback.
            int ans = nfcHandler.checkIntent(intent);
            if( ans == 1 ) {
                missionThread = new Thread(nfcTask);
                missionThread.start();
            } else if(ans == -3 || ans == -4){
                // Have error.
                Log.e("ActNfcTouchSetupRAMA","onNewIntent NFC error.");
                showAlert(PrinterStatus.getNfcMessage(getApplicationContext(),ans));
            }
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Paired with enableDispatch in onResume, so dispatch follows the foreground state.
        nfcHandler.disableDispatch();
		Log.e("ActNfcTouchSetupRAMA","-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActNfcTouchSetupRAMA","-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
        nfcHandler.enableDispatch();
		Log.e("ActNfcTouchSetupRAMA","+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActNfcTouchSetupRAMA","+onStart++");
        // Runs on every start, including after onRestart, so CrashHandler, ensureLoaded and
        // resetToneGenerator are redone each time the screen becomes visible.
        CrashHandler.getInstance().init(this);
        ActivityHelper.ensureLoaded(this);
        ActivityHelper.resetToneGenerator();
        Button btnTitle2;
        btnTitle2 = (Button) findViewById(R.id.btnTitle);
        // A null deliverTitle leaves the button blank, since TextView treats null as empty text.
        btnTitle2.setText(this.deliverTitle);
        btnTitle2.setOnClickListener(new ResetAllBackClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActNfcTouchSetupRAMA","-onStop--");
	}
}
