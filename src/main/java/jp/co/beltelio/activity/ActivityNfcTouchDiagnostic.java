/*
 * Waits for an NFC tag touch and, when the launching intent asked for mission 3, runs a printer
 * diagnostic through MissionExecutor and routes the outcome. A zero retryCount means the read
 * worked, and status.detail then picks a notification, the dealer-contact view or a follow-up
 * fault activity; a non-zero value plays an error tone and opens an alert dialog. Tag dispatch is
 * switched on in onResume and off in onPause, and the static handlingIntent flag stops a second
 * touch from starting while one is being handled. The dealer phone button is looked up and filled
 * from ActivityHelper.dealerCode in onStart, after ActivityHelper.ensureLoaded, so the calling and
 * dialog methods that read its text rely on onStart having run. Calling the dealer goes through
 * checkCallPermission, which either dials at once or requests CALL_PHONE and lets
 * onRequestPermissionsResult dial when it is granted.
 */
package jp.co.beltelio.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.beltelio.alert.ErrorFilter;
import jp.co.beltelio.alert.PrinterStatus;
import jp.co.beltelio.encoding.MissionExecutor;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityNfcTouchDiagnostic extends Activity {

    /**
     * Static, so every instance of this activity shares it; onNewIntent sets it while it handles a
     * tag and clears it at its end. The early returns in onNewIntent for an error status or an NFC
     * error leave it set, so later touches are dropped until other code clears it.
     */
    static boolean handlingIntent = false;

    private NfcManager nfcHelper;
    Button dealerPhoneButton;
    ViewFlipper diagFlipper;
    /**
     * Read from the TargetMission extra in onCreate and 0 when the extra is absent; only 3 makes
     * onNewIntent run a mission.
     */
    private int targetMission; // ミッションID

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only the down event of the back key is consumed, so the back key cannot leave this
        // screen by the usual path; every other key and action goes to the default dispatch.
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.e("ActNfcTouchDiag", "ActionKeyCodeBack");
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
        Log.e("ActNfcTouchDiag", "+onCreate+");

        // A missing extra leaves targetMission at 0, which matches no case in onNewIntent, so tags
        // are still checked but no mission runs.
        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                targetMission = intent.getIntExtra("TargetMission", 0);
            }
        }
        catch (NullPointerException npe) {
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), npe);
        }

        Window window = getWindow();
        // Android requires requestWindowFeature before setContentView, and the custom title layout
        // is set only once the content view exists, so these three calls must keep this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_nfc_touch_diagnostic);
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_nfc_touch_diag);

        // 画面スリープをさせない
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // add activity to application
        MyApplication app = MyApplication.getInstance();
        app.registerActivity(this);

        // Built once per instance; onResume and onPause switch its dispatch on and off, and
        // onNewIntent uses it to check each tag intent.
        this.nfcHelper = new NfcManager(this);

        // Child 0 is shown for most outcomes; child 1 is shown only for the toner-near-empty case,
        // which also uses the dealer phone button.
        diagFlipper = (ViewFlipper) this.findViewById(R.id.vf_diag);

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        Log.e("ActNfcTouchDiag", "-onDestroy-");
    }

    @Override protected void onNewIntent(Intent intent) {
        Log.i("ActNfcTouchDiag", "Mission start.");
        // Drops a tag touched while an earlier one is still being handled; because the flag is
        // static, the guard also covers other instances of this activity.
        if (handlingIntent) {
            Log.i("ActNfcTouchDiag", "Prevent a reentrant call.");
            return;
        }

        handlingIntent = true;
        // 1 means a usable tag, and -3 and -4 are NFC errors that get an alert; any other value
        // falls through to the end and clears the flag without doing anything.
        int result = this.nfcHelper.checkIntent(intent);

        if (result == 1) {
            switch (targetMission) {
                case 3: {
                    MissionExecutor mission = new MissionExecutor();
                    try {
                        PrinterStatus status = mission.executeDiagnostic(intent, nfcHelper);
                        // A zero retryCount is the success path; any other value is treated as an
                        // error code and shown in hex, so 26 appears in the toast as Error: 0x1a.
                        if (status.retryCount == 0) {
                            ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
                            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                            // 291 is the only notification id this screen uses. Cancelling it
                            // first removes the result of an earlier touch; the no-fault and toner
                            // branches then post their new result under the same id, while the
                            // fault-activity branches leave none.
                            manager.cancel(291);
                            Log.e("ActNfcTouchDiag", "curFaultString=" + status.detail);
                            // Tests run in order: ErrorFilter's no-fault check, then the exact
                            // strings for toner near empty and J-1, then the list of codes handled
                            // by the customer. A detail that matches none of these goes to the
                            // reboot screen.
                            if (ErrorFilter.isNoFault(status.detail)) {
                                // No Fault
                                Log.d("Fault Code: ", "No Fault.");
                                diagFlipper.setDisplayedChild(0);

                                NotificationCompat.Builder myBuilder = new NotificationCompat.Builder(this);
                                String title = getString(R.string.str_diag_msg_machine_status_good);
                                myBuilder.setContentTitle(title)
                                        .setContentText("")
                                        .setTicker(getString(R.string.str_diag_msg_machine_status_good))
                                        .setWhen(System.currentTimeMillis())
                                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                        .setAutoCancel(false)
                                        .setDefaults(Notification.DEFAULT_VIBRATE)
                                        .setSmallIcon(R.mipmap.ic_launcher);
                                //通知の発行
                                manager.notify(291, myBuilder.build());
                            }
                            else if ("Toner Near Empty".equals(status.detail)) {
                                // トナーニアエンド
                                Log.d("Fault Code: ", status.detail);
                                diagFlipper.setDisplayedChild(1);

                                // Refreshes the button from the current dealer code before its
                                // click listener is attached, since this branch is the one that
                                // shows the phone button.
                                showDealerPhoneNumber();

                                // 販売店連絡先電話番号
                                dealerPhoneButton.setOnClickListener(new DiagnosticDealerCodeClick(this));

                                NotificationCompat.Builder myBuilder = new NotificationCompat.Builder(this);
                                String title = getString(R.string.str_diag_msg_toner_near_empty);
                                // The content text carries the dealer code exactly as stored,
                                // which may be empty.
                                myBuilder.setContentTitle(title)
                                        .setContentText(ActivityHelper.dealerCode)
                                        .setTicker(getString(R.string.str_diag_msg_toner_near_empty))
                                        .setWhen(System.currentTimeMillis())
                                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                        .setAutoCancel(false)
                                        .setDefaults(Notification.DEFAULT_VIBRATE)
                                        .setSmallIcon(R.mipmap.ic_launcher);
                                //通知の発行
                                manager.notify(291, myBuilder.build());
                            }
                            else if ("J-1".equals(status.detail)) {
                                // トナーエンド
                                Log.d("Fault Code: ", status.detail);
                                diagFlipper.setDisplayedChild(0);

                                // The J-1 toner-end screen is opened with no extras, unlike the
                                // two fault screens below, which receive the code under the key
                                // fault code.
                                Intent intentFault = new Intent(this, ActivityFaultTonerEmptyExchange.class);
                                startActivity(intentFault);
                            }
                            else if (!"A-1".equals(status.detail) && !"A-2".equals(status.detail) && !"A-3".equals(status.detail)
                                    && !"A-5".equals(status.detail) && !"A-6".equals(status.detail) && !"C-0".equals(status.detail)
                                    && !"C-1".equals(status.detail) && !"C-2".equals(status.detail) && !"C-3".equals(status.detail)
                                    && !"C-5".equals(status.detail) && !"C-6".equals(status.detail) && !"C-7".equals(status.detail)
                                    && !"C-9".equals(status.detail) && !"E-1".equals(status.detail) && !"E-2".equals(status.detail)
                                    && !"E-3".equals(status.detail) && !"E-4".equals(status.detail) && !"E-5".equals(status.detail)
                                    && !"E-6".equals(status.detail) && !"E-7".equals(status.detail) && !"E-8".equals(status.detail)
                                    && !"E-9".equals(status.detail) && !"H-0".equals(status.detail) && !"J-4".equals(status.detail)
                                    && !"J-5".equals(status.detail) && !"J-6".equals(status.detail) && !"J-7,J-8".equals(status.detail)
                                    && !"J-9".equals(status.detail) && !"L-1".equals(status.detail) && !"n-1".equals(status.detail)
                                    && !"n-2".equals(status.detail)) {
                                // Reboot Machine
                                Log.d("Fault Code: ", status.detail);
                                // Matching is exact, so the combined string J-7,J-8 is listed as
                                // one value and goes to the customer screen, while a detail of J-7
                                // alone, or an unlisted code such as H-1, lands here.
                                diagFlipper.setDisplayedChild(0);

                                Intent intentFault = new Intent(this, ActivityFaultRebootMachine.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("fault code", status.detail);
                                intentFault.putExtras(bundle);
                                startActivity(intentFault);
                            }
                            else {
                                // User Manual Required
                                Log.d("Fault Code: ", status.detail);
                                diagFlipper.setDisplayedChild(0);

                                // Reached only for the listed codes, for example E-4 or n-2, which
                                // are passed on so that the customer screen can show them.
                                Intent intentFault = new Intent(this, ActivityFaultHandleByCustomer.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("fault code", status.detail);
                                intentFault.putExtras(bundle);
                                startActivity(intentFault);
                            }
                        }
                        else {
                            // Error path: a distinct tone, a dialog whose text is chosen from the
                            // code, and the raw code in hex; the return skips clearing
                            // handlingIntent at the end.
                            ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
                            this.showNfcAlertDialog(PrinterStatus.getErrorMessage(this.getApplicationContext(), status.retryCount));
                            Toast.makeText(this, "Error: 0x" + Integer.toHexString(status.retryCount), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    catch (Exception ex) {
                        // Any exception from the mission or from the branches is passed to
                        // CrashHandler; control then reaches break and clears the flag.
                        CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), ex);
                    }
                    break;
                }
            }
        } else if (result == -3 || result == -4) {
            Log.e("ActNfcTouchDiag", "onNewIntent NFC error.");
            // The message depends on which of the two error results came back; this return also
            // leaves the flag set.
            this.showNfcAlertDialog(PrinterStatus.getNfcMessage(this.getApplicationContext(), result));
            return;
        }
        // Reached after a successful mission, after a caught exception, when targetMission matches
        // no case, and for results other than 1, -3 and -4.
        handlingIntent = false;
    }

    @Override protected void onPause() {
        super.onPause();

        // Stops tag dispatch while the screen is not in front; onResume turns it back on, so the
        // two calls must stay paired.
        this.nfcHelper.disableDispatch();

        Log.e("ActNfcTouchDiag", "-onPause---");
    }

    /**
     * Below Android 6.0 it returns true, because permissions are granted at install time. On 6.0
     * and later it reads this app's targetSdkVersion: 23 or more uses the framework check, and a
     * lower value uses ContextCompat. If the package lookup fails, targetSdkVersion stays 0 and
     * the ContextCompat path is taken.
     */
    private boolean isPermissionGranted(Context context, String permission) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
            Log.d("ActNfcTouchDiag", "selfPermissionGranted targetSdkVersion=" + targetSdkVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= 23(Android 6.0以上)ならPermissionを端末でチェックする
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            Log.d("ActNfcTouchDiag", "selfPermissionGranted permission:" + permission + " grant:" + result);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // requestCode is not checked and only the first result is read; an empty array, which a
        // cancelled request produces, counts as a denial and shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callDealer();
        } else {
            Toast.makeText(this
                    , getResources().getString(R.string.str_msg_app_request_deny_permission_call_phone)
                    , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request code 1 comes back through onRequestPermissionsResult, which dials only if the
     * permission is granted.
     */
    final void checkCallPermission() {
        if (isPermissionGranted(this, Manifest.permission.CALL_PHONE)) {
            callDealer();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }

    @Override protected void onRestart() {
        super.onRestart();
        Log.e("ActNfcTouchDiag", "-onRestart+");
    }

    @Override protected void onResume() {
        super.onResume();
        this.nfcHelper.enableDispatch();
        Log.e("ActNfcTouchDiag", "+onResume+++");
    }

    @Override protected void onStart() {
        super.onStart();
        Log.e("ActNfcTouchDiag", "+onStart++");

        CrashHandler.getInstance().init(this);

        // ensureLoaded runs before showDealerPhoneNumber reads ActivityHelper.dealerCode, and the
        // tone generator is reset before onNewIntent plays tones on it.
        ActivityHelper.ensureLoaded(this);
        ActivityHelper.resetToneGenerator();

        Button buttonTitle = (Button) this.findViewById(R.id.btnTitle);
        String title = this.getResources().getString(R.string.str_title_diagnostic);
        buttonTitle.setText(title);
        buttonTitle.setOnClickListener(new DiagnosticBackClick(this));

        // Runs on every start, so a dealer code changed while this screen was hidden is shown when
        // the user returns.
        showDealerPhoneNumber();
    }

    @Override protected void onStop() {
        super.onStop();
        Log.e("ActNfcTouchDiag", "-onStop--");
    }

    // 販売店電話番号
    private void showDealerPhoneNumber() {
        // Stores the button in the field that callDealer and showCallConfirmDialog read. An empty
        // dealer code shows a placeholder string instead of a number.
        dealerPhoneButton = (Button) this.findViewById(R.id.btnDealerPhoneNumber);
        String dealerCode = ActivityHelper.dealerCode;
        Log.e("ActNfcTouchDiag", dealerCode);
        if(dealerCode.equals("")){
            this.dealerPhoneButton.setText(getString(R.string.str_body_msg_dealer_info_empty));
        }else{
            this.dealerPhoneButton.setText(dealerCode);
        }
        // setFlags replaces the paint's current flags with only the underline flag; it does not
        // add to them.
        dealerPhoneButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void callDealer() {
        // Dials whatever text the button shows, so it depends on showDealerPhoneNumber having set
        // the field; ACTION_CALL places the call directly, which is why CALL_PHONE is checked
        // first.
        String phoneNumber = dealerPhoneButton.getText().toString();
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(callIntent);
    }

    // 電話番号の書式チェック
    public static boolean isPhoneNumber(String number) {
        // Accepts digit groups of sizes 3-3-5, 3-4-4, 4-4-3, 4-3-4, 4-4-4 or 4-4, each separator
        // being one optional hyphen or space, with the first group optionally in parentheses. For
        // example, 090-1234-5678 and (090) 1234 5678 match 3-4-4, 1234-5678 matches 4-4, and
        // 03-1234-5678 matches none. Each parenthesis is optional on its own, so 090)1234-5678
        // also passes.
        Matcher matcher335 = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$").matcher(number);
        Matcher matcher344 = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$").matcher(number);
        Matcher matcher443 = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{4})[- ]?(\\d{3})$").matcher(number);
        Matcher matcher434 = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{3})[- ]?(\\d{4})$").matcher(number);
        Matcher matcher444 = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$").matcher(number);
        Matcher matcher44 = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{4})$").matcher(number);
        return matcher335.matches() || matcher344.matches() || matcher443.matches() || matcher434.matches()
                || matcher444.matches() || matcher44.matches();
    }

    /**
     * The dialog cannot be cancelled, so only the close button, wired to DiagnosticResetFlagClick,
     * dismisses it; once it is shown, its window is widened to full width with no decor padding.
     */
    private void showNfcAlertDialog(String message) {
        final Dialog dialog = new Dialog(ActivityNfcTouchDiagnostic.this, R.style.dialog);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_nfc_touch_alert,null);

        TextView textView = (TextView)layoutView.findViewById(R.id.tvNfcAlertMsg);
        textView.setText(message);

        Button buttonTemp = (Button) layoutView.findViewById(R.id.btnClose);
        buttonTemp.setOnClickListener(new DiagnosticResetFlagClick(this, dialog));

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
     * Shows the button's current text as the number to call, and wires the yes and no buttons to
     * DiagnosticRetryClick and DiagnosticCloseClick with this dialog.
     */
    final void showCallConfirmDialog() {
        final Dialog dialog = new Dialog(ActivityNfcTouchDiagnostic.this, R.style.dialog);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_calling_dark,null);

        TextView textView = (TextView)layoutView.findViewById(R.id.tvPhoneNumber);
        textView.setText(dealerPhoneButton.getText().toString());

        Button buttonCancel = (Button) layoutView.findViewById(R.id.btnNo);
        buttonCancel.setOnClickListener(new DiagnosticCloseClick(this, dialog));

        Button buttonConfirm = (Button) layoutView.findViewById(R.id.btnYes);
        buttonConfirm.setOnClickListener(new DiagnosticRetryClick(this, dialog));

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
     * Same construction as the other dialogs; the given message fills the text view, and the yes
     * and no buttons get DiagnosticSetupClick and DiagnosticDismissClick.
     */
    final void showResetDealerCodeDialog(String message) {
        final Dialog dialog = new Dialog(ActivityNfcTouchDiagnostic.this, R.style.dialog);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_reset_dealer_code,null);

        TextView textView = (TextView) layoutView.findViewById(R.id.tvResetDealerCodeMsg);
        textView.setText(message);

        Button buttonCancel = (Button) layoutView.findViewById(R.id.btnNo);
        buttonCancel.setOnClickListener(new DiagnosticDismissClick(this, dialog));

        Button buttonConfirm = (Button) layoutView.findViewById(R.id.btnYes);
        buttonConfirm.setOnClickListener(new DiagnosticSetupClick(this, dialog));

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
