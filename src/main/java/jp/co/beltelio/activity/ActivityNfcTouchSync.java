/*
 * Waits for an NFC tag, runs a worker Runnable on its own thread for each accepted tag, and shows
 * either an error dialog or the dialog from showSyncResult. onCreate records the
 * deliverStrWhereComeFrom extra, applies the custom title layout and creates the NfcManager,
 * NfcTouchSyncWorker and NfcTouchSyncHandler. The worker and the handler each hold this activity.
 * onResume and onPause pair NFC dispatch with the foreground state, and onNewIntent refuses a new
 * run while the previous thread is alive. showSyncResult rebuilds the shared
 * ActivityHelper.guideFlags from CopySettings2's tray paper sizes before opening its dialog.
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
import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.MediaSize;
import jp.co.beltelio.alert.PrinterStatus;

public class ActivityNfcTouchSync extends Activity {

    /**
     * Caller tag from the launching intent; in this class it is only written to the log in
     * onCreate.
     */
    String whereFrom = null;
    NfcManager nfcHandler;
    Handler uiHandler;
    Intent newIntent;
    /**
     * Last started worker thread; its isAlive() state is the guard against overlapping runs.
     */
    Thread missionThread = null;
    private Runnable nfcTask;
    Object lock;

    PrinterStatus errorMessages;

    /**
     * Modal error message with one close button; Back and outside touches cannot cancel it.
     */
    final void showAlert(String msg){
        // start alert dialog
        final Dialog dialog = new Dialog(ActivityNfcTouchSync.this,R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityNfcTouchSync.this);
        View contentView = inflater.inflate(
                R.layout.dialog_nfc_touch_alert, null);
        TextView tv = (TextView)contentView.findViewById(R.id.tvNfcAlertMsg);
        tv.setText(msg);
        Button btnClose = (Button)contentView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new NfcTouchSyncDismissClickListener(ActivityNfcTouchSync.this, dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();

        // Sized after show(): full width, height wrapping the content, with decor padding removed.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
    /**
     * guideFlags is static state in ActivityHelper, indexed by MediaSize ordinal. Each tray whose
     * size comes before MEDIACODE_BASED_ON_PAPERSIZE sets its flag. For example, trays with sizes
     * at ordinals 2 and 5 leave only flags 2 and 5 true.
     */
    public void showSyncResult() {
        // start display copy value of paperTray
        final Dialog dialog = new Dialog(ActivityNfcTouchSync.this,
                R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityNfcTouchSync.this);
        View contentView = inflater.inflate(
                R.layout.dialog_nfc_sync_result, null);
        /****************************************************************
        * start CopyValueOfTray
        ****************************************************************/
        for(int i = 0; i < ActivityHelper.guideFlags.length; i++){
            ActivityHelper.guideFlags[i] = false;
        }

        // guideFlags needs more entries than any ordinal below MEDIACODE_BASED_ON_PAPERSIZE, or
        // the assignment throws ArrayIndexOutOfBoundsException. Sizes at or past that ordinal set
        // nothing, and two trays with the same size just set the same flag twice.
        for(int i = 0; i < CopySettings2.getTrayPaperSizes().length; i++) {
            if(CopySettings2.getTrayPaperSizes()[i].ordinal() < MediaSize.MEDIACODE_BASED_ON_PAPERSIZE.ordinal()) {
                ActivityHelper.guideFlags[CopySettings2.getTrayPaperSizes()[i].ordinal()] = true;
            }
        }
        /****************************************************************
        * end CopyValueOfTray
        ****************************************************************/

        Button btnClose = (Button)contentView.findViewById(R.id.btnClose);
        // No views of dialog_nfc_sync_result are filled in here; the close listener receives both
        // this activity and the dialog.
        btnClose.setOnClickListener(new NfcTouchSyncCopyDialogClickListener(ActivityNfcTouchSync.this,dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();

        // Same sizing as showAlert: full width, wrapped height, no decor padding.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // end display copy value of paperTray
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down press of Back is consumed; its up event and all other keys reach super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Ignore back key.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActNfcTouchSync","+onCreate+");

        try {
            final Intent i;
            i = getIntent();
            if (i != null) {
                whereFrom = i.getStringExtra("deliverStrWhereComeFrom");
                Log.e("ActNfcTouchSync",whereFrom);
            }
        } catch (NullPointerException e) {
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
        }

        // requestWindowFeature has to precede setContentView, and setFeatureInt for the custom
        // title follows it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_nfc_touch_sync);
		getWindow().setFeatureInt(
		        Window.FEATURE_CUSTOM_TITLE,
                R.layout.ab_nfc_touch_sync);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		MyApplication.getInstance().registerActivity(this);
        nfcHandler = new NfcManager(this);
        lock = new Object();
        // Built once and reused; onNewIntent wraps this same Runnable in a new Thread for each
        // accepted tag.
        this.nfcTask = new NfcTouchSyncWorker(this);
        uiHandler = new NfcTouchSyncHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActNfcTouchSync","-onDestroy-");
	}

	@Override
	protected void onNewIntent(final Intent intent) {
        // Assigned before the busy check, so it always holds the most recent intent, even one that
        // is refused.
        newIntent = intent;
        // mission can NOT be repeated!
        if (missionThread != null && missionThread.isAlive()) {
            Log.i("ActNfcTouchSync","Prevent a reentrant call.");
        } else {
            Log.i("ActNfcTouchSync", "Mission start.");
            // Result 1 starts the worker, -3 or -4 shows the PrinterStatus message for that code,
            // and other results do nothing.
            int ans = nfcHandler.checkIntent(intent);
            if( ans == 1 ) {
                missionThread = new Thread(nfcTask);
                missionThread.start();
            } else if(ans == -3 || ans == -4){
                // Have error.
                Log.e("ActNfcTouchSync","onNewIntent NFC error.");
                showAlert(PrinterStatus.getNfcMessage(getApplicationContext(),ans));
            }
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Dispatch is turned off here and back on in onResume, tying it to the foreground state.
        nfcHandler.disableDispatch();
		Log.e("ActNfcTouchSync","-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActNfcTouchSync","-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
        nfcHandler.enableDispatch();
		Log.e("ActNfcTouchSync","+onResume+++");
    }

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActNfcTouchSync","+onStart++");
        // Repeated on every start, so crash handling, ensureLoaded and the tone generator reset
        // run again after each return to this screen.
        CrashHandler.getInstance().init(this);
        ActivityHelper.ensureLoaded(this);
        ActivityHelper.resetToneGenerator();
        Button btnTitle2 = (Button) findViewById(R.id.btnTitle);
        // Only the listener is set here; the button text comes from the ab_nfc_touch_sync layout.
        btnTitle2.setOnClickListener(new NfcTouchSyncBackClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActNfcTouchSync","-onStop--");
	}
}
