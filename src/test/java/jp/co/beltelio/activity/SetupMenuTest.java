/*
 * Robolectric tests drive the setup-menu screens through clicks and typed text, then deliver a
 * stub NFC tag and check both the exact key codes written to it and the preferences saved
 * afterwards. Small builders (codes, frame, koLogin, menuItem, slots) assemble the expected key
 * list in the order the screens send it: login, mode item, slot items, then RESET. touch and close
 * coordinate with the screen's background thread: touch waits until it blocks after posting a
 * result, and close clicks the result dialog and joins it. State is shared through static fixtures
 * from AccountsTest and TestSupport and through ActivityHelper's static preferences and user
 * table, which each test reads after the write.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.beltelio.alert.PrinterStatus;
import jp.co.beltelio.stubs.CopierTagStub;

import static jp.co.beltelio.activity.AccountsTest.adminMenu;
import static jp.co.beltelio.activity.AccountsTest.alertText;
import static jp.co.beltelio.activity.AccountsTest.controller;
import static jp.co.beltelio.activity.AccountsTest.dialog;
import static jp.co.beltelio.activity.AccountsTest.next;
import static jp.co.beltelio.activity.AccountsTest.type;
import static jp.co.beltelio.activity.TestSupport.BLANK;
import static jp.co.beltelio.activity.TestSupport.READY;
import static jp.co.beltelio.activity.TestSupport.idle;
import static jp.co.beltelio.activity.TestSupport.keys;
import static jp.co.beltelio.activity.TestSupport.koTag;
import static jp.co.beltelio.activity.TestSupport.tag;
import static jp.co.beltelio.activity.TestSupport.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setup menu jobs: printer account mode (missions 7/8), multi accounts (9/10), reset all (15); the NFC sync. */
@RunWith(RobolectricTestRunner.class)
public class SetupMenuTest {

    /** Byte 39 bit 7: another part of the menu value follows. */
    static final byte[] MORE = with(READY, 41, 0x80);

    /** A4 LEF original and paper in tray 1, serial 123456, sync count 7 (type 2). */
    static final byte[] MACHINE = with(READY, 24, 0x77, 25, 0x73, 26, 0x00, 27, 0x10, 32, 0x37, 33, 0x07, 34, 0x00,
            35, 0x01, 40, 0x02, 53, 0x12, 54, 0x34, 55, 0x56, 59, 0x07);
    /** MACHINE waiting for the single-account password: job and copies "___", digit 10 "_". */
    static final byte[] PASSWORD = with(MACHINE, 8, 0x08, 9, 0x04, 10, 0x02, 12, 0x08, 16, 0x08, 17, 0x04, 18, 0x02);
    /**
     * Fixed key codes that appear verbatim in the expected sequences; RESET ends every successful
     * menu write below, and CLEAR starts every login.
     */
    static final String CLEAR = "110332", STOP = "110306", START = "110305", RESET = "010315";

    /**
     * Reuses AccountsTest's own setUp so these tests start from the same fixture that its static
     * helpers (adminMenu, dialog, controller, next) expect.
     */
    @Before
    public void setUp() {
        new AccountsTest().setUp();
    }

    /** Digit codes of a number plus the 05 terminator. */
    static String codes(String digits) {
        // Maps each decimal digit to a two-character key code by index, so codes("12") is
        // "01"+"02"+"05" = "010205"; an empty string yields just "05", and any non-digit character
        // indexes outside this ten-entry table and throws ArrayIndexOutOfBoundsException.
        String[] c = {"01", "02", "03", "04", "12", "13", "14", "22", "23", "24"};
        StringBuilder sb = new StringBuilder();
        for (char ch : digits.toCharArray()) {
            sb.append(c[ch - '0']);
        }
        return sb.append("05").toString();
    }

    /**
     * Prefixes the codes with the type and a length byte, both as two uppercase hex digits; the
     * length counts the code bytes plus 2. Example: codes("11111") is 12 characters, so 6 bytes +
     * 2 = 8, giving "1108010101010105" for type 0x11.
     */
    static String frame(int type, String codes) {
        return String.format("%02X%02X", type, codes.length() / 2 + 2) + codes;
    }

    /** The keys of enterKOMode with the given password. */
    static List<String> koLogin(String pwd) {
        // Returned as a mutable ArrayList so each test can append the mode and slot items after
        // the login keys.
        return new ArrayList<>(Arrays.asList(CLEAR, "1103F1", frame(0x11, codes(pwd))));
    }

