package jp.co.beltelio.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import jp.co.beltelio.activity.ActivityEula;
import jp.co.beltelio.activity.ActivityHelper;
import jp.co.beltelio.activity.R;

/**
 * Shared dialogs and input checks. The NFC alerts are held in ActivityHelper.activeDialog, which
 * ActivityEula.onPause dismisses.
 */
public class AlertHelper {

    // Only type 2 reads both the sync count and the serial that the NFC sync job stores.
    public static int productType = 2;
    public static boolean useOptionsB;
    public static boolean magnificationSwapped;

    private static boolean dialogShowing = false;

    public static void init(Activity activity) {
        ActivityHelper.activeDialog = new Dialog(activity, R.style.dialog);
    }

    public static void showAlert(Activity activity, String msg) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = inflate(activity, R.layout.dialog_nfc_touch_alert, msg);
        view.findViewById(R.id.btnClose).setOnClickListener(new CloseDialogListener(dialog));
        show(dialog, view);
    }

    /**
     * dataInitFlag stays true while the dialog is up, so later onStart calls do not show it again;
     * SyncCheckDialogListener clears both flags.
     */
    public static void handleAfterSyncCheck(Activity activity) {
        ActivityHelper.dataInitFlag = true;
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = inflate(activity, R.layout.dialog_nfc_touch_alert,
                activity.getString(R.string.str_alert_msg_after_sync_check));
        view.findViewById(R.id.btnClose).setOnClickListener(new SyncCheckDialogListener(dialog));
        show(dialog, view);
    }

    public static void showNoNfcAlert(Activity activity) {
        if (dialogShowing) return;
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = inflate(activity, R.layout.dialog_nfc_touch_alert,
                activity.getString(R.string.str_alert_msg_nfc_not_supported));
        view.findViewById(R.id.btnClose).setOnClickListener(new SessionEndDialogListener(dialog));
        showNfcAlert(dialog, view);
    }

    public static void showNfcDisabledAlert(Activity activity) {
        if (dialogShowing) return;
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = inflate(activity, R.layout.dialog_nfc_disabled_alert,
                activity.getString(R.string.str_alert_msg_nfc_disabled));
        view.findViewById(R.id.btnNfcSettings).setOnClickListener(new NfcSettingsListener(activity));
        view.findViewById(R.id.btnRetry).setOnClickListener(new RetryDialogListener(dialog, activity));
        view.findViewById(R.id.btnClose).setOnClickListener(new LogoutDialogListener(dialog));
        showNfcAlert(dialog, view);
    }

    /**
     * Repeats ActivityEula's NFC check, which shows the matching alert again or goes on.
     */
    public static void retry(Context context) {
        ((ActivityEula) context).checkNfcState();
    }

    public static void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    /**
     * Passwords are keyed as digits only; any other character would be sent as 0x00.
     */
    public static boolean isValidPassword(String password) {
        return isNumeric(password);
    }

    public static boolean isValidIpAddress(String[] octets) {
        for (String octet : octets) {
            if (!isNumeric(octet) || octet.length() > 3 || Integer.parseInt(octet) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumeric(String s) {
        return s.matches("[0-9]+");
    }

    /**
     * The accepted set is not in the tree; a digits-only job type counts as a standard copy.
     */
    public static boolean isStandardJob(String jobType) {
        return isNumeric(jobType);
    }

    private static View inflate(Activity activity, int layout, String msg) {
        View view = LayoutInflater.from(activity).inflate(layout, null);
        ((TextView) view.findViewById(R.id.tvNfcAlertMsg)).setText(msg);
        return view;
    }

    private static void showNfcAlert(Dialog dialog, View view) {
        ActivityHelper.activeDialog = dialog;
        dialogShowing = true;
        show(dialog, view);
    }

    private static void show(Dialog dialog, View view) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
