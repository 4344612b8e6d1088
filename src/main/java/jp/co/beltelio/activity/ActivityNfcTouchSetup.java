/*
 * Runs an NFC-touch setup mission chosen by the TargetMission extra. onCreate reads the extras
 * that mission needs, picks its layout, and builds a SetupTask runnable, a lock object and an
 * NfcTouchSetupHandler, all given this activity. Each valid tag intent that arrives in onNewIntent
 * is stored in the intent field and starts a new worker thread running that same runnable, and no
 * new thread starts while the previous one is still alive. Tag dispatch is switched on in onResume
 * and off in onPause. The dialog methods share one construction and differ only in their layout
 * and in the close listener they attach.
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

import jp.co.beltelio.alert.AccountSlot;
import jp.co.beltelio.alert.IpFilter;
import jp.co.beltelio.alert.PrinterStatus;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityNfcTouchSetup extends Activity {

    Handler handler;
    Object lock;

    /**
     * One runnable instance is reused by every worker thread that onNewIntent starts.
     */
    private Runnable missionRunnable;
    /**
     * Null until the first valid tag; whether this thread is alive is the reentrancy guard.
     */
    Thread missionThread = null;

    NfcManager nfcHelper;
    Intent intent;
    /**
     * Text for the title button, set in onStart; stays null if the launching intent lacks the
     * extra.
     */
    String deliverTitle = null;
    int targetMission;

    /**
     * Each of these is filled only for the mission that uses it: password for 6, ipFilterMode,
     * ipFilter and ipFilterSw for 13, and accountType, accountPassword and copyJobLimit for 10.
     * For any other mission they keep their defaults, which is null, or 0 for copyJobLimit.
     */
    private String password;
    IpFilter ipFilterMode;
    AccountSlot accountType;
    String accountPassword;
    String ipFilter;
    Boolean ipFilterSw;
    int copyJobLimit;

    PrinterStatus nfcResult;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only the down event of the back key is consumed, so back cannot leave this screen by the
        // usual path; all other events go to the default dispatch.
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called when the activity is first created.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActNfcTouchSetup", "+onCreate+");

        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                deliverTitle = intent.getStringExtra("deliverTitleNfcTouchSetup");
                targetMission = intent.getIntExtra("TargetMission", 0);
                if(targetMission == 6) {
                    password = intent.getStringExtra("password");
                }
                else if(targetMission == 13) {
                    // The extra is an ordinal index into IpFilter.values(), so it must lie within
                    // the enum's size; a missing extra gives 0, which selects the first constant.
                    ipFilterMode = IpFilter.values()[intent.getIntExtra("IpFilterId", 0)];
                    ipFilter = intent.getStringExtra("IpFilter");
                    ipFilterSw = intent.getBooleanExtra("ipFilterSw", false);
                }
                else if(targetMission == 10) {
                    // Same ordinal scheme as the IP filter: the AccountId extra indexes
                    // AccountSlot.values(), and 0 is used when the extra is absent.
                    accountType = AccountSlot.values()[intent.getIntExtra("AccountId", 0)];
                    accountPassword = intent.getStringExtra("Password");
                    copyJobLimit = intent.getIntExtra("CopyJobLimit", 0);
                }
            }
        }
        catch (NullPointerException npe) {
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), npe);
        }

        // Must come before setContentView. Missions 11 and 12 share the IP address layout; 9 and
        // 13 each have their own; 10 and any other id, 6 included, use the plain setup layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        if (targetMission == 9) {
            setContentView(R.layout.activity_nfc_touch_setup_multi_account_collective);
        }
        else if(targetMission == 10) {
            setContentView(R.layout.activity_nfc_touch_setup);
        }
        else if (targetMission == 11) {
            setContentView(R.layout.activity_nfc_touch_setup_network_ip_address);
        }
        else if (targetMission == 12) {
            setContentView(R.layout.activity_nfc_touch_setup_network_ip_address);
        }
        else if (targetMission == 13) {
            setContentView(R.layout.activity_nfc_touch_setup_network_ip_filter_individual);
        }
        else {
            setContentView(R.layout.activity_nfc_touch_setup);
        }

        Window window = getWindow();
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_ss);

        // 画面スリープをさせない
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // add activity to application
        MyApplication app = MyApplication.getInstance();
        app.registerActivity(this);

        this.nfcHelper = new NfcManager(this);

        // These three objects are created together here, and every worker thread started later
        // runs this one SetupTask.
        this.lock = new Object();
        this.missionRunnable = new SetupTask(this);
        handler = new NfcTouchSetupHandler(this);
    }


    @Override protected void onDestroy() {
        super.onDestroy();

        Log.e("ActNfcTouchSetup", "-onDestroy-");
    }

    @Override protected void onNewIntent(Intent intent) {
        // Written before the reentrancy check, so the field always holds the latest touched
        // intent, even one that is then dropped.
        this.intent = intent;

        // A live thread means a mission is still running, so the touch is ignored. After the
        // thread finishes, the next touch creates a fresh Thread, because a Java thread cannot be
        // started twice.
        if(missionThread != null && missionThread.isAlive()) {
            Log.i("ActNfcTouchSetup", "Prevent a reentrant call.");
            return;
        }

        Log.i("ActNfcTouchSetup", "Mission start.");

        // 1 starts the mission on a new thread, -3 and -4 show an NFC error dialog, and any other
        // result is ignored.
        int result = this.nfcHelper.checkIntent(intent);

        if (result == 1) {
            missionThread = new Thread(missionRunnable);
            missionThread.start();
        }
        else if (result == -3 || result == -4) {
            Log.e("ActNfcTouchSetup", "onNewIntent NFC error.");
            this.showAlertDialog(PrinterStatus.getNfcMessage(this.getApplicationContext(), result));
        }
    }

    @Override protected void onPause() {
        super.onPause();

        // Stops tag dispatch while the screen is not in front; onResume turns it back on.
        this.nfcHelper.disableDispatch();

        Log.e("ActNfcTouchSetup", "-onPause---");
    }

    @Override protected void onRestart() {
        super.onRestart();
        Log.e("ActNfcTouchSetup", "-onRestart+");
    }

    @Override protected void onResume() {
        super.onResume();
        this.nfcHelper.enableDispatch();
        Log.e("ActNfcTouchSetup", "+onResume+++");
    }

    @Override protected void onStart() {
        super.onStart();
        Log.e("ActNfcTouchSetup", "+onStart++");

        CrashHandler.getInstance().init(this);

        ActivityHelper.ensureLoaded(this);
        ActivityHelper.resetToneGenerator();

        Button buttonTitle = (Button) this.findViewById(R.id.btnTitle);
        // Uses the title passed in at launch, which is null when the extra was missing.
        buttonTitle.setText(deliverTitle);
        buttonTitle.setOnClickListener(new NfcTouchSetupBackClickListener(this));

    }

    @Override protected void onStop() {
        super.onStop();
        Log.e("ActNfcTouchSetup", "-onStop--");
    }

    /**
     * The dialog cannot be cancelled, so only its close button, wired to
     * NfcTouchSetupDismissClickListener, dismisses it; once shown, its window spans the full width
     * with no padding.
     */
    final void showAlertDialog(String message) {
        final Dialog dialog = new Dialog(ActivityNfcTouchSetup.this, R.style.dialog);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_touch_alert,null);

        TextView textView = (TextView)layoutView.findViewById(R.id.tvNfcAlertMsg);
        textView.setText(message);

        Button buttonTemp = (Button) layoutView.findViewById(R.id.btnClose);
        buttonTemp.setOnClickListener(new NfcTouchSetupDismissClickListener(this, dialog));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layoutView);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Same success layout as showSetupSuccessDialog; only the close listener differs, which here
     * is NfcTouchSetupDismissListener.
     */
    final void showSetupCompleteDialog() {
        final Dialog dialog = new Dialog(ActivityNfcTouchSetup.this, R.style.dialog);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_touch_setup_success,null);

        Button buttonTemp = (Button) layoutView.findViewById(R.id.btnClose);
        buttonTemp.setOnClickListener(new NfcTouchSetupDismissListener(this, dialog));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layoutView);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Same reset-success layout as showSetupResetCompleteDialog; only the close listener differs,
     * which here is NfcTouchSetupIpFilterDismissListener.
     */
    final void showSetupResetSuccessDialog() {
        final Dialog dialog = new Dialog(ActivityNfcTouchSetup.this, R.style.dialog);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_touch_setup_success_reset,null);

        Button buttonTemp = (Button) layoutView.findViewById(R.id.btnClose);
        buttonTemp.setOnClickListener(new NfcTouchSetupIpFilterDismissListener(this, dialog));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layoutView);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Shares its layout with showSetupCompleteDialog, but closes through
     * NfcTouchSetupMultiAccountDismissListener.
     */
    final void showSetupSuccessDialog() {
        final Dialog dialog = new Dialog(ActivityNfcTouchSetup.this, R.style.dialog);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_touch_setup_success,null);

        Button buttonTemp = (Button) layoutView.findViewById(R.id.btnClose);
        buttonTemp.setOnClickListener(new NfcTouchSetupMultiAccountDismissListener(this, dialog));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layoutView);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Shares its layout with showSetupResetSuccessDialog, but closes through
     * NfcTouchSetupCancelDismissListener.
     */
    final void showSetupResetCompleteDialog() {
        final Dialog dialog = new Dialog(ActivityNfcTouchSetup.this, R.style.dialog);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_touch_setup_success_reset,null);

        Button buttonTemp = (Button) layoutView.findViewById(R.id.btnClose);
        buttonTemp.setOnClickListener(new NfcTouchSetupCancelDismissListener(this, dialog));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layoutView);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


}
