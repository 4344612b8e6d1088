/*
 * Runs the settings screen, showing the dealer name, the account entry and the states of the guide
 * and NFC tone switches, all read from static fields on ActivityHelper. Each onStart looks up the
 * views, fills their text from that shared state and attaches listener objects that receive this
 * activity. The public dialog and popup methods build their windows on demand and pass the dialog
 * or this activity to listener objects that handle OK, Cancel and the menu entries. NFC foreground
 * dispatch, through the NfcManager made in onCreate, is on only between onResume and onPause.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityApplicationSetup extends Activity {

    private Button titleButton;
    private Button r1Button;
    /**
     * Looked up again in every onStart; its label comes from updateDealerName.
     */
    Button editDealerInfoButton;
    private TextView accountInfoTextView;
    private TextView dividerLine;
    private Button showAccountInfoButton;
    private Button switchGuideCopyButton;
    TextView switchGuideStateText;
    private Button switchNfcToneButton;
    TextView switchNfcToneStateText;
    private Button appVersionInfoButton;

    // The nfc manager helps you to enable nfc foreground dispatch.
    private NfcManager activityHelper;

    /**
     * True only after this class opened the admin popup and until it closes it again by toggling;
     * checked before adminPopupWindow so the window is never touched while still null.
     */
    private boolean userPopupShowing = false;
    PopupWindow userPopupWindow;
    /**
     * The same toggle flag for the admin popup, checked before adminPopupWindow is used.
     */
    private boolean adminPopupShowing = false;
    PopupWindow adminPopupWindow;

    /**
     * Builds the label "prefix：value" with a full-width colon. A missing key and a stored empty
     * string both read as "", so either one shows the empty-info message instead of a name.
     */
    private void updateDealerName() {
        String hint;
        if(ActivityHelper.dealerInfoPrefs.getString("keyDealerName", "").equals("")){
            hint = getString(R.string.str_body_msg_dealer_name_prefix) + "：" + getString(R.string.str_body_msg_dealer_info_empty);
        }else{
            hint = getString(R.string.str_body_msg_dealer_name_prefix) + "：" + ActivityHelper.dealerInfoPrefs.getString("keyDealerName","");
        }
        editDealerInfoButton.setText(hint);
    }

    /**
     * Picks the account display by comparing appAccountInfo with UserType ordinals: NONE hides the
     * label, divider and button; ADMIN shows an opaque white, enabled button; SINGLE shows a
     * disabled button with the single-account title. Any other value is used as a row index into
     * multiUserInfo. For example, a value of 3 shows multiUserInfo[3][5], so the value must be a
     * valid row of that array.
     */
    private void updateAccountInfo(){
        Log.e("ActAppSetup", "varAppAccountInfo=" + ActivityHelper.appAccountInfo);
        if (ActivityHelper.appAccountInfo == UserType.NONE.ordinal()){
            accountInfoTextView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            showAccountInfoButton.setVisibility(View.GONE);
            showAccountInfoButton.setEnabled(false);
        }else if(ActivityHelper.appAccountInfo == UserType.ADMIN.ordinal()){
            accountInfoTextView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            showAccountInfoButton.setVisibility(View.VISIBLE);
            showAccountInfoButton.setTextColor(0xFFFFFFFF);
            showAccountInfoButton.setText(getString(R.string.str_msg_administrator));
            showAccountInfoButton.setEnabled(true);
        }else if(ActivityHelper.appAccountInfo == UserType.SINGLE.ordinal()){
            accountInfoTextView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            showAccountInfoButton.setVisibility(View.VISIBLE);
            // Semi-transparent white: not clickable
            showAccountInfoButton.setTextColor(0x59FFFFFF);
            showAccountInfoButton.setText(getString(R.string.str_option_title_single_account));
            showAccountInfoButton.setEnabled(false);
        }else {
            accountInfoTextView.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            showAccountInfoButton.setVisibility(View.VISIBLE);
            // 0x59 alpha is 89 of 255, about 35% opacity, the same dim look as the single-account
            // case.
            showAccountInfoButton.setTextColor(0x59FFFFFF);
            // Multi-user account: show the name stored for this account
            showAccountInfoButton.setText((String)ActivityHelper.multiUserInfo[ActivityHelper.appAccountInfo][5]);
            showAccountInfoButton.setEnabled(false);
        }
    }

    /**
     * Opens the guide on/off dialog with the switch and label set from flagGuideCopyNormal. The
     * checked-change listener gets the label so it can change the text while the user toggles. The
     * OK and Cancel listeners get the dialog so they can close it.
     */
    final void showGuideSwitchDialog() {
        final Dialog guidementDialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_at_as_switch_guide_copy_normal, null);

        TextView flagTextView = (TextView) dialogView.findViewById(R.id.tvSwitchGuideCopyNormal);
        Switch guideSwitch = (Switch) dialogView.findViewById(R.id.swShowDialogGuideCopyNormal);
        if (ActivityHelper.flagGuideCopyNormal) {
            // Switch is on
            flagTextView.setText(getString(R.string.str_body_msg_guide_show));
            guideSwitch.setChecked(true);
        }else {
            // Switch is off
            flagTextView.setText(getString(R.string.str_body_msg_guide_hide));
            guideSwitch.setChecked(false);
        }
        guideSwitch.setOnCheckedChangeListener(new GuideCheckedChangeListener(this, flagTextView));

        // Cancel button
        final Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new GuideCopyNormalCancelListener(this, guidementDialog));

        // OK button
        final Button confirmButton = (Button) dialogView.findViewById(R.id.btnOk);
        confirmButton.setOnClickListener(new GuideCopyNormalConfirmListener(this, guidementDialog));

        // With back-key cancel and outside-tap cancel both off, the dialog closes only through its
        // button listeners.
        guidementDialog.setCancelable(false);
        guidementDialog.setCanceledOnTouchOutside(false);
        guidementDialog.setContentView(dialogView);
        guidementDialog.show();

        // The window is adjusted after show(): clearing the decor padding and setting MATCH_PARENT
        // width makes the dialog span the screen, while its height wraps the content.
        Window dialogWindow = guidementDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Opens the NFC hint tone dialog in the same way as the guide dialog, with the switch and
     * label set from flagNfcHintTonePlay.
     */
    public void showNfcToneDialog() {
        final Dialog nfcToneDialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_at_as_switch_nfc_hint_tone_play, null);

        TextView flagTextView = (TextView) dialogView.findViewById(R.id.tvSwitchNfcHintTonePlay);
        Switch toneSwitch = (Switch) dialogView.findViewById(R.id.swShowDialogNfcHintTonePlay);
        if (ActivityHelper.flagNfcHintTonePlay){
            // Switch is on
            flagTextView.setText(getString(R.string.str_body_msg_tone_loud));
            toneSwitch.setChecked(true);
        }else{
            // Switch is off
            flagTextView.setText(getString(R.string.str_body_msg_tone_mute));
            toneSwitch.setChecked(false);
        }
        toneSwitch.setOnCheckedChangeListener(new ToneCheckedChangeListener(this, flagTextView));

        // Cancel button
        final Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new NfcToneCancelListener(this, nfcToneDialog));
        // OK button
        final Button confirmButton = (Button) dialogView.findViewById(R.id.btnOk);
        confirmButton.setOnClickListener(new NfcToneSaveListener(this, nfcToneDialog));

        // As in the guide dialog, only the OK and Cancel listeners can close this one.
        nfcToneDialog.setCancelable(false);
        nfcToneDialog.setCanceledOnTouchOutside(false);
        nfcToneDialog.setContentView(dialogView);
        nfcToneDialog.show();

        Window dialogWindow = nfcToneDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Sets the opacity of the whole activity window, where 1.0 is opaque and 0 is fully
     * transparent. The change is applied by writing the modified attributes back.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens an editor with the dealer name, code and address filled from dealerInfoPrefs, each
     * defaulting to "". The OK listener gets all three fields so it can read the edited values.
     * The button label is refreshed only by updateDealerName, which this class calls from onStart.
     */
    public void showDealerInfoDialog() {
        final Dialog dealerInfoEditDialog = new Dialog(this, R.style.dialog);
        // Dealer info edit dialog
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_at_as_edit_dealer_info, null);

        final EditText dealerNameEditText = (EditText) dialogView.findViewById(R.id.etAsDealerName);
        dealerNameEditText.setText(ActivityHelper.dealerInfoPrefs.getString("keyDealerName", ""));
        final EditText dealerCodeEditText = (EditText) dialogView.findViewById(R.id.etAsDealerCode);
        dealerCodeEditText.setText(ActivityHelper.dealerInfoPrefs.getString("keyDealerCode", ""));
        final EditText dealerAddrEditText = (EditText) dialogView.findViewById(R.id.etAsDealerAddr);
        dealerAddrEditText.setText(ActivityHelper.dealerInfoPrefs.getString("keyDealerAddr", ""));

        // Cancel button
        final Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new DialogDismissListener(this, dealerInfoEditDialog));
        // OK button
        final Button confirmButton = (Button) dialogView.findViewById(R.id.btnOk);
        confirmButton.setOnClickListener(new DealerInfoSaveListener(
                this, dealerInfoEditDialog, dealerNameEditText, dealerCodeEditText, dealerAddrEditText));

        dealerInfoEditDialog.setCancelable(false);
        dealerInfoEditDialog.setCanceledOnTouchOutside(false);
        dealerInfoEditDialog.setContentView(dialogView);
        dealerInfoEditDialog.show();

        // The same full-width sizing as the other dialogs, applied after show().
        Window dialogWindow = dealerInfoEditDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Toggles the one-line admin menu below the given view. If the flag is set and the window is
     * still showing, it is dismissed. Otherwise a new popup is inflated and shown each time,
     * replacing the previous adminPopupWindow reference.
     */
    public void fnCtrlPopWindowAdminAtAs(View atasView) {
        if (adminPopupShowing && adminPopupWindow.isShowing()) {
            adminPopupShowing = false;
            adminPopupWindow.dismiss();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View popupView = inflater.inflate(R.layout.popup_window_at_as_1line, null);
            adminPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // ColorDrawable(0) is a fully transparent background. Together with outside-touchable
            // and focusable, it lets a tap outside the popup close it.
            ColorDrawable backgroundDrawable = new ColorDrawable(0);
            adminPopupWindow.setBackgroundDrawable(backgroundDrawable);

            adminPopupWindow.update();
            adminPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            adminPopupWindow.setTouchable(true);
            adminPopupWindow.setOutsideTouchable(true);
            adminPopupWindow.setFocusable(true);
            adminPopupWindow.showAsDropDown(atasView);


            // The flag is set only after showAsDropDown, so the next call with the popup still
            // open takes the dismiss branch.
            adminPopupShowing = true;

            // The dismiss listener is attached each time because every call builds a new
            // PopupWindow.
            adminPopupWindow.setOnDismissListener(new SetupMorePopupDismissListener(this));

            final Button logOutButton = (Button) popupView.findViewById(R.id.btnLogOut);
            logOutButton.setOnClickListener(new LogoutMenuClickListener(this));
        }
    }

    /**
     * Toggles the two-line user menu in the same way as the admin menu. It holds a job-history
     * entry and a login/logout entry whose label and listener depend on whether an account is
     * active.
     */
    public void fnCtrlPopWindowUserAtAs(View atasView) {
        if (userPopupShowing && userPopupWindow.isShowing()) {
            userPopupShowing = false;
            userPopupWindow.dismiss();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View popupView = inflater.inflate(R.layout.popup_window_at_as_2lines, null);
            userPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ColorDrawable backgroundDrawable = new ColorDrawable(0);
            userPopupWindow.setBackgroundDrawable(backgroundDrawable);

            userPopupWindow.update();
            userPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            userPopupWindow.setTouchable(true);
            userPopupWindow.setOutsideTouchable(true);
            userPopupWindow.setFocusable(true);
            userPopupWindow.showAsDropDown(atasView);

            userPopupShowing = true;

            userPopupWindow.setOnDismissListener(new SetupPopupDismissListener(this));
            
            Button jumpToJobHistoryButton = (Button) popupView.findViewById(R.id.btnJumpToJobHistory);
            jumpToJobHistoryButton.setOnClickListener(new JobHistoryClickListener(this));

            final Button logInOutButton = (Button) popupView.findViewById(R.id.btnJumpToLogInOut);
            // With no account (NONE), the entry offers login through account-type selection. For
            // any other account value it offers logout.
            if(ActivityHelper.appAccountInfo == UserType.NONE.ordinal()) {
                logInOutButton.setText(getResources().getString(R.string.str_overflow_login));
                logInOutButton.setOnClickListener(new AccountTypeSelectClickListener(this));
            }else{
                logInOutButton.setText(getResources().getString(R.string.str_overflow_logout));
                logInOutButton.setOnClickListener(new LogoutClickListener(this));
            }
        }
    }

    /**
     * The custom title must be requested before setContentView, and its layout can be set only
     * after it. The NfcManager made here is used later by onResume and onPause.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("ActAppSetup","+onCreate+");

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_application_setup);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE ,
                R.layout.ab_as);

        // Register the activity in the application class.

        MyApplication.getInstance().registerActivity(this);

        // The NfcManager.
        activityHelper = new NfcManager(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("ActAppSetup","-onDestroy-");
    }

    /**
     * Intents delivered to this running activity are only logged and have no other effect.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        Log.i("ActAppSetup", "onNewIntent.");
    }

    /**
     * Dispatch is turned off here to match the enableDispatch call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Stop the NFC foreground dispatch.

        activityHelper.disableDispatch();

        Log.e("ActAppSetup","-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.e("ActAppSetup","-onRestart+");
    }

    /**
     * Dispatch is enabled only while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Dispatch the NFC tag in foreground in order to receive new Intent.

        activityHelper.enableDispatch();

        Log.e("ActAppSetup", "+onResume+++");

    }

    /**
     * Runs every time the screen becomes visible again, so the labels pick up changes made on
     * other screens. ensureLoaded runs before any ActivityHelper state is read.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Log.e("ActAppSetup","+onStart++");

        // Init the crash handler.

        CrashHandler.getInstance().init(this);

        ActivityHelper.ensureLoaded(this);

        ActivityHelper.resetToneGenerator();

        titleButton = (Button) findViewById(R.id.btnTitle);
        r1Button = (Button) findViewById(R.id.btnR1);
        editDealerInfoButton = (Button) findViewById(R.id.btnEditDealerInfo);
        accountInfoTextView  = (TextView) findViewById(R.id.tvSubTitleAccountInfo);
        dividerLine  = (TextView) findViewById(R.id.tvSubTitleDividerLine);
        showAccountInfoButton = (Button) findViewById(R.id.btnShowAccountInfo);
        switchGuideCopyButton = (Button) findViewById(R.id.btnSwitchGuideCopyNormal);
        switchGuideStateText = (TextView) findViewById(R.id.tvStateOfSwitchGuideCopyNormal);
        switchNfcToneButton = (Button) findViewById(R.id.btnSwitchNfcHintTonePlay);
        switchNfcToneStateText = (TextView) findViewById(R.id.tvStateOfSwitchNfcHintTonePlay);
        appVersionInfoButton = (Button) findViewById(R.id.btnAppVersionInfo);

        // Each button is enabled again here. The account button's final enabled state is then set
        // by type in updateAccountInfo.
        titleButton.setEnabled(true);
        r1Button.setEnabled(true);
        editDealerInfoButton.setEnabled(true);
        // Only an admin account gets the account button enabled at this point, matching the
        // listener attached below.
        if(ActivityHelper.appAccountInfo == UserType.ADMIN.ordinal()) {
            showAccountInfoButton.setEnabled(true);
        }
        switchGuideCopyButton.setEnabled(true);
        // The state labels use the "state of switch" strings, which differ from the ones used
        // inside the dialogs.
        if (ActivityHelper.flagGuideCopyNormal) {
            switchGuideStateText.setText(getString(R.string.str_body_msg_guide_show_state_of_switch));
        }else {
            switchGuideStateText.setText(getString(R.string.str_body_msg_guide_hide_state_of_switch));
        }
        switchNfcToneButton.setEnabled(true);
        if (ActivityHelper.flagNfcHintTonePlay){
            switchNfcToneStateText.setText(getString(R.string.str_body_msg_tone_loud_state_of_switch));
        }else{
            switchNfcToneStateText.setText(getString(R.string.str_body_msg_tone_mute_state_of_switch));
        }
        appVersionInfoButton.setEnabled(true);

        updateDealerName();

        updateAccountInfo();

        titleButton.setOnClickListener(new ApplicationSetupBackListener(this));

        r1Button.setOnClickListener(new MoreClickListener(this));

        editDealerInfoButton.setOnClickListener(new EditDealerInfoClickListener(this));

        // Only an admin account gets a click listener. For the other types updateAccountInfo
        // disables the button.
        if(ActivityHelper.appAccountInfo == UserType.ADMIN.ordinal()) {
            showAccountInfoButton.setOnClickListener(new AccountInfoClickListener(this));
        }

        switchGuideCopyButton.setOnClickListener(new GuideSwitchClickListener(this));

        switchNfcToneButton.setOnClickListener(new NfcSwitchClickListener(this));

        appVersionInfoButton.setOnClickListener(new AppVersionClickListener(this));

    }

    /**
     * Only logs; popups and dialogs are left as they are.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.e("ActAppSetup","-onStop--");
    }

}
