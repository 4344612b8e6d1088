/*
 * Drives the login screens, logout paths, admin menu and application setup screen end to end under
 * Robolectric, starting each flow at the licence screen and following the intents that each
 * activity starts. The shared steps chain: agree builds the licence activity and clicks Agree,
 * next and controller take the last started intent, check its target class and build that activity
 * with the same intent, and loginScreen goes through the overflow menu and the account-type radio
 * group. setUp puts the static ActivityHelper state back before each test, because the activities
 * read and write those statics and the preferences behind them.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static jp.co.beltelio.activity.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login (single, multi, admin), logout, the admin menu and the application setup screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() {
        // ActivityHelper fields are static and outlive a single test, so each one a screen reads
        // is set here; without this, one test's login or switch change would carry into the next.
        TestSupport.nfc(true, true);
        ActivityHelper.appAccountInfo = UserType.NONE.ordinal();
        // The admin password the admin login is compared with; adminMenu types this same value,
        // and the password-change test expects 11111 as the old one.
        ActivityHelper.koPassword = "11111";
        // True means the copy guide dialog comes up before a copy; the setup test switches it off
        // and then expects the copy screen at once.
        ActivityHelper.flagGuideCopyNormal = true;
        ActivityHelper.flagNfcHintTonePlay = true;
        // AlertHelper.handleAfterSyncCheck sets this flag and keeps it true while its dialog is
        // up, so clearing it keeps one test's dialog state out of the next.
        ActivityHelper.dataInitFlag = false;
        // The first 14 entries become true and any later ones false, giving every test the same
        // table whatever an earlier test changed.
        for (int i = 0; i < ActivityHelper.guideFlags.length; i++) {
            ActivityHelper.guideFlags[i] = i < 14;
        }
    }

    // ---- shared steps ----

    /** First run: the licence, Agree, and the copy-prepare main screen. */
    static ActivityCopyPrepare agree() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // Agree is clicked.
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        eula.findViewById(R.id.btnAgree).performClick();
        return next(eula, ActivityCopyPrepare.class);
    }

    /** The activity `from` started last, checked to be `cls` and brought up as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return controller(from, cls).get();
    }

    static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the most recently started intent off Robolectric's record,
        // so each call checks what the last click started and a second call sees an earlier one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means the click started nothing; the message names the activity that was
        // expected to start one.
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded intent so it gets the extras its caller put in.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static Dialog dialog() {
        idle();
        // getLatestDialog returns the dialog shown most recently, so this reads whatever the last
        // click opened.
        return ShadowDialog.getLatestDialog();
    }

    static String alertText() {
        // tvNfcAlertMsg is the message view AlertHelper fills in for each alert layout it
        // inflates, so one lookup works for every alert here.
        return ((TextView) dialog().findViewById(R.id.tvNfcAlertMsg)).getText().toString();
    }

    /**
     * Only the text is set; no key events are sent, so the screen checks the field when OK is
     * pressed.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Main screen overflow (…) entry. */
    static View popupButton(ActivityCopyPrepare cp, int id) {
        cp.findViewById(R.id.btnMoreCp).performClick();
        // The popup is created by the overflow click and is not in the activity's view tree, so
        // its entries are looked up through its own content view.
        return cp.popupWindow.getContentView().findViewById(id);
    }

    /** Main screen → overflow Login → account type `child` → the login screen. */
    static Activity loginScreen(ActivityCopyPrepare cp, int child) {
        popupButton(cp, R.id.btnJumpToLogInOut).performClick();
        ActivityAppLoginAccountTypeSelect select = next(cp, ActivityAppLoginAccountTypeSelect.class);
        RadioGroup group = select.findViewById(R.id.radioGroupAppLoginAccountType);
        // Child index 0, 1 and 2 select single, multi and admin, matching the order of the screens
        // array below.
        group.check(group.getChildAt(child).getId());
        select.findViewById(R.id.btnNext).performClick();
        Class<?>[] screens = {ActivityAppLoginSingleAccount.class, ActivityAppLoginMultiAccount.class,
                ActivityAppLoginAdminAccount.class};
        // asSubclass turns the Class<?> entry into a Class of an Activity subtype so that next's
        // type parameter accepts it.
        return next(select, screens[child].asSubclass(Activity.class));
    }

    static ActivityAdminMenu adminMenu() {
        Activity login = loginScreen(agree(), 2);
        type(login, R.id.etKoPassword, ActivityHelper.koPassword);
        login.findViewById(R.id.btnOk).performClick();
        ActivityCopyPrepare cp = next(login, ActivityCopyPrepare.class);
        // After an admin login the copy-prepare screen finishes itself and starts the admin menu,
        // which the next line picks up.
        assertTrue(cp.isFinishing());
        return next(cp, ActivityAdminMenu.class);
    }

    static String userButton(ActivityCopyPrepare cp) {
        Button b = cp.findViewById(R.id.btnUserCp);
        // Null stands for a hidden user button, whether it is INVISIBLE or GONE, so assertNull on
        // this means no account is shown.
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : null;
    }

    // ---- jobs ----

    @Test
    public void singleLoginShowsSingleUserOnMainScreen() {
        Activity login = loginScreen(agree(), 0);
        // A four-digit password passes the single-account check; the rules test shows "123" and
        // the empty string do not.
        type(login, R.id.etFakePassword, "1234");
        login.findViewById(R.id.btnOk).performClick();
        ActivityCopyPrepare cp = next(login, ActivityCopyPrepare.class);
        assertEquals(cp.getString(R.string.str_msg_single_user), userButton(cp));
        assertEquals("1234", ActivityHelper.loginAccountPrefs.getString("keyLoginPassword", null));
        // The logged-in type is written to preferences as its UserType ordinal, which is what
        // later launches read back.
        assertEquals(UserType.SINGLE.ordinal(), ActivityHelper.appAccountInfoPrefs.getInt("keyAppAccountInfo", -1));

        // application setup shows the account dimmed; its overflow Logout clears it
        popupButton(cp, R.id.btnJumpToApplicationSetup).performClick();
        ActivityApplicationSetup as = next(cp, ActivityApplicationSetup.class);
        assertEquals(cp.getString(R.string.str_option_title_single_account), text(as, R.id.btnShowAccountInfo));
        // For a single account the setup screen shows the account name but disables the button,
        // unlike the admin case where it opens the password screen.
        assertFalse(as.findViewById(R.id.btnShowAccountInfo).isEnabled());
        as.findViewById(R.id.btnR1).performClick();
        as.userPopupWindow.getContentView().findViewById(R.id.btnJumpToLogInOut).performClick();
        dialog().findViewById(R.id.btnYes).performClick();
        assertTrue(as.isFinishing());
        assertNull(userButton(next(as, ActivityCopyPrepare.class)));
        // 0 is the stored logged-out value, the same as UserType.NONE.ordinal() that the
        // copy-prepare test reads back.
        assertEquals(0, ActivityHelper.appAccountInfoPrefs.getInt("keyAppAccountInfo", -1));
    }

    @Test
    public void multiLoginThenLogoutFromMainScreen() {
        Activity login = loginScreen(agree(), 1);
        // User code "03" with password "0003" logs in; appAccountInfo then becomes 3, and the
        // button shows entry [3][6] of multiUserInfo.
        type(login, R.id.etUserCode, "03");
        type(login, R.id.etPassword, "0003");
        login.findViewById(R.id.btnOk).performClick();
        ActivityCopyPrepare cp = next(login, ActivityCopyPrepare.class);
        assertEquals(3, ActivityHelper.appAccountInfo);
        assertEquals(ActivityHelper.multiUserInfo[3][6], userButton(cp));
        assertEquals("03", ActivityHelper.loginAccountPrefs.getString("keyLoginUserCode", null));

        // J16: overflow Logout → Yes
        View logInOut = popupButton(cp, R.id.btnJumpToLogInOut);
        // The same overflow entry reads Logout once someone is logged in, and leads to a Yes/No
        // dialog instead of the account type screen.
        assertEquals(cp.getString(R.string.str_overflow_logout), ((TextView) logInOut).getText().toString());
        logInOut.performClick();
        dialog().findViewById(R.id.btnYes).performClick();
        assertNull(userButton(cp));
        assertEquals(0, ActivityHelper.appAccountInfoPrefs.getInt("keyAppAccountInfo", -1));
    }

    @Test
    public void adminLoginLandsOnAdminMenuAndLogsOut() throws Exception {
        ActivityAdminMenu menu = adminMenu();
        menu.findViewById(R.id.btnR1).performClick();
        menu.popupWindow.getContentView().findViewById(R.id.btnLogOut).performClick();
        dialog().findViewById(R.id.btnYes).performClick();
        assertEquals(0, ActivityHelper.appAccountInfoPrefs.getInt("keyAppAccountInfo", -1));
        // Logging out from the admin menu finishes the menu and opens a copy-prepare screen that
        // stays open, unlike the one after an admin login.
        assertTrue(menu.isFinishing());
        ActivityCopyPrepare cp = next(menu, ActivityCopyPrepare.class);
        assertFalse(cp.isFinishing());
        assertNull(userButton(cp));
    }

    @Test
    public void adminMenuButtonsOpenTheirScreens() {
        ActivityAdminMenu menu = adminMenu();
        menu.findViewById(R.id.btnMenuSetup).performClick();
        // Each getNextStartedActivity call consumes the intent just started, so each of the three
        // checks sees only its own button's intent.
        assertEquals(ActivitySetupMenu.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btnMenuDashboard).performClick();
        Intent dash = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityNfcTouchDashboard.class.getName(), dash.getComponent().getClassName());
        // The TargetMission extra picks the mission: 2 for the dashboard and 3 for the diagnostic,
        // as the copy-prepare test also expects for its diagnostic button.
        assertEquals(2, dash.getIntExtra("TargetMission", 0));
        menu.findViewById(R.id.btnMenuDiagnostic).performClick();
        Intent diag = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityNfcTouchDiagnostic.class.getName(), diag.getComponent().getClassName());
        assertEquals(3, diag.getIntExtra("TargetMission", 0));
    }

    @Test
    public void applicationSetupSwitchesDealerAndJobHistory() {
        ActivityCopyPrepare cp = agree();
        popupButton(cp, R.id.btnJumpToApplicationSetup).performClick();
        ActivityApplicationSetup as = next(cp, ActivityApplicationSetup.class);
        // With no one logged in the account button is GONE rather than disabled.
        assertEquals(View.GONE, as.findViewById(R.id.btnShowAccountInfo).getVisibility());

        as.findViewById(R.id.btnSwitchGuideCopyNormal).performClick();
        Dialog d = dialog();
        ((Switch) d.findViewById(R.id.swShowDialogGuideCopyNormal)).setChecked(false);
        d.findViewById(R.id.btnOk).performClick();
        assertFalse(ActivityHelper.flagPrefs.getBoolean("keyFlagGuideCopyNormal", true));
        assertEquals(as.getString(R.string.str_body_msg_guide_hide_state_of_switch), text(as, R.id.tvStateOfSwitchGuideCopyNormal));
        cp.findViewById(R.id.myIbCopyExecute).performClick();
        // The earlier copy-prepare screen reads the new flag value, so its copy button starts the
        // copy screen with no guide dialog between.
        next(cp, ActivityNfcTouchCopy.class); // no guide dialog any more

        // the tone switch: Cancel puts back the stored value, OK keeps the new one
        as.findViewById(R.id.btnSwitchNfcHintTonePlay).performClick();
        d = dialog();
        ((Switch) d.findViewById(R.id.swShowDialogNfcHintTonePlay)).setChecked(false);
        d.findViewById(R.id.btnCancel).performClick();
        // Cancel leaves the static flag at its stored true even though the switch was turned off.
        assertTrue(ActivityHelper.flagNfcHintTonePlay);
        as.findViewById(R.id.btnSwitchNfcHintTonePlay).performClick();
        d = dialog();
        ((Switch) d.findViewById(R.id.swShowDialogNfcHintTonePlay)).setChecked(false);
        d.findViewById(R.id.btnOk).performClick();
        assertFalse(ActivityHelper.flagPrefs.getBoolean("keyFlagNfcHintTonePlay", true));
        assertEquals(as.getString(R.string.str_body_msg_tone_mute_state_of_switch), text(as, R.id.tvStateOfSwitchNfcHintTonePlay));

        as.findViewById(R.id.btnEditDealerInfo).performClick();
        d = dialog();
        ((EditText) d.findViewById(R.id.etAsDealerName)).setText("Shop");
        ((EditText) d.findViewById(R.id.etAsDealerCode)).setText("0312345678");
        ((EditText) d.findViewById(R.id.etAsDealerAddr)).setText("1-2-3 Street");
        d.findViewById(R.id.btnOk).performClick();
        // The dealer button shows a fixed prefix, a full-width colon and the name; the code goes
        // to a static field and the address to preferences.
        assertEquals(as.getString(R.string.str_body_msg_dealer_name_prefix) + "：Shop", text(as, R.id.btnEditDealerInfo));
        assertEquals("0312345678", ActivityHelper.dealerCode);
        assertEquals("1-2-3 Street", ActivityHelper.dealerInfoPrefs.getString("keyDealerAddr", null));

        as.findViewById(R.id.btnR1).performClick();
        as.userPopupWindow.getContentView().findViewById(R.id.btnJumpToJobHistory).performClick();
        next(as, ActivityJobHistory.class);
        as.findViewById(R.id.btnR1).performClick();
        as.findViewById(R.id.btnR1).performClick();
        as.userPopupWindow.getContentView().findViewById(R.id.btnJumpToLogInOut).performClick();
        // While logged out the Login entry of the setup popup leads to the account type screen,
        // not to a logout dialog.
        next(as, ActivityAppLoginAccountTypeSelect.class);
    }

    @Test
    public void adminPasswordIsChangedFromApplicationSetup() {
        ActivityAdminMenu menu = adminMenu();
        menu.findViewById(R.id.btnR1).performClick();
        menu.popupWindow.getContentView().findViewById(R.id.btnJumpToApplicationSetup).performClick();
        ActivityApplicationSetup as = next(menu, ActivityApplicationSetup.class);
        // For the admin the account button carries the administrator label and is enabled, opening
        // the admin password screen.
        assertEquals(as.getString(R.string.str_msg_administrator), text(as, R.id.btnShowAccountInfo));
        as.findViewById(R.id.btnAppVersionInfo).performClick();
        ActivityVersionInformation ver = next(as, ActivityVersionInformation.class);
        // The version text is the version label, a space and the version name, "1.0" here.
        assertEquals(ver.getString(R.string.str_body_msg_version_version_information) + " 1.0", text(ver, R.id.tvVersionName));

        as.findViewById(R.id.btnShowAccountInfo).performClick();
        ActivitySyncAdminPassword sync = next(as, ActivitySyncAdminPassword.class);
        // The password screen shows the current admin password, the value set in setUp.
        assertEquals("11111", text(sync, R.id.tvAdminOldPwd));
        // "2468"/"2469" fails because the two entries differ; "246"/"246" matches but fails the
        // length check, so a mismatch is reported even when the length is right.
        String[][] bad = {{"2468", "2469"}, {"246", "246"}};
        int[] alerts = {R.string.str_alert_msg_input_correct_password_twice, R.string.str_alert_msg_input_correct_password_length};
        for (int i = 0; i < bad.length; i++) {
            type(sync, R.id.etAdminNewPwd, bad[i][0]);
            type(sync, R.id.etAdminAckPwd, bad[i][1]);
            sync.findViewById(R.id.btnSave).performClick();
            assertEquals(sync.getString(alerts[i]), alertText());
            dialog().findViewById(R.id.btnClose).performClick();
        }
        type(sync, R.id.etAdminNewPwd, "2468");
        type(sync, R.id.etAdminAckPwd, "2468");
        sync.findViewById(R.id.btnSave).performClick();
        assertTrue(sync.isFinishing());
        // A matching four-digit pair closes the screen and is stored under keyKoPassword,
        // replacing the one the admin login compares with.
        assertEquals("2468", ActivityHelper.adminPrefs.getString("keyKoPassword", null));

        // logout from the application setup (admin popup), then the admin login takes the new password
        as.findViewById(R.id.btnR1).performClick();
        // The admin popup is a separate window from userPopupWindow, with its own LogOut entry.
        as.adminPopupWindow.getContentView().findViewById(R.id.btnLogOut).performClick();
        dialog().findViewById(R.id.btnYes).performClick();
        ActivityCopyPrepare cp = next(as, ActivityCopyPrepare.class);
        Activity login = loginScreen(cp, 2);
        type(login, R.id.etKoPassword, "2468");
        login.findViewById(R.id.btnOk).performClick();
        // The login now takes "2468", so the saved password, not the setUp value, is what the
        // admin login checks.
        assertEquals(UserType.ADMIN.ordinal(), ActivityHelper.appAccountInfo);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- rules ----

    @Test
    public void loginInputChecksAlertAndStayLoggedOut() {
        ActivityCopyPrepare cp = agree();
        Activity single = loginScreen(cp, 0);
        // Both a three-digit and an empty password give the same single-account alert and leave
        // the user logged out.
        for (String pwd : new String[]{"123", ""}) {
            type(single, R.id.etFakePassword, pwd);
            single.findViewById(R.id.btnOk).performClick();
            assertEquals(single.getString(R.string.str_alert_msg_input_correct_password_single_account), alertText());
            dialog().findViewById(R.id.btnClose).performClick();
        }
        Activity multi = loginScreen(cp, 1);
        // "3" is one digit, "00" and "11" are two digits, and all three fail the user-code check;
        // "03" passes it, so "123" then fails on the password instead.
        String[][] bad = {{"3", "0003"}, {"00", "0003"}, {"11", "0003"}, {"03", "123"}};
        int[] alerts = {R.string.str_alert_msg_input_correct_usercode, R.string.str_alert_msg_input_correct_usercode,
                R.string.str_alert_msg_input_correct_usercode, R.string.str_alert_msg_input_correct_password_multi_account};
        for (int i = 0; i < bad.length; i++) {
            type(multi, R.id.etUserCode, bad[i][0]);
            type(multi, R.id.etPassword, bad[i][1]);
            multi.findViewById(R.id.btnOk).performClick();
            assertEquals(multi.getString(alerts[i]), alertText());
            dialog().findViewById(R.id.btnClose).performClick();
        }
        Activity admin = loginScreen(cp, 2);
        // "1111" has four digits against the five-digit stored "11111", so the admin login refuses
        // it and appAccountInfo stays 0.
        type(admin, R.id.etKoPassword, "1111");
        admin.findViewById(R.id.btnOk).performClick();
        assertEquals(admin.getString(R.string.str_alert_msg_input_correct_password_admin_account), alertText());
        assertEquals(0, ActivityHelper.appAccountInfo);
    }
}
