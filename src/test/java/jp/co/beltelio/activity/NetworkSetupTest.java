/*
 * Robolectric tests of the admin network setup: from a first run they log in as admin, walk the
 * admin and setup menus to the network branch, and cover the IP address screen in automatic and
 * manual mode and the ten IP filter entries. The input screens check their fields, store settings
 * in ActivityHelper preferences and start ActivityNfcTouchSetup with a mission number. touch hands
 * that screen a stub tag and waits for its worker thread to wait or end, and keys renders the
 * frames written to the tag as text for comparison with the expected sequence. Screens are chained
 * by reading the intent each one started and building the next from it, idling the main looper
 * between steps so posted work has run.
 */
package jp.co.beltelio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import jp.co.beltelio.stubs.CopierTagStub;

import static jp.co.beltelio.activity.TestSupport.READY;
import static jp.co.beltelio.activity.TestSupport.koTag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Views draw through Robolectric's native graphics, so the screenshot in the manual IP test
 * captures drawn views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkSetupTest {

    @Before
    public void setUp() {
        TestSupport.nfc(true, true);
        TestSupport.trapExit();
        // The storage write permission is granted before any screen is built, so the app's
        // permission checks find it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // statics left by an earlier test in this sandbox (an admin login, manual mode)
        ActivityHelper.dataLoaded = false;
        ActivityHelper.appAccountInfo = UserType.NONE.ordinal();
        ActivityHelper.flagManualIpAddress = false;
    }

    @After
    public void tearDown() {
        TestSupport.releaseExit();
    }

    /** The activity that `from` started next, created and resumed. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> cls) {
        // Idling first lets a start posted to the main looper reach the shadow's queue before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return AccountsTest.controller(from, cls);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        return started(from, cls).get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void row(ListView list, int position) {
        // A fresh row view from the adapter is passed, with the position used as both position and
        // id; the listener never sees the on-screen row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First run, licence agreed, admin login, admin menu, setup menu, network item. */
    private static ActivityController<ActivitySetupNetworkBranch> openNetworkBranch() {
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        click(eula, R.id.btnAgree);
        ActivityCopyPrepare prepare = next(eula, ActivityCopyPrepare.class);
        click(prepare, R.id.btnMoreCp);
        // The popup button is clicked without idling; next() idles before it reads the started
        // intent.
        prepare.popupWindow.getContentView().findViewById(R.id.btnJumpToLogInOut).performClick();
        ActivityAppLoginAccountTypeSelect select = next(prepare, ActivityAppLoginAccountTypeSelect.class);
        ((RadioButton) select.findViewById(R.id.rbLoginAdmin)).setChecked(true);
        click(select, R.id.btnNext);
        ActivityAppLoginAdminAccount admin = next(select, ActivityAppLoginAdminAccount.class);
        ((EditText) admin.findViewById(R.id.etKoPassword)).setText("11111");
        // The correct password brings back the copy screen in admin mode, which starts the admin
        // menu by itself, so no click comes in between.
        click(admin, R.id.btnOk);
        ActivityCopyPrepare adminPrepare = next(admin, ActivityCopyPrepare.class);
        ActivityAdminMenu menu = next(adminPrepare, ActivityAdminMenu.class);
        click(menu, R.id.btnMenuSetup);
        ActivitySetupMenu setup = next(menu, ActivitySetupMenu.class);
        // Row 1 of the setup menu is the network item.
        row((ListView) setup.findViewById(R.id.lvSetupMenu), 1);
        return started(setup, ActivitySetupNetworkBranch.class);
    }

    /** Each key frame written as "TT keys": digits as digits, other key codes as <hh>. */
    private static String keys(CopierTagStub tag) {
        // Each two-character hex code is looked up in this string: found at an even offset d, it
        // prints as the digit d/2; not found gives -1, and a match straddling two pairs gives an
        // odd offset, and both of these print as <hh>.
        String digits = "01020304121314222324";
        StringBuilder out = new StringBuilder();
        for (byte[] w : tag.getWrites()) {
            // The first byte is printed as the frame type, in two hex digits followed by a space.
            out.append(String.format("|%02X ", w[0]));
            // The second byte, read unsigned, is the end index, so the key codes are the bytes
            // from index 2 up to just before that value.
            for (int i = 2; i < (w[1] & 0xFF); i++) {
                String hex = String.format("%02X", w[i]);
                int d = digits.indexOf(hex);
                out.append(d % 2 == 0 ? String.valueOf(d / 2) : "<" + hex + ">");
            }
        }
        return out.append('|').toString();
    }

    /** What writeMenuItem sends for one item: the item, Start, then the value (area 0 when last). */
    private static String item(String item, String value, boolean last) {
        // For example, item("1008", "8", true) gives |11 1008<05>|11 <05>|01 8<05>|; with last
        // false, the third frame starts with 61 instead.
        return "|11 " + item + "<05>|11 <05>|" + (last ? "01 " : "61 ") + value + "<05>|";
    }

    /** Opens the touch screen `from` started, touches the tag, waits for the mission's dialog. */
    private static ActivityNfcTouchSetup touch(Activity from, CopierTagStub tag, int mission) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The mission number is checked before any tag is handed over, so a wrong screen path
        // fails here.
        assertEquals(mission, intent.getIntExtra("TargetMission", 0));
        ActivityController<ActivityNfcTouchSetup> c = Robolectric.buildActivity(ActivityNfcTouchSetup.class, intent).setup();
        c.newIntent(tag.newIntent());
        ActivityNfcTouchSetup touch = c.get();
        long end = System.currentTimeMillis() + 120000;
        // The mission runs on missionThread, not on the main thread; the loop waits until it is in
        // WAITING or has ended, and fails after two minutes.
        while (touch.missionThread.getState() != Thread.State.WAITING && touch.missionThread.isAlive()) {
            assertTrue("mission timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        // A final idle lets the dialog the worker posted appear.
        shadowOf(Looper.getMainLooper()).idle();
        return touch;
    }

    /** Closes the result dialog and lets the worker end. */
    private static void closeResult(ActivityNfcTouchSetup touch) throws Exception {
        // Closing the dialog lets the worker go on; join gives it up to 5 seconds to end before
        // the looper runs what it posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        touch.missionThread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        // List.toString joins texts as [a, b], so a contains check can span neighbouring views, as
        // in "IP address, Set manually".
        return TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    private static String texts(Activity a) {
        return TestSupport.texts(a.getWindow().getDecorView()).toString();
    }

    /**
     * Values pair with ids by position; fewer values than ids throws.
     */
    private static void type(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * The order is address, subnet mask, gateway, four octets each, matching the order of items
     * 1009 to 1020 sent to the tag.
     */
    private static final int[] IP_FIELDS = {R.id.etIpAddressB1, R.id.etIpAddressB2, R.id.etIpAddressB3, R.id.etIpAddressB4,
            R.id.etSubnetB1, R.id.etSubnetB2, R.id.etSubnetB3, R.id.etSubnetB4,
            R.id.etGatewayB1, R.id.etGatewayB2, R.id.etGatewayB3, R.id.etGatewayB4};
    private static final int[] FILTER_FIELDS = {R.id.etIpFilterB1, R.id.etIpFilterB2, R.id.etIpFilterB3, R.id.etIpFilterB4};

    private static ActivitySetupNetworkIpAddress openIpAddress(ActivitySetupNetworkBranch branch) {
        row((ListView) branch.findViewById(R.id.lvNetworkSetupSeletion), 0);
        return next(branch, ActivitySetupNetworkIpAddress.class);
    }

    private static ActivityController<ActivitySetupNetworkIpFilterCollective> openFilterList() {
        ActivitySetupNetworkBranch branch = openNetworkBranch().get();
        row((ListView) branch.findViewById(R.id.lvNetworkSetupSeletion), 1);
        return started(branch, ActivitySetupNetworkIpFilterCollective.class);
    }

    private static ActivitySetupNetworkIpFilterIndividual openFilter(ActivitySetupNetworkIpFilterCollective list, int index) {
        // Row index i opens filter entry i + 1, titled Permitted PC i + 1.
        row((ListView) list.findViewById(R.id.lvTenIpFilter), index);
        return next(list, ActivitySetupNetworkIpFilterIndividual.class);
    }

    @Test
    public void branchShowsModeAndFilterEntry() {
        ActivitySetupNetworkBranch branch = openNetworkBranch().get();
        assertEquals("[Network setup, IP address, Get automatically, IP filter, Permitted PCs]", texts(branch));
        row((ListView) branch.findViewById(R.id.lvNetworkSetupSeletion), 1);
        next(branch, ActivitySetupNetworkIpFilterCollective.class);
    }

    @Test
    public void autoIpRunsMission11() throws Exception {
        ActivitySetupNetworkIpAddress ip = openIpAddress(openNetworkBranch().get());
        // In automatic mode the octet fields are disabled.
        assertFalse(ip.findViewById(R.id.etIpAddressB1).isEnabled());
        click(ip, R.id.btnLogin);
        CopierTagStub tag = koTag();
        ActivityNfcTouchSetup touch = touch(ip, tag, 11);
        // Automatic mode sends the login frames and then a single item, 1008, marked last.
        assertEquals("|11 <32>|11 <F1>|11 11111<05>|11 <06>|11 <32>" + item("1008", "8", true), keys(tag));
        assertTrue(dialogText().contains(ip.getString(R.string.str_body_msg_setup_success_reset)));
        closeResult(touch);
        assertTrue(touch.isFinishing());
        // The default passed is true, so a false result means false was stored.
        assertFalse(ActivityHelper.flagPrefs.getBoolean("keyFlagManualIpAddress", true));
    }

    @Test
    public void manualIpRunsMission12() throws Exception {
        ActivityController<ActivitySetupNetworkBranch> branch = openNetworkBranch();
        ActivitySetupNetworkIpAddress ip = openIpAddress(branch.get());
        TestSupport.screenshot(ip.getWindow().getDecorView(), "network-ip-address");
        click(ip, R.id.rbIpManual);
        assertTrue(ip.findViewById(R.id.etGatewayB4).isEnabled());
        type(ip, IP_FIELDS, "192", "168", "001", "20", "255", "255", "255", "0", "192", "168", "1", "1");
        click(ip, R.id.btnLogin);
        assertEquals("192.168.1.20", ActivityHelper.manualNetworkPrefs.getString("keyIpAddress", ""));
        assertTrue(ActivityHelper.flagPrefs.getBoolean("keyFlagManualIpAddress", false));
        CopierTagStub tag = koTag();
        ActivityNfcTouchSetup touch = touch(ip, tag, 12);
        // Manual mode sends 1008 with 16, then items 1009 to 1020 with the twelve octets in field
        // order; only 1020 is marked last.
        assertEquals("|11 <32>|11 <F1>|11 11111<05>|11 <06>|11 <32>" + item("1008", "16", false)
                + "11 <06>|11 <32>" + item("1009", "192", false) + "11 <06>|11 <32>" + item("1010", "168", false)
                + "11 <06>|11 <32>" + item("1011", "1", false) + "11 <06>|11 <32>" + item("1012", "20", false)
                + "11 <06>|11 <32>" + item("1013", "255", false) + "11 <06>|11 <32>" + item("1014", "255", false)
                + "11 <06>|11 <32>" + item("1015", "255", false) + "11 <06>|11 <32>" + item("1016", "0", false)
                + "11 <06>|11 <32>" + item("1017", "192", false) + "11 <06>|11 <32>" + item("1018", "168", false)
                + "11 <06>|11 <32>" + item("1019", "1", false) + "11 <06>|11 <32>" + item("1020", "1", true),
                keys(tag));
        closeResult(touch);
        assertTrue(touch.isFinishing());
        // Restarting the branch screen makes it show the mode again, now Set manually.
        branch.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(branch.get()).contains("IP address, Set manually"));
    }

    @Test
    public void ipFilterRegisteredWithMission13() throws Exception {
        ActivityController<ActivitySetupNetworkIpFilterCollective> list = openFilterList();
        ListView rows = (ListView) list.get().findViewById(R.id.lvTenIpFilter);
        assertEquals(10, rows.getAdapter().getCount());
        // Entry 3 starts unregistered among the 10 rows.
        assertTrue(texts(list.get()).contains("Permitted PC 3, Not registered, Permitted PC 4"));
        ActivitySetupNetworkIpFilterIndividual one = openFilter(list.get(), 2);
        assertEquals("Permitted PC 3", ((Button) one.findViewById(R.id.btnTitle)).getText().toString());
        type(one, FILTER_FIELDS, "10", "0", "12", "34");
        click(one, R.id.btnLogin);
        CopierTagStub tag = koTag();
        ActivityNfcTouchSetup touch = touch(one, tag, 13);
        // Registration sends 1021 as 1, the four octets as 1038 to 1041, and 1042 last with 32.
        assertEquals("|11 <32>|11 <F1>|11 11111<05>|11 <06>|11 <32>" + item("1021", "1", false)
                + "11 <06>|11 <32>" + item("1038", "10", false) + "11 <06>|11 <32>" + item("1039", "0", false)
                + "11 <06>|11 <32>" + item("1040", "12", false) + "11 <06>|11 <32>" + item("1041", "34", false)
                + "11 <06>|11 <32>" + item("1042", "32", true), keys(tag));
        assertTrue(ActivityHelper.ipFilterPrefs.getBoolean("keyIpFilter03Switch", false));
        assertEquals("10.0.12.34", ActivityHelper.ipFilterPrefs.getString("keyIpFilter03Content", ""));
        closeResult(touch);
        assertTrue(touch.isFinishing());
        // A successful registration finishes both the touch screen and the entry screen.
        assertTrue(one.isFinishing());
        list.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(list.get()).contains("Permitted PC 3, 10.0.12.34, Permitted PC 4"));
    }

    @Test
    public void ipAddressChecksAlertAndStoreNothing() {
        ActivitySetupNetworkIpAddress ip = openIpAddress(openNetworkBranch().get());
        click(ip, R.id.rbIpManual);
        // Each case breaks one field, an empty octet, 256 in the address, 300 in the mask or 999
        // in the gateway, and is matched by position to the alerts below.
        String[][] cases = {
                {"192", "168", "1", "", "255", "255", "255", "0", "192", "168", "1", "1"},
                {"192", "168", "1", "256", "255", "255", "255", "0", "192", "168", "1", "1"},
                {"192", "168", "1", "20", "255", "300", "255", "0", "192", "168", "1", "1"},
                {"192", "168", "1", "20", "255", "255", "255", "0", "999", "168", "1", "1"}};
        int[] alerts = {R.string.str_alert_msg_input_correct_network_parameter, R.string.str_alert_msg_input_correct_ip_address,
                R.string.str_alert_msg_input_correct_subnet_mask, R.string.str_alert_msg_input_correct_gateway_address};
        for (int i = 0; i < cases.length; i++) {
            type(ip, IP_FIELDS, cases[i]);
            click(ip, R.id.btnLogin);
            assertTrue(dialogText().contains(ip.getString(alerts[i])));
            // Dismissing the alert keeps the next case from reading it through dialogText.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The title button checks the last case's fields too and shows the gateway alert.
        click(ip, R.id.btnTitle);
        assertTrue(dialogText().contains(ip.getString(alerts[3])));
        assertFalse(ip.isFinishing());
        assertNull(shadowOf(ip).getNextStartedActivity());
        // The stored address still reads Empty and the manual flag reads false, so no failed check
        // saved anything.
        assertEquals("Empty", ActivityHelper.manualNetworkPrefs.getString("keyIpAddress", ""));
        assertFalse(ActivityHelper.flagPrefs.getBoolean("keyFlagManualIpAddress", true));
    }

    @Test
    public void ipAddressRecreatedInANewProcessShowsTheStoredMode() {
        AccountsTest.agree();
        // Only the stored flag says manual; the static flag is reset below, so the checked radio
        // must come from the preferences.
        ActivityHelper.flagPrefs.edit().putBoolean("keyFlagManualIpAddress", true).commit();
        // a new process: the statics are back to their defaults, the stored settings stay
        ActivityHelper.dataLoaded = false;
        ActivityHelper.flagManualIpAddress = false;
        ActivitySetupNetworkIpAddress ip = Robolectric.buildActivity(ActivitySetupNetworkIpAddress.class).setup().get();
        assertTrue(((RadioButton) ip.findViewById(R.id.rbIpManual)).isChecked());
    }

    @Test
    public void ipFilterChecks() {
        ActivitySetupNetworkIpFilterIndividual one = openFilter(openFilterList().get(), 0);
        // An empty octet and an octet of 300 both bring the address alert and start nothing.
        for (String[] bad : new String[][] {{"10", "", "1", "2"}, {"10", "0", "300", "2"}}) {
            type(one, FILTER_FIELDS, bad);
            click(one, R.id.btnLogin);
            assertTrue(dialogText().contains(one.getString(R.string.str_alert_msg_input_correct_ip_address)));
            ShadowDialog.getLatestDialog().dismiss();
            assertNull(shadowOf(one).getNextStartedActivity());
        }
        // all empty while another entry is on: the filter goes off, 1021 stays on
        type(one, FILTER_FIELDS, "", "", "", "");
        // Entry 5 is switched on, so entry 1 going empty still leaves the filter feature on.
        ActivityHelper.ipFilterPrefs.edit().putBoolean("keyIpFilter05Switch", true).commit();
        click(one, R.id.btnLogin);
        Intent off = shadowOf(one).getNextStartedActivity();
        assertEquals("0.0.0.0", off.getStringExtra("IpFilter"));
        assertTrue(off.getBooleanExtra("ipFilterSw", false));
    }

    @Test
    public void clearedLastFilterIsUnregistered() throws Exception {
        ActivitySetupNetworkIpFilterCollective list = openFilterList().get();
        // Entry 1 is stored as registered after the list opened; the entry screen reads it when
        // built, as its first field shows.
        ActivityHelper.ipFilterPrefs.edit().putBoolean("keyIpFilter01Switch", true)
                .putString("keyIpFilter01Content", "10.0.0.1").commit();
        ActivitySetupNetworkIpFilterIndividual one = openFilter(list, 0);
        assertEquals("10", ((EditText) one.findViewById(R.id.etIpFilterB1)).getText().toString());
        click(one, R.id.btnIpFliterClear);
        click(one, R.id.btnLogin);
        CopierTagStub tag = koTag();
        ActivityNfcTouchSetup touch = touch(one, tag, 13);
        // With no other entry on, clearing turns the filter off, and items 1021 to 1026 all go out
        // as 0, the last one marked.
        assertFalse(touch.ipFilterSw);
        assertTrue(keys(tag).endsWith(item("1021", "0", false) + "11 <06>|11 <32>" + item("1022", "0", false)
                + "11 <06>|11 <32>" + item("1023", "0", false) + "11 <06>|11 <32>" + item("1024", "0", false)
                + "11 <06>|11 <32>" + item("1025", "0", false) + "11 <06>|11 <32>" + item("1026", "0", true)));
        assertFalse(ActivityHelper.ipFilterPrefs.getBoolean("keyIpFilter01Switch", true));
        // The entry ends up stored off, with 0.0.0.0.
        assertEquals("0.0.0.0", ActivityHelper.ipFilterPrefs.getString("keyIpFilter01Content", ""));
    }

    @Test
    public void failedRegistrationKeepsFilterAndTouchScreen() throws Exception {
        ActivitySetupNetworkIpFilterIndividual one = openFilter(openFilterList().get(), 0);
        type(one, FILTER_FIELDS, "10", "0", "0", "1");
        click(one, R.id.btnLogin);
        // The stub gets its own eight id bytes and one queued frame, copied from READY with a
        // single byte changed.
        CopierTagStub asleep = new CopierTagStub(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        byte[] f = READY.clone();
        f[48] = 0x01;
        asleep.queueFrame(f);
        ActivityNfcTouchSetup touch = touch(one, asleep, 13);
        // Nothing is written to the tag, and the sleep-mode message is shown in place of a result.
        assertTrue(asleep.getWrites().isEmpty());
        assertTrue(dialogText().contains(one.getString(R.string.str_message_mc_is_in_sleep_mode)));
        closeResult(touch);
        // After this failure both screens stay open for another try, and entry 1 still reads as
        // stored off.
        assertFalse(touch.isFinishing());
        assertFalse(one.isFinishing());
        assertFalse(ActivityHelper.ipFilterPrefs.getBoolean("keyIpFilter01Switch", true));
    }
}