    /** The keys of writeMenuItem(item, value) for a one-part value. */
    static List<String> menuItem(String item, String value) {
        // Five keys per item: STOP, CLEAR, the item number as a type-0x11 frame, START, and the
        // value as a type-0x61 frame. The list is fixed-size, so callers copy it with addAll
        // rather than add to it.
        return Arrays.asList(STOP, CLEAR, frame(0x11, codes(item)), START, frame(0x61, codes(value)));
    }

    /** Delivers the tag as Android does; returns once the worker posted its result and waits. */
    static void touch(ActivityController<?> c, CopierTagStub tag) throws Exception {
        // Hands the tag to the screen the way a new NFC intent would arrive, which starts the
        // screen's worker thread.
        c.newIntent(tag.newIntent());
        Thread worker = worker(c.get());
        // Polls every 50 ms for up to 180 seconds; the assertion after the loop fails the test if
        // the worker ended or the time ran out instead of blocking on its result dialog.
        long end = System.currentTimeMillis() + 180_000;
        while (worker.isAlive() && worker.getState() != Thread.State.WAITING && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(Thread.State.WAITING, worker.getState());
        // Runs what the worker posted to the main looper, so the dialog exists before the test
        // inspects it.
        idle();
    }

    static Thread worker(Activity a) throws Exception {
        // Reads the screen's missionThread by reflection; getDeclaredField searches only the
        // runtime class itself, not its superclasses, and without setAccessible the field must be
        // visible to this package.
        return (Thread) a.getClass().getDeclaredField("missionThread").get(a);
    }

    /** Closes the result dialog; the worker wakes up and (on success) finishes the screen. */
    static void close(Activity a) throws Exception {
        // Clicking Close is what releases the waiting worker; the join gives it up to five seconds
        // to finish before pending main-thread work is run.
        dialog().findViewById(R.id.btnClose).performClick();
        worker(a).join(5000);
        idle();
    }

    /** Password and job limit items of the ten slots: slot 1 takes pwd1, the others their defaults, no limits. */
    static List<String> slots(String pwd1) {
        // Builds 20 items and 100 keys in slot order. For i = 3 it adds item "213" with password
        // "0003" and item "223" with limit "0"; only slot 1 takes pwd1 instead of its zero-padded
        // number.
        List<String> keys = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            keys.addAll(menuItem(String.valueOf(210 + i), i == 1 ? pwd1 : String.format("%04d", i)));
            keys.addAll(menuItem(String.valueOf(220 + i), "0"));
        }
        return keys;
    }

    static ActivitySetupMenu setupMenu() {
        // Opens the setup menu from the admin menu and asserts that the next started screen is
        // ActivitySetupMenu.
        ActivityAdminMenu menu = adminMenu();
        menu.findViewById(R.id.btnMenuSetup).performClick();
        return next(menu, ActivitySetupMenu.class);
    }

    static void row(ActivitySetupMenu menu, int pos) {
        ListView list = menu.findViewById(R.id.lvSetupMenu);
        // Clicks a list row using the view the adapter builds for that position; the position
        // doubles as the row id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    static ActivitySetupUserAccount userAccount(int child) {
        ActivitySetupMenu menu = setupMenu();
        // Row 0 opens the account-type screen; the radio child index picks the mode, and the tests
        // show 0 leading to mission 7, 1 to mission 8 and 2 to the ten-user list.
        row(menu, 0);
        ActivitySetupUserAccount ua = next(menu, ActivitySetupUserAccount.class);
        RadioGroup group = ua.findViewById(R.id.radioGroupUiUserAccountType);
        group.check(group.getChildAt(child).getId());
        ua.findViewById(R.id.btnConfirm).performClick();
        return ua;
    }

    static ActivitySetupMultiAccountIndividual individual(ActivitySetupMultiAccountCollective list, int pos) {
        ListView lv = list.findViewById(R.id.lvTenUsers);
        // Row position p opens slot p+1: position 2 is stored in user(3) and position 3 in
        // multiUserInfo[4].
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        return next(list, ActivitySetupMultiAccountIndividual.class);
    }

    static SharedPreferences user(int n) {
        // Column 4 of each multiUserInfo row holds that user's SharedPreferences, so n is the slot
        // number, not the list position.
        return (SharedPreferences) ActivityHelper.multiUserInfo[n][4];
    }

    // ---- jobs ----

