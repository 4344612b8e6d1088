/*
 * Shows a fault screen with the fault's name and a dealer phone button, and lets the user call
 * that number after a runtime permission check. onCreate picks the fault text from the "fault
 * code" intent extra and wires the button to DealerCodeCheckListener. showCallDialog and
 * showResetCodeDialog build modal dialogs whose Yes/No buttons go to separate listener classes
 * that receive the dialog. A call runs checkCallPermissionAndCall, then placeCall either at once
 * or later through onRequestPermissionsResult. dealerPhoneButton is shared state: setupDealerPhone
 * assigns it, and the dialog and dialing code read its text.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityFaultRebootMachine extends Activity {
    /**
     * Created in onCreate; enableDispatch runs in onResume and disableDispatch in onPause, so
     * dispatch is on only between those two calls.
     */
    private NfcManager activityTracker;

    /**
     * Finds the button, stores it in dealerPhoneButton and labels it with
     * ActivityHelper.dealerCode, or with a placeholder string when that code is empty. Any code
     * that reads dealerPhoneButton needs this method to have run first.
     */
    private void setupDealerPhone() {
        dealerPhoneButton = (Button)findViewById(R.id.btnDealerPhoneNumber);
        String str = ActivityHelper.dealerCode;
        Log.e("ActFaultRebootMc", str);
        if (str.equals("")) {
           dealerPhoneButton.setText(getString(R.string.str_body_msg_dealer_info_empty));
        } else {
           dealerPhoneButton.setText(str);
        }
        // setFlags replaces the whole flag set rather than adding to it.
        dealerPhoneButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The label on this button is the text that showCallDialog shows and placeCall dials, so
     * whatever is written here is what gets called.
     */
    Button dealerPhoneButton;

    /**
     * Returns whether permission str is granted, choosing the platform or the support-library
     * check from the app's target SDK. On devices below API 23 the answer is true without any
     * check.
     */
    private boolean isPermissionGranted(Context context, String str) {
        boolean bool = true;
        int i = 0;
        // If the package lookup throws, i stays 0 and the support-library branch below is taken.
        try {
            // Get the target SDK version from file Manifest
            i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
            Log.d("ActFaultRebootMc", "selfPermissionGranted targetSdkVersion=" + i);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the API version is >= 23
        if (Build.VERSION.SDK_INT >=23) {
            // Check if Target SDK Version is 23 or above
            if (i >=23 ) {
                // Check if program have permission. Call android method in 23 or above
                bool = context.checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED;
            } else {
                // Check if program have permission. Call support library in below 23 version
                bool = ContextCompat.checkSelfPermission(context, str) == PackageManager.PERMISSION_GRANTED;
            }
            Log.d("ActFaultRebootMc", "selfPermissionGranted permission:" + str + " grant:" + bool);
        }
        // Below API 23 bool keeps its initial true, because permissions there are granted at
        // install time rather than at run time.
        return bool;
    }

    // Accepts digit groups of 3-3-5, 3-4-4, 4-4-3, 4-3-4, 4-4-4 or 4-4, optionally separated by '-' or ' '
    public static boolean isValidPhoneNumber(String str) {
    	   // Tries six anchored patterns in turn and stops at the first match. Only the first
    	   // digit group may be wrapped in parentheses, and each parenthesis is optional on its
    	   // own. Each later group may be preceded by one '-' or ' '.
    	   Pattern pattern;
    	   Matcher matcher;
        boolean z = true;
        // Example: "090-1234-5678" fails this 3-3-5 pattern and matches the 3-4-4 one next. A
        // plain 10-digit string such as "0312345678" matches none, because every three-group form
        // needs 11 or 12 digits and the two-group form needs 8.
        pattern = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$");
        matcher = pattern.matcher(str);
        if (!matcher.matches()) {
            pattern = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
            matcher = pattern.matcher(str);
            if (!matcher.matches()) {
                pattern = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{4})[- ]?(\\d{3})$");
                matcher = pattern.matcher(str);
                if (!matcher.matches()) {
                    pattern = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{3})[- ]?(\\d{4})$");
                    matcher = pattern.matcher(str);
                    if (!matcher.matches()) {
                        pattern = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
                        matcher = pattern.matcher(str);
                        if (!matcher.matches()) {
                        	pattern = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{4})$");
                            matcher = pattern.matcher(str);
                            if (!matcher.matches()) {
                            	// z turns false only after all six patterns have failed.
                            	z = false;
                            }
                        }
                    }
                }
            }
        }
        return z;
    }

    /**
     * Builds a modal dialog that shows the number to call. Its No and Yes buttons get
     * RebootDismissListener and RebootConfirmListener, and each listener receives this activity
     * and the dialog.
     */
    final void showCallDialog() {
        final Dialog localDialog = new Dialog(this, R.style.dialog);
        View localView = LayoutInflater.from(this).inflate(R.layout.dialog_calling_dark, null);
        TextView txt;

        txt = (TextView) localView.findViewById(R.id.tvPhoneNumber);
        // The number is copied from the button when the dialog opens, so a later change to the
        // button does not change the open dialog.
        txt.setText(dealerPhoneButton.getText().toString());
        ((Button) localView.findViewById(R.id.btnNo)).setOnClickListener(new RebootDismissListener(this, localDialog));
        ((Button) localView.findViewById(R.id.btnYes)).setOnClickListener(new RebootConfirmListener(this, localDialog));
        // Neither the back key nor a touch outside closes the dialog, so the two buttons are the
        // only way out.
        localDialog.setCancelable(false);
        localDialog.setCanceledOnTouchOutside(false);
        localDialog.setContentView(localView);
        localDialog.show();

        // Layout is adjusted after show(). -1 is MATCH_PARENT and -2 is WRAP_CONTENT, and zero
        // decor padding lets the content span the full screen width.
        Window localWindow = localDialog.getWindow();
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = -1;    //Window horizontal size
        localLayoutParams.height = -2;    //Window vertical size
        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * Same modal layout and sizing as showCallDialog, but it shows the message str. No goes to
     * DialogDismissListener2 and Yes goes to RebootSetupListener.
     */
    final void showResetCodeDialog(String str) {
        final Dialog localDialog = new Dialog(this, R.style.dialog);
        View localView = LayoutInflater.from(this).inflate(R.layout.dialog_reset_dealer_code, null);
        TextView txt;

        txt = (TextView) localView.findViewById(R.id.tvResetDealerCodeMsg);
        txt.setText(str);
        ((Button) localView.findViewById(R.id.btnNo)).setOnClickListener(new DialogDismissListener2(this, localDialog));
        ((Button) localView.findViewById(R.id.btnYes)).setOnClickListener(new RebootSetupListener(this, localDialog));
        localDialog.setCancelable(false);
        localDialog.setCanceledOnTouchOutside(false);
        localDialog.setContentView(localView);
        localDialog.show();

        Window localWindow = localDialog.getWindow();
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = -1;    //Window horizontal size
        localLayoutParams.height = -2;   //Window vertical size
        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * Dials straight away when CALL_PHONE is held. Otherwise it asks for the permission, and
     * dialing resumes in onRequestPermissionsResult.
     */
    final void checkCallPermissionAndCall() {
        // In android 6.0 or above, check permission Call_Phone before starting Call_Intent
        if (isPermissionGranted(this, "android.permission.CALL_PHONE")) {
            placeCall();
        } else {
            // Request code 1 is passed here, but onRequestPermissionsResult does not check it.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 1);
        }
    }

    // Call the number shown on the dealer phone button
    private void placeCall() {
    	String phoneNumber;

    	phoneNumber = dealerPhoneButton.getText().toString();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE must be held first.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber)));
    }

    // The back key is swallowed on this screen
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean bRet;

        // Only the key-down of BACK is consumed. Its matching ACTION_UP and every other key still
        // go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.e("ActFaultRebootMc", "ActionKeyCodeBack");
            bRet = true;
        } else {
        	bRet = super.dispatchKeyEvent(event);
        }
        return bRet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActFaultRebootMc", "+onCreate+");
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
        // custom title layout is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_fault_reboot_machine);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_nfc_touch_diag);

        MyApplication.getInstance().registerActivity(this);
        activityTracker = new NfcManager(this);
        TextView txt;
        Bundle extras = getIntent().getExtras();
        // If the key is absent, strFaultCode is null, no equals() below matches, and the
        // main-board fallback text is shown.
        String strFaultCode = extras.getString("fault code");

        txt = (TextView) findViewById(R.id.tvRebootMachineFaultName);
        // Exact string match against six-digit codes. For example, "005210" picks
        // str_diagnostic_error_code_005_210, while "5210" or "999999" falls through to the final
        // else.
        if ("004345".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_004_345);
        } else if ("005210".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_005_210);
        } else if ("005275".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_005_275);
        } else if ("005280".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_005_280);
        } else if ("005500".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_005_500);
        } else if ("005940".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_005_940);
        } else if ("007271".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_007_271);
        } else if ("010311".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_010_311);
        } else if ("010312".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_010_312);
        } else if ("010320".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_010_320);
        } else if ("010327".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_010_327);
        } else if ("010379".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_010_379);
        } else if ("010392".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_010_392);
        } else if ("016500".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_016_500);
        } else if ("016501".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_016_501);
        } else if ("016502".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_016_502);
        } else if ("016504".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_016_504);
        } else if ("016571".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_016_571);
        } else if ("016742".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_016_742);
        } else if ("016744".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_016_744);
        } else if ("016776".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_016_776);
        } else if ("024365".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_024_365);
        } else if ("042325".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_042_325);
        } else if ("042400".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_042_400);
        } else if ("042614".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_042_614);
        } else if ("045313".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_045_313);
        } else if ("061321".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_061_321);
        } else if ("061325".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_061_325);
        } else if ("062277".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_062_277);
        } else if ("062311".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_062_311);
        } else if ("062360".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_062_360);
        } else if ("062371".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_062_371);
        } else if ("062380".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_062_380);
        } else if ("062386".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_062_386);
        } else if ("062389".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_062_389);
        } else if ("062393".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_062_393);
        } else if ("062396".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_062_396);
        } else if ("072210".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_072_210);
        } else if ("072215".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_072_215);
        } else if ("072461".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_072_461);
        } else if ("072470".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_072_470);
        } else if ("077212".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_077_212);
        } else if ("091313".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_091_313);
        } else if ("091402".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_091_402);
        } else if ("091440".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_091_440);
        } else if ("091441".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_091_441);
        } else if ("092660".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_092_660);
        } else if ("092661".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_092_661);
        } else if ("092668".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_092_668);
        } else if ("092910".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_092_910);
        } else if ("093312".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_093_312);
        } else if ("116317".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_116_317);
        } else if ("116321".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_116_321);
        } else if ("116323".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_116_323);
        } else if ("116324".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_116_324);
        } else if ("116334".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_116_334);
        } else if ("116377".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_116_377);
        } else if ("116390".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_116_390);
        } else if ("116747".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_116_747);
        } else if ("124311".equals(strFaultCode)) {
            txt.setText(R.string.str_diagnostic_error_code_124_311);
        } else {
            txt.setText(R.string.str_diagnostic_error_main_board_fail);
        }

        // Must run before the listener is set below, because dealerPhoneButton is only assigned
        // inside setupDealerPhone.
        setupDealerPhone();

        dealerPhoneButton.setOnClickListener(new DealerCodeCheckListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActFaultRebootMc", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // super is not called and setIntent is not used, so getIntent() still returns the creating
        // intent and the fault text is not refreshed.
        Log.i("ActFaultRebootMc", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with enableDispatch in onResume, so dispatch stops whenever this screen leaves the
        // foreground.
        activityTracker.disableDispatch();
        Log.e("ActFaultRebootMc", "-onPause---");
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // The request code i is ignored, and only the first result is read. 0 is
        // PERMISSION_GRANTED, and an empty array, which means the request was interrupted, counts
        // as a denial.
        if (iArr.length > 0 && iArr[0] == 0) {
            placeCall();
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, getResources().getString(R.string.str_msg_app_request_deny_permission_call_phone), 0).show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActFaultRebootMc", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityTracker.enableDispatch();
        Log.e("ActFaultRebootMc", "+onResume+++");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("ActFaultRebootMc", "+onStart++");
        // onStart runs each time the screen becomes visible again, so the crash handler, helper
        // data and title button are set up anew on every return.
        CrashHandler.getInstance().init(this);
        ActivityHelper.ensureLoaded(this);
        Button button = (Button)findViewById(R.id.btnTitle);
        button.setText(getResources().getString(R.string.str_title_diagnostic));
        button.setOnClickListener(new RebootBackListener(this));
        // Called again after ActivityHelper.ensureLoaded, so the button shows
        // ActivityHelper.dealerCode as it stands at this point, not only as it was in onCreate.
        setupDealerPhone();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActFaultRebootMc", "-onStop--");
    }
}