    @Test
    public void singleAccountModeIsWrittenOverNfc() throws Exception {
        // Child 1 is the single-account option; after a successful write the stored account mode
        // becomes 1.
        ActivitySetupUserAccount ua = userAccount(1);
        ActivityController<ActivityNfcTouchSetup> c = controller(ua, ActivityNfcTouchSetup.class);
        assertEquals(8, c.get().targetMission);
        CopierTagStub tag = koTag();
        touch(c, tag);
        List<String> expected = koLogin("11111");
        expected.addAll(menuItem("203", "1"));
        expected.add(RESET);
        assertEquals(expected, keys(tag));
        close(c.get());
        assertTrue(c.get().isFinishing());
        assertEquals(1, ActivityHelper.appAccountModePrefs.getInt("keyAppAccountMode", -1));
    }

    @Test
    public void individualUserIsWrittenAndKept() throws Exception {
        ActivitySetupUserAccount ua = userAccount(2);
        // With the multiple-account option checked, the confirm button's label changes to the
        // view-all title before it opens the list.
        assertEquals(ua.getString(R.string.str_option_title_watch_all_multiple_account), AccountsTest.text(ua, R.id.btnConfirm));
        ActivitySetupMultiAccountCollective list = next(ua, ActivitySetupMultiAccountCollective.class);
        ActivitySetupMultiAccountIndividual ind = individual(list, 2);
        type(ind, R.id.etUserName, "Ann");
        type(ind, R.id.etUserNewPwd, "4321");
        type(ind, R.id.etUserAckPwd, "4321");
        RadioGroup limit = ind.findViewById(R.id.radioGroupCopyCountType);
        limit.check(limit.getChildAt(1).getId());
        type(ind, R.id.etCopyCount, "50");
        ind.findViewById(R.id.btnLogin).performClick();
        ActivityController<ActivityNfcTouchSetup> c = controller(ind, ActivityNfcTouchSetup.class);
        // the password item asks for a second part once
        CopierTagStub tag = koTag(READY, MORE, READY);
        touch(c, tag);
        List<String> expected = koLogin("11111");
        expected.addAll(menuItem("203", "2"));
        // A two-part value adds a second START before the value frame; the password goes to item
        // 213 because list position 2 is slot 3.
        expected.addAll(Arrays.asList(STOP, CLEAR, frame(0x11, codes("213")), START, START, frame(0x61, codes("4321"))));
        expected.addAll(menuItem("223", "50"));
        expected.add(RESET);
        assertEquals(expected, keys(tag));
        close(c.get());
        assertTrue(ind.isFinishing());
        assertTrue(c.get().isFinishing());
        assertTrue(user(3).getBoolean("keyRegisterUser", false));
        assertEquals("Ann", user(3).getString("keyNickName", null));
        assertEquals("4321", user(3).getString("keyMultiPwd", null));
        assertEquals(50, user(3).getInt("keyCopyCount", -1));
        assertEquals(2, ActivityHelper.appAccountModePrefs.getInt("keyAppAccountMode", -1));
        ind = individual(list, 2);
        assertEquals("Ann", AccountsTest.text(ind, R.id.etUserName));
        assertEquals("4321", AccountsTest.text(ind, R.id.etUserAckPwd));
        assertEquals("50", AccountsTest.text(ind, R.id.etCopyCount));
        // No log line may end with a UserInfo[n][2]= entry followed by digits, column 2 being
        // where the password assertions show it is kept.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse("password logged: " + log.msg, log.msg.matches(".*UserInfo\\[\\d+\\]\\[2\\]=\\d+"));
        }
    }

    @Test
    public void collectiveListWritesAllTenSlots() throws Exception {
        ActivitySetupUserAccount ua = userAccount(2);
        ActivitySetupMultiAccountCollective list = next(ua, ActivitySetupMultiAccountCollective.class);
        ActivitySetupMultiAccountIndividual ind = individual(list, 0);
        type(ind, R.id.etUserName, "Bob");
        type(ind, R.id.etUserNewPwd, "5555");
        type(ind, R.id.etUserAckPwd, "5555");
        // Backing out finishes the edit screen without storing the nickname, yet the collective
        // write below still sends and stores Bob's values, as the later assertions show.
        ind.onBackPressed();
        assertTrue(ind.isFinishing());
        assertEquals(ActivityHelper.nickNameEmpty, user(1).getString("keyNickName", null));

        // The list's own write button sends mode 2 and all ten slots, not just the edited one.
        list.findViewById(R.id.btnLogin).performClick();
        ActivityController<ActivityNfcTouchSetup> c = controller(list, ActivityNfcTouchSetup.class);
        CopierTagStub tag = koTag();
        touch(c, tag);
        List<String> expected = koLogin("11111");
        expected.addAll(menuItem("203", "2"));
        expected.addAll(slots("5555"));
        expected.add(RESET);
        assertEquals(expected, keys(tag));
        close(c.get());
        assertTrue(c.get().isFinishing());
        assertTrue(user(1).getBoolean("keyRegisterUser", false));
        assertEquals("Bob", user(1).getString("keyNickName", null));
        assertEquals("5555", user(1).getString("keyMultiPwd", null));
        assertFalse(user(2).getBoolean("keyRegisterUser", true));
        assertEquals(ActivityHelper.nickNameEmpty, user(2).getString("keyNickName", null));
    }

    @Test
    public void resetAllMultiAccountsRestoresDefaults() throws Exception {
        ActivitySetupMenu menu = setupMenu();
        // Slot 5 is pre-filled so the reset can be seen to clear registration, nickname, password
        // and limit.
        user(5).edit().putBoolean("keyRegisterUser", true).putString("keyNickName", "Eve")
                .putString("keyMultiPwd", "7777").putInt("keyCopyCount", 20).commit();
        row(menu, 2);
        ActivityController<ActivityNfcTouchSetupResetAllMultiAccount> c =
                controller(menu, ActivityNfcTouchSetupResetAllMultiAccount.class);
        CopierTagStub tag = koTag();
        touch(c, tag);
        List<String> expected = koLogin("11111");
        // Reset-all sets mode 0 and item 600 to 1, then rewrites every slot with its default
        // password ("0001" for slot 1), which is why user(5) ends with "0005" and limit 0.
        expected.addAll(menuItem("203", "0"));
        expected.addAll(menuItem("600", "1"));
        expected.addAll(slots("0001"));
        expected.add(RESET);
        assertEquals(expected, keys(tag));
        assertEquals(c.get().getString(R.string.str_body_msg_success), alertText());
        close(c.get());
        assertTrue(c.get().isFinishing());
        assertFalse(user(5).getBoolean("keyRegisterUser", true));
        assertEquals(ActivityHelper.nickNameEmpty, user(5).getString("keyNickName", null));
        assertEquals("0005", user(5).getString("keyMultiPwd", null));
        assertEquals(0, user(5).getInt("keyCopyCount", -1));
    }

    @Test
    public void syncFromACopyStoresMediaAndCountSoTheNextCopyPasses() throws Exception {
        // Starts from a fresh agreement so the copy screen is reached without any stored sync
        // data.
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        eula.findViewById(R.id.btnAgree).performClick();
        ActivityController<ActivityCopyPrepare> cpc = controller(eula, ActivityCopyPrepare.class);
        ActivityController<ActivityNfcTouchCopy> copy = copy(cpc.get());
        touch(copy, tag(MACHINE));
        // The readout button on the copy result opens the sync screen for the same machine.
        dialog().findViewById(R.id.btnReadout).performClick();
        worker(copy.get()).join(5000);
        ActivityController<ActivityNfcTouchSync> sync = controller(copy.get(), ActivityNfcTouchSync.class);
        CopierTagStub tag = tag(MACHINE);
        touch(sync, tag);
        // This sync sends no login keys because the machine needs no password; compare the
        // single-account case at the end, where a password frame follows CLEAR.
        assertEquals(Arrays.asList(CLEAR, "110311", "110346", "110326", "010306"), keys(tag));
        // Count 7, serial 123456 and one media entry at index 0 all come from the MACHINE bytes.
        assertEquals(7, ActivityHelper.syncCountPrefs.getInt("keySyncCount", 0));
        assertEquals("123456", ActivityHelper.nfcSerialPrefs.getString("keyNfcSerialNumber", null));
        assertEquals(1, ActivityHelper.mediaTablePrefs.getInt("keyOrigDocuSizeCount", 0));
        assertEquals(0, ActivityHelper.mediaTablePrefs.getInt("keyOrigDocuSizeIndex0", 255));
        assertEquals(1, ActivityHelper.mediaTablePrefs.getInt("keyTrayPaperSizeCount", 0));
        assertEquals(0, ActivityHelper.mediaTablePrefs.getInt("keyTrayPaperSizeIndex0", 255));
        close(sync.get());
        assertTrue(sync.get().isFinishing());
        assertTrue(copy.get().isFinishing());

        // back on the main screen: the after-sync notice once, then the same machine copies
        cpc.pause().stop().restart().resume();
        assertEquals(cpc.get().getString(R.string.str_alert_msg_after_sync_check), alertText());
        dialog().findViewById(R.id.btnClose).performClick();
        assertFalse(ActivityHelper.syncCheckPrefs.getBoolean("keyFlagAfterSyncCheck", true));
        copy = copy(cpc.get());
        // With the synced media stored, the same machine now leads to the after-menu copy screen
        // instead of failing.
        touch(copy, tag(MACHINE));
        controller(copy.get(), ActivityNfcTouchCopyAfterMenu.class);
    }

    /** Main screen copy button, the guide's OK: the touch-copy screen. */
    static ActivityController<ActivityNfcTouchCopy> copy(ActivityCopyPrepare cp) {
        // The copy button shows a guide dialog whose OK opens the touch-copy screen.
        cp.findViewById(R.id.myIbCopyExecute).performClick();
        dialog().findViewById(R.id.btnOk).performClick();
        return controller(cp, ActivityNfcTouchCopy.class);
    }

    @Test
    public void setupMenuRowsAndOverflow() {
        ActivitySetupMenu menu = setupMenu();
        // Row 1 only starts the network branch screen; no NFC write is involved.
        row(menu, 1);
        assertEquals(ActivitySetupNetworkBranch.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btnR1).performClick();
        menu.popupWindow.getContentView().findViewById(R.id.btnJumpToApplicationSetup).performClick();
        next(menu, ActivityApplicationSetup.class);
        // R1 is clicked twice before the logout button is used, matching how the popup behaves
        // after returning from application setup.
        menu.findViewById(R.id.btnR1).performClick();
        menu.findViewById(R.id.btnR1).performClick();
        menu.popupWindow.getContentView().findViewById(R.id.btnLogOut).performClick();
        // Confirming logout finishes the menu, sets account info to 0 and returns to the
        // copy-prepare screen.
        dialog().findViewById(R.id.btnYes).performClick();
        assertTrue(menu.isFinishing());
        assertEquals(0, ActivityHelper.appAccountInfoPrefs.getInt("keyAppAccountInfo", -1));
        next(menu, ActivityCopyPrepare.class);
    }

    // ---- rules ----

    @Test
    public void koLoginFailuresAlertAndTheSameScreenRetries() throws Exception {
        ActivitySetupUserAccount ua = userAccount(0);
        // Mode is set to 2 first so that the later write back to 0 is visible in the preferences.
        ActivityHelper.appAccountModePrefs.edit().putInt("keyAppAccountMode", 2).commit();
        ActivityController<ActivityNfcTouchSetup> c = controller(ua, ActivityNfcTouchSetup.class);
        assertEquals(7, c.get().targetMission);
        ShadowToneGenerator.reset();
        // not blank after the login key: 65050; blank after the password: 65046
        byte[][][] failing = {{READY, READY}, {READY, BLANK, BLANK}};
        int[] codes = {65050, 65046};
        for (int i = 0; i < codes.length; i++) {
            CopierTagStub tag = tag(failing[i]);
            touch(c, tag);
            assertEquals(koLogin("11111").subList(0, 2 + i), keys(tag));
            assertEquals(PrinterStatus.getErrorMessage(c.get(), codes[i]), alertText());
            close(c.get());
            // A failed touch leaves the same screen open, so the next touch on controller c
            // retries the whole mission.
            assertFalse(c.get().isFinishing());
        }
        CopierTagStub tag = koTag();
        touch(c, tag);
        List<String> expected = koLogin("11111");
        expected.addAll(menuItem("203", "0"));
        expected.add(RESET);
        assertEquals(expected, keys(tag));
        close(c.get());
        assertTrue(c.get().isFinishing());
        assertEquals(0, ActivityHelper.appAccountModePrefs.getInt("keyAppAccountMode", -1));
        List<Integer> tones = new ArrayList<>();
        // One tone is recorded per touch: the same type for both failures and a different one for
        // the success.
        for (ShadowToneGenerator.Tone t : ShadowToneGenerator.getPlayedTones()) {
            tones.add(t.type());
        }
        assertEquals(Arrays.asList(95, 95, 90), tones);
    }

    @Test
    public void individualInputChecksAndClearingASlot() {
        ActivitySetupUserAccount ua = userAccount(2);
        ActivitySetupMultiAccountCollective list = next(ua, ActivitySetupMultiAccountCollective.class);
        ActivitySetupMultiAccountIndividual ind = individual(list, 3);
        RadioGroup limit = ind.findViewById(R.id.radioGroupCopyCountType);
        // Rows are name, new password, repeated password and copy limit. They cover an empty name,
        // a mismatched repeat, a three-digit password, and limits 0 and 256, so both 0 and 256 are
        // rejected while 50 is accepted elsewhere.
        String[][] bad = {{"", "1234", "1234", ""}, {"Al", "1234", "1235", ""}, {"Al", "123", "123", ""},
                {"Al", "1234", "1234", "0"}, {"Al", "1234", "1234", "256"}};
        int[] alerts = {R.string.str_alert_msg_input_correct_username, R.string.str_alert_msg_input_correct_password_twice,
                R.string.str_alert_msg_input_correct_password_length, R.string.str_alert_msg_input_correct_copy_count,
                R.string.str_alert_msg_input_correct_copy_count};
        for (int i = 0; i < bad.length; i++) {
            type(ind, R.id.etUserName, bad[i][0]);
            type(ind, R.id.etUserNewPwd, bad[i][1]);
            type(ind, R.id.etUserAckPwd, bad[i][2]);
            // The limit radio is set to "no limit" (child 0) when the count is empty and to
            // "limit" (child 1) otherwise.
            limit.check(limit.getChildAt(bad[i][3].isEmpty() ? 0 : 1).getId());
            type(ind, R.id.etCopyCount, bad[i][3]);
            ind.findViewById(R.id.btnLogin).performClick();
            assertEquals(ind.getString(alerts[i]), alertText());
            dialog().findViewById(R.id.btnClose).performClick();
        }
        // all fields empty: the slot is cleared to its default password, no limit
        type(ind, R.id.etUserName, "");
        type(ind, R.id.etUserNewPwd, "");
        type(ind, R.id.etUserAckPwd, "");
        limit.check(limit.getChildAt(0).getId());
        ind.findViewById(R.id.btnLogin).performClick();
        // An all-empty form is not rejected; it starts mission 10 for slot 3 (list position 3)
        // with its default password "0004" and no limit.
        Intent mission = shadowOf(ind).getNextStartedActivity();
        assertEquals(10, mission.getIntExtra("TargetMission", 0));
        assertEquals(3, mission.getIntExtra("AccountId", -1));
        assertEquals("0004", mission.getStringExtra("Password"));
        assertEquals(0, mission.getIntExtra("CopyJobLimit", -1));
        // The in-memory nickname for the slot is reset to the empty marker before any write
        // happens.
        assertEquals(ActivityHelper.nickNameEmpty, ActivityHelper.multiUserInfo[4][1]);
    }
    @Test
    public void syncLogsIntoTheSingleAccountAndRetriesAfterAnError() throws Exception {
        // Logs in to the single account with password 1234, which the sync must later send before
        // its own keys.
        Activity login = AccountsTest.loginScreen(AccountsTest.agree(), 0);
        type(login, R.id.etFakePassword, "1234");
        login.findViewById(R.id.btnOk).performClick();
        ActivityController<ActivityNfcTouchCopy> copy = copy(next(login, ActivityCopyPrepare.class));
        touch(copy, tag(MACHINE));
        dialog().findViewById(R.id.btnReadout).performClick();
        ActivityController<ActivityNfcTouchSync> sync = controller(copy.get(), ActivityNfcTouchSync.class);
        // still asking for the password after it was sent: 65047, nothing stored, touch again
        CopierTagStub tag = tag(MACHINE, PASSWORD, PASSWORD);
        touch(sync, tag);
        assertEquals(Arrays.asList(CLEAR, frame(0x11, codes("1234"))), keys(tag));
        assertEquals(PrinterStatus.getErrorMessage(sync.get(), 65047), alertText());
        close(sync.get());
        assertFalse(sync.get().isFinishing());
        assertEquals(0, ActivityHelper.syncCountPrefs.getInt("keySyncCount", -1));
        tag = tag(MACHINE, PASSWORD, MACHINE);
        touch(sync, tag);
        // On retry the machine accepts the password, so the normal sync keys follow the password
        // frame and count 7 is stored.
        assertEquals(Arrays.asList(CLEAR, frame(0x11, codes("1234")), "110311", "110346", "110326", "010306"), keys(tag));
        assertEquals(7, ActivityHelper.syncCountPrefs.getInt("keySyncCount", -1));
    }
}
