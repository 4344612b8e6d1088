/*
 * Robolectric tests that walk the app's screens as a user would, from the EULA and copy-prepare
 * screens into the NFC diagnostic or, after an admin login, the NFC dashboard. Each test queues
 * 64-byte state frames on a stub tag, delivers the tag as a new intent, and then checks the
 * notification, dialog, flipper page or next activity that results. Frames start from a copy of
 * the ready frame or a base frame, and helpers pack characters or set single bytes at curState
 * offset plus two. Static app state is reset before every test. Dashboard tests poll the mission
 * thread from the main looper until it parks.
 */
package jp.co.beltelio.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.co.beltelio.alert.AccountInfo;
import jp.co.beltelio.stubs.CopierTagStub;

import static jp.co.beltelio.activity.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Diagnostic with its fault routing and fault screens, the dealer call, and the dashboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagnosticDashboardTest {
    /**
     * CHARS and CODES are parallel arrays: the character at index i of CHARS is packed as
     * CODES[i]. A character missing from CHARS makes indexOf return -1, and the lookup then
     * throws.
     */
    private static final String CHARS = "_0123456789-ACEHJLPcdnrtu";
    private static final int[] CODES = {0x08, 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x27, 0x7F, 0x6F, 0x40,
            0x77, 0x39, 0x79, 0x76, 0x1E, 0x38, 0x73, 0x58, 0x5E, 0x54, 0x50, 0x78, 0x1C};
    /**
     * Used counts for ten accounts fed to the dashboard. The bar test expects each count drawn as
     * count / 1000 of its bar, so every value here must stay below 1000.
     */
    private static final int[] COUNTS = {50, 120, 250, 333, 480, 500, 675, 800, 910, 999};

    /**
     * Application context, used to resolve expected strings and to reach the notification manager.
     */
    private Context ctx;

    @Before
    public void setUp() {
        TestSupport.nfc(true, true);
        TestSupport.trapExit();
        ctx = RuntimeEnvironment.getApplication();
        // These statics live across tests in the same JVM, so each is reset here; the toner-order
        // test relies on the dealer code being empty.
        ActivityNfcTouchDiagnostic.handlingIntent = false;
        ActivityHelper.dealerCode = "";
        ActivityHelper.appAccountInfo = UserType.NONE.ordinal();
    }

    @After
    public void tearDown() {
        TestSupport.releaseExit();
    }

    // ---- state frames; curState offset o is tag byte o + 2

    private static byte[] base() {
        // A frame is 64 bytes, so curState offsets run 0 to 61; only bytes 0, 1 and 51 are preset
        // and everything else is zero.
        byte[] f = new byte[64];
        f[0] = 0x01;
        f[1] = 0x3C;
        f[51] = 0x01;
        return f;
    }

    private static byte[] ready() {
        // Cloned because seg and with write into the array they are given, which would otherwise
        // alter the shared ready frame.
        return TestSupport.READY.clone();
    }

    /** Three packed seven-segment characters at curState offset o. */
    private static byte[] seg(byte[] f, int o, String s) {
        // Positions past the end of s stay zero, so a string shorter than three characters leaves
        // the later character fields untouched.
        int[] p = new int[3];
        for (int i = 0; i < s.length(); i++) {
            p[i] = CODES[CHARS.indexOf(s.charAt(i))];
        }
        // The three 7-bit codes are packed low bit first across three bytes and OR-ed in. For
        // "E-7" the codes are 0x79, 0x40 and 0x27: byte o+2 = 0x79, byte o+3 = 0x40>>1 |
        // (0x27&3)<<6 = 0xE0, and byte o+4 = 0x27>>2 = 0x09.
        f[o + 2] |= (byte) (p[0] | (p[1] & 1) << 7);
        f[o + 3] |= (byte) (p[1] >> 1 | (p[2] & 3) << 6);
        f[o + 4] |= (byte) (p[2] >> 2);
        return f;
    }

    private static byte[] fault(String first, String second) {
        // The first code goes to curState 10 (bytes 12-14) and the second to curState 18 (bytes
        // 20-22), both on a fresh ready frame.
        return seg(seg(ready(), 10, first), 18, second);
    }

    private static byte[] with(byte[] f, int curOffset, int value) {
        // Replaces the whole byte, unlike seg, which only sets bits.
        f[curOffset + 2] = (byte) value;
        return f;
    }

    /** A menu value of up to 3 digits in the value field (curState 22-25). */
    private static byte[] value(int v) {
        // Digits are left-aligned, so value(1) fills only the first character. More than three
        // digits overruns q and throws.
        byte[] f = base();
        String s = Integer.toString(v);
        int[] q = new int[3];
        for (int i = 0; i < s.length(); i++) {
            int p = CODES[CHARS.indexOf(s.charAt(i))];
            // Bit 6 of each code is copied into bit 7, giving an 8-bit value. For '2' (0x5B) that
            // yields 0xDB.
            q[i] = p | (p & 0x40) << 1;
        }
        // value(12) packs q = {0x06, 0xDB}, so byte 24 = 0x06 | 1<<7 = 0x86 and byte 25 = 0xDB>>1
        // = 0x6D. Byte 24 keeps only the low seven bits of the first digit, and the third digit
        // goes one bit up into bytes 26 and 27.
        f[24] = (byte) (q[0] & 0x7F | (q[1] & 1) << 7);
        f[25] = (byte) (q[1] >> 1);
        f[26] = (byte) ((q[2] & 0x7F) << 1);
        f[27] = (byte) (q[2] >> 7);
        return f;
    }

    // ---- the user's path

    private ActivityCopyPrepare copyPrepare() {
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        // The copy-prepare screen is built from the intent that the EULA screen starts after Agree
        // is clicked.
        eula.findViewById(R.id.btnAgree).performClick();
        return Robolectric.buildActivity(ActivityCopyPrepare.class, started(eula))
                .setup().get();
    }

    private ActivityController<ActivityNfcTouchDiagnostic> diagnostic() {
        ActivityCopyPrepare cp = copyPrepare();
        cp.findViewById(R.id.btnDiagCp).performClick();
        Intent intent = started(cp);
        // The diagnose button must ask for mission 3; the dashboard path asserts mission 2.
        assertEquals(3, intent.getIntExtra("TargetMission", 0));
        return Robolectric.buildActivity(ActivityNfcTouchDiagnostic.class, intent).setup();
    }

    private static CopierTagStub touch(ActivityController<?> c, byte[]... frames) {
        CopierTagStub tag = TestSupport.tag(frames);
        // The stub's intent is delivered as a fresh tag touch, and idle() then runs the work it
        // posts on the main looper.
        c.newIntent(tag.newIntent());
        idle();
        return tag;
    }

    /** Touches the diagnostic with one frame and opens the screen it starts. */
    private <T extends Activity> T diagnose(Class<T> screen, byte[] frame) {
        // Each call builds a new diagnostic from the EULA onward, so one test can diagnose several
        // frames independently.
        ActivityController<ActivityNfcTouchDiagnostic> c = diagnostic();
        touch(c, frame);
        Intent next = started(c.get());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The next screen started, past the permission requests. */
    private static Intent started(Activity a) {
        Intent i;
        // Robolectric records permission requests as started activities with this action; they are
        // skipped. Null is returned once nothing else was started.
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int image(ImageView v) {
        // The drawable's source resource id as recorded by Robolectric, so tests can compare it
        // with R.mipmap ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void click(Activity a, int id, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(id).performClick();
        }
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Asserting isShowing makes a test fail here if the newest dialog has already been
        // dismissed.
        assertTrue(d.isShowing());
        return d;
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing was posted under id 291; the busy-state test relies on that.
        return shadowOf(nm).getNotification(291);
    }

    // ---- diagnostic

    @Test
    public void diagnosticNoFaultPostsGoodNotification() {
        ActivityController<ActivityNfcTouchDiagnostic> c = diagnostic();
        // A ready frame means no fault: a good-status notification, flipper page 0, no next screen
        // and no writes to the tag.
        CopierTagStub tag = touch(c, ready());
        Notification n = notification();
        assertEquals(ctx.getString(R.string.str_diag_msg_machine_status_good),
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(0, ((ViewFlipper) c.get().findViewById(R.id.vf_diag)).getDisplayedChild());
        assertNull(started(c.get()));
        assertTrue("the diagnostic only reads", tag.getWrites().isEmpty());
        // A second touch still leaves one notification, because the repeat replaces the first
        // under the same id.
        touch(c, ready());
        assertEquals(1, shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }

    @Test
    public void tonerNearEmptyShowsPageAndCallsDealer() {
        ActivityHelper.dealerCode = "090-1234-5678";
        ActivityController<ActivityNfcTouchDiagnostic> c = diagnostic();
        ActivityNfcTouchDiagnostic diag = c.get();
        // Byte 42 (curState 40) set to 0x08 turns this into the toner-near-empty case, which stays
        // on this screen as flipper page 1.
        touch(c, with(ready(), 40, 0x08));
        assertEquals(1, ((ViewFlipper) diag.findViewById(R.id.vf_diag)).getDisplayedChild());
        Notification n = notification();
        assertEquals(ctx.getString(R.string.str_diag_msg_toner_near_empty),
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("090-1234-5678", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        diag.findViewById(R.id.btnDealerPhoneNumber).performClick();
        Dialog call = dialog();
        assertEquals("090-1234-5678", text(call.getWindow().getDecorView(), R.id.tvPhoneNumber));
        call.findViewById(R.id.btnYes).performClick();
        assertFalse(call.isShowing());
        // Yes only asks for CALL_PHONE; no call intent exists until the grant arrives.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(diag).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(started(diag));
        // Robolectric does not call back after a permission request, so the grant is recorded and
        // the result delivered by hand with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        diag.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = started(diag);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:090-1234-5678", dial.getData().toString());
    }

    @Test
    public void tonerEmptyShowsExchangeGuideThenOrder() {
        // Code J-1 routes to the seven-page exchange guide. The left arrow is hidden on page 1 and
        // the right arrow on page 7, so six right clicks reach the end.
        ActivityFaultTonerEmptyExchange guide = diagnose(ActivityFaultTonerEmptyExchange.class, fault("J-1", ""));
        assertEquals("1/7", text(guide.getWindow().getDecorView(), R.id.tvPageNumber));
        assertEquals(R.mipmap.fault_release_open_front_cover,
                image((ImageView) guide.imageSwitcher.getCurrentView()));
        assertFalse(shown(guide, R.id.ibLeft));
        click(guide, R.id.ibRight, 6);
        assertEquals("7/7", text(guide.getWindow().getDecorView(), R.id.tvPageNumber));
        assertEquals(R.mipmap.fault_release_close_front_cover,
                image((ImageView) guide.imageSwitcher.getCurrentView()));
        assertFalse(shown(guide, R.id.ibRight));
        click(guide, R.id.ibLeft, 1);
        assertEquals("6/7", text(guide.getWindow().getDecorView(), R.id.tvPageNumber));

        guide.findViewById(R.id.btnTonerEmpty).performClick();
        Intent next = started(guide);
        assertEquals(ActivityFaultTonerOrderByCustomer.class.getName(), next.getComponent().getClassName());
        ActivityFaultTonerOrderByCustomer order =
                Robolectric.buildActivity(ActivityFaultTonerOrderByCustomer.class, next).setup().get();
        // no dealer number yet: the alert's Yes opens the application setup
        order.findViewById(R.id.btnDealerPhoneNumber).performClick();
        // The dealer code is still empty from setUp, so this alert offers the setup screen instead
        // of a call.
        Dialog reset = dialog();
        assertEquals(ctx.getString(R.string.str_diag_msg_dealer_code_empty_error),
                text(reset.getWindow().getDecorView(), R.id.tvResetDealerCodeMsg));
        reset.findViewById(R.id.btnYes).performClick();
        assertFalse(reset.isShowing());
        assertEquals(ActivityApplicationSetup.class.getName(),
                started(order).getComponent().getClassName());
    }

    @Test
    public void customerFaultCodesOpenTheirGuide() {
        // A-2 routes to a nine-page guide. Its comment text shows only on the last page, where the
        // picture is the transparent image.
        ActivityFaultHandleByCustomer a2 = diagnose(ActivityFaultHandleByCustomer.class, fault("A-2", ""));
        View root = a2.getWindow().getDecorView();
        assertEquals(ctx.getString(R.string.str_act_diagnostic_A2_error), text(root, R.id.tvFaultMessage));
        assertEquals(ctx.getString(R.string.str_act_diagnostic_A2_clear), text(root, R.id.tvClearMessage));
        assertEquals("1/9", text(root, R.id.tvPage));
        assertEquals(R.mipmap.fault_release_open_dadf_cover, image(a2.findViewById(R.id.ivFaultImage)));
        assertFalse(shown(a2, R.id.ibMoveLeft));
        assertFalse(shown(a2, R.id.tvFaultComment));
        click(a2, R.id.ibMoveRight, 8);
        assertEquals("9/9", text(root, R.id.tvPage));
        assertEquals(R.mipmap.fault_image_transparent, image(a2.findViewById(R.id.ivFaultImage)));
        assertFalse(shown(a2, R.id.ibMoveRight));
        assertTrue(shown(a2, R.id.tvFaultComment));
        assertEquals(ctx.getString(R.string.str_act_diagnostic_A2_comment), text(root, R.id.tvFaultComment));
        click(a2, R.id.ibMoveLeft, 1);
        assertEquals("8/9", text(root, R.id.tvPage));
        a2.findViewById(R.id.btnTitle).performClick();
        assertTrue(a2.isFinishing());

        // a jam read from its flag bits: one comment page, no arrows
        ActivityFaultHandleByCustomer jam = diagnose(ActivityFaultHandleByCustomer.class, with(ready(), 40, 0x04));
        root = jam.getWindow().getDecorView();
        assertEquals(ctx.getString(R.string.str_act_diagnostic_J7J8_error), text(root, R.id.tvFaultMessage));
        assertEquals("1/1", text(root, R.id.tvPage));
        assertFalse(shown(jam, R.id.ibMoveLeft) || shown(jam, R.id.ibMoveRight));
        assertEquals(ctx.getString(R.string.str_act_diagnostic_J7J8_comment), text(root, R.id.tvFaultComment));

        // a cover left open: one picture, so no comment
        ActivityFaultHandleByCustomer e7 = diagnose(ActivityFaultHandleByCustomer.class, fault("E-7", ""));
        assertEquals(ctx.getString(R.string.str_act_diagnostic_E7_error),
                text(e7.getWindow().getDecorView(), R.id.tvFaultMessage));
        assertFalse(shown(e7, R.id.tvFaultComment));
    }

    @Test
    public void otherFaultCodesOpenRebootScreen() {
        // The pair 004/345 has its own fault name. E-0, unlisted for customers, falls back to the
        // main-board text.
        ActivityFaultRebootMachine known = diagnose(ActivityFaultRebootMachine.class, fault("004", "345"));
        assertEquals(ctx.getString(R.string.str_diagnostic_error_code_004_345),
                text(known.getWindow().getDecorView(), R.id.tvRebootMachineFaultName));
        ActivityFaultRebootMachine other = diagnose(ActivityFaultRebootMachine.class, fault("E-0", ""));
        assertEquals(ctx.getString(R.string.str_diagnostic_error_main_board_fail),
                text(other.getWindow().getDecorView(), R.id.tvRebootMachineFaultName));
    }

    @Test
    public void invalidDealerNumberLeadsToSetupAndBack() {
        // A dealer number of this form is rejected as invalid when the call button is clicked,
        // rather than treated as empty.
        ActivityHelper.dealerCode = "12-34";
        ActivityController<ActivityNfcTouchDiagnostic> c = diagnostic();
        touch(c, fault("004", "345"));
        ActivityController<ActivityFaultRebootMachine> rc =
                Robolectric.buildActivity(ActivityFaultRebootMachine.class, started(c.get())).setup();
        ActivityFaultRebootMachine reboot = rc.get();
        reboot.findViewById(R.id.btnDealerPhoneNumber).performClick();
        Dialog reset = dialog();
        assertEquals(ctx.getString(R.string.str_diag_msg_dealer_code_invalid_error),
                text(reset.getWindow().getDecorView(), R.id.tvResetDealerCodeMsg));
        // No only closes the alert. The second click followed by Yes starts the application setup
        // screen.
        reset.findViewById(R.id.btnNo).performClick();
        assertFalse(reset.isShowing());
        assertNull(started(reboot));
        reboot.findViewById(R.id.btnDealerPhoneNumber).performClick();
        dialog().findViewById(R.id.btnYes).performClick();

        // the dealer number is entered in the application setup, then the user comes back
        rc.pause().stop();
        Activity setup = Robolectric.buildActivity(ActivityApplicationSetup.class, started(reboot)).setup().get();
        setup.findViewById(R.id.btnEditDealerInfo).performClick();
        Dialog edit = dialog();
        ((TextView) edit.findViewById(R.id.etAsDealerCode)).setText("0120-123-4567");
        edit.findViewById(R.id.btnOk).performClick();
        setup.finish();
        rc.restart().start().resume();
        assertEquals("0120-123-4567", text(reboot.getWindow().getDecorView(), R.id.btnDealerPhoneNumber));
        reboot.findViewById(R.id.btnDealerPhoneNumber).performClick();
        Dialog call = dialog();
        assertEquals("0120-123-4567", text(call.getWindow().getDecorView(), R.id.tvPhoneNumber));
        call.findViewById(R.id.btnNo).performClick();
        assertFalse(call.isShowing());
    }

    @Test
    public void busyStatesShowTheirErrorUntilClosed() {
        ActivityController<ActivityNfcTouchDiagnostic> c = diagnostic();
        // Each case pairs a frame with the alert text expected for a machine that cannot be read
        // now. The last case clears bytes 3 and 4.
        Object[][] cases = {
                {with(ready(), 46, 1), R.string.str_message_mc_is_in_sleep_mode},
                {seg(ready(), 6, "Prt"), R.string.str_message_mc_is_printing},
                {seg(ready(), 6, "5cn"), R.string.str_message_mc_is_scaning},
                {with(ready(), 41, 0x04), R.string.str_message_mc_is_copying},
                {with(ready(), 0, 0x01), R.string.str_message_mc_is_in_low_power_mode},
                {with(with(ready(), 1, 0), 2, 0), R.string.str_message_in_ko_or_ce_mode},
        };
        for (Object[] k : cases) {
            touch(c, (byte[]) k[0]);
            Dialog alert = dialog();
            assertEquals(ctx.getString((Integer) k[1]), text(alert.getWindow().getDecorView(), R.id.tvNfcAlertMsg));
            // While the alert shows, a ready touch must be ignored, so no notification appears.
            touch(c, ready());
            assertNull("a touch under the alert is ignored", notification());
            alert.findViewById(R.id.btnClose).performClick();
            assertFalse(alert.isShowing());
        }
        // After the last alert closes, a touch is handled again and posts the good status.
        touch(c, ready());
        assertEquals(ctx.getString(R.string.str_diag_msg_machine_status_good),
                notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    // ---- dashboard

    private ActivityController<ActivityNfcTouchDashboard> dashboard() {
        ActivityCopyPrepare cp = copyPrepare();
        // The More popup leads to the login flow. The admin password "11111" returns to copy
        // prepare, whose next screen is the admin menu with the dashboard button.
        cp.findViewById(R.id.btnMoreCp).performClick();
        cp.popupWindow.getContentView().findViewById(R.id.btnJumpToLogInOut).performClick();
        Activity select = Robolectric.buildActivity(ActivityAppLoginAccountTypeSelect.class, started(cp)).setup().get();
        select.findViewById(R.id.rbLoginAdmin).performClick();
        select.findViewById(R.id.btnNext).performClick();
        Activity admin = Robolectric.buildActivity(ActivityAppLoginAdminAccount.class, started(select)).setup().get();
        ((TextView) admin.findViewById(R.id.etKoPassword)).setText("11111");
        admin.findViewById(R.id.btnOk).performClick();
        cp = Robolectric.buildActivity(ActivityCopyPrepare.class, started(admin)).setup().get();
        ActivityAdminMenu menu = Robolectric.buildActivity(ActivityAdminMenu.class, started(cp)).setup().get();
        menu.findViewById(R.id.btnMenuDashboard).performClick();
        Intent intent = started(menu);
        assertEquals(2, intent.getIntExtra("TargetMission", 0));
        return Robolectric.buildActivity(ActivityNfcTouchDashboard.class, intent).setup();
    }

    /** Idles the main looper until the mission thread parks in lock.wait(); returns the progress texts seen. */
    private static Set<String> awaitMission(ActivityNfcTouchDashboard d) throws InterruptedException {
        // A LinkedHashSet keeps each progress text once, in first-seen order. The loop gives up
        // after 60 seconds of wall time.
        Set<String> progress = new LinkedHashSet<>();
        long end = System.currentTimeMillis() + 60000;
        boolean running = true;
        while (running && System.currentTimeMillis() < end) {
            // running is sampled before sleep and idle, so one more idle pass runs after the
            // thread parks or ends and picks up its last posted UI updates.
            running = d.missionThread.isAlive() && d.missionThread.getState() != Thread.State.WAITING;
            Thread.sleep(20);
            idle();
            TextView t = d.findViewById(R.id.textProgress);
            if (t != null) {
                progress.add(t.getText().toString());
            }
        }
        return progress;
    }

    @Test
    public void dashboardReadsAccountsAndDrawsCharts() throws Exception {
        ActivityController<ActivityNfcTouchDashboard> c = dashboard();
        // A blank frame: bytes 2, 3 and 4 are set, and the character fields at curState 6, 10 and
        // 14 are filled with '_'.
        byte[] blank = seg(seg(seg(with(with(with(base(), 0, 0x81), 1, 0x08), 2, 0x01), 6, "___"), 10, "_"), 14, "___");
        List<byte[]> frames = new ArrayList<>(Arrays.asList(ready(), blank, ready(),
                with(value(12), 39, 0x80), value(345), value(400))); // copy counter 12,345 in two parts
        // Each account adds two frames: value(1), its limit in thousands, and then its used count.
        for (int count : COUNTS) {
            frames.add(value(1));
            frames.add(value(count));
        }
        CopierTagStub tag = touch(c, frames.toArray(new byte[0][]));
        Set<String> progress = awaitMission(c.get());
        // One progress text per account, counting 1/10 through 10/10.
        assertTrue(progress.toString(), progress.contains("1/10件") && progress.contains("10/10件"));
        List<byte[]> writes = tag.getWrites();
        // The last write to the tag is expected to begin with bytes 1, 3, 21.
        assertEquals("left KO mode", "[1, 3, 21]",
                Arrays.toString(Arrays.copyOf(writes.get(writes.size() - 1), 3)));

        Intent next = started(c.get());
        assertTrue(c.get().isFinishing());
        ActivityDashboardDetail detail = Robolectric.buildActivity(ActivityDashboardDetail.class, next).setup().get();
        AccountInfo info = detail.accountInfo;
        // 12 with flag 0x80 at curState 39, followed by 345, combine into 12345. The next frame's
        // 400 is the print counter.
        assertEquals(12345, info.copyCounter);
        assertEquals(400, info.printCounter);
        View root = detail.getWindow().getDecorView();
        assertEquals(ctx.getString(R.string.str_act_dashboard_detail_bar_chart_subtitle), text(root, R.id.textHeadline));
        TestSupport.screenshot(root, "dashboard_detail");

        // each stacked bar: the used part against the account's limit (1 x 1000)
        View bars = detail.barChart;
        // The bar chart is rendered to a bitmap. Each column counts pixels in the dark used colour
        // and the light remaining colour.
        Bitmap bmp = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        bars.draw(new Canvas(bmp));
        List<Float> used = new ArrayList<>();
        int best = 0;
        float ratio = 0;
        for (int x = 0; x < bmp.getWidth(); x++) {
            int dark = 0;
            int light = 0;
            for (int y = 0; y < bmp.getHeight(); y++) {
                dark += bmp.getPixel(x, y) == 0xFFAE0B8C ? 1 : 0;
                light += bmp.getPixel(x, y) == 0xFFE1BEDA ? 1 : 0;
            }
            // Within a run of bar columns the tallest column sets the ratio dark / (dark + light).
            // For example, 250 dark over 1000 total gives 0.25 for the count 250.
            if (dark + light > best) {
                best = dark + light;
                ratio = dark / (float) best;
            } else if (dark + light == 0 && best > 0) {
                used.add(ratio);
                best = 0;
            }
        }
        assertEquals(10, used.size());
        for (int i = 0; i < 10; i++) {
            // A tolerance of 0.03 absorbs rounding of bar heights to whole pixels.
            assertEquals("bar " + (i + 1), COUNTS[i] / 1000f, used.get(i), 0.03f);
        }

        ViewSwitcher switcher = detail.findViewById(R.id.viewSwitcher);
        // Clicking the pie icon switches the view switcher and headline; the bar icon switches
        // back.
        detail.findViewById(R.id.imagePieChart).performClick();
        assertEquals(detail.pieChart, switcher.getCurrentView());
        assertEquals(ctx.getString(R.string.str_act_dashboard_detail_pie_chart_subtitle), text(root, R.id.textHeadline));
        detail.findViewById(R.id.imageBarChart).performClick();
        assertEquals(detail.barChart, switcher.getCurrentView());
    }

    @Test
    public void dashboardErrorAlertThenTouchAgain() throws Exception {
        ActivityController<ActivityNfcTouchDashboard> c = dashboard();
        ActivityNfcTouchDashboard d = c.get();
        // The sleep-mode frame ends the mission with this alert and an error toast, and the
        // mission thread parks until the alert is closed.
        touch(c, with(ready(), 46, 1));
        awaitMission(d);
        Dialog alert = dialog();
        assertEquals(ctx.getString(R.string.str_message_mc_is_in_sleep_mode),
                text(alert.getWindow().getDecorView(), R.id.tvNfcAlertMsg));
        assertEquals("Error: 0xfe00", ShadowToast.getTextOfLatestToast());
        alert.findViewById(R.id.btnClose).performClick();
        // Closing the alert lets the mission thread finish, while the dashboard stays open for
        // another touch.
        d.missionThread.join(5000);
        assertFalse(d.missionThread.isAlive());
        assertFalse(d.isFinishing());

        touch(c, with(with(ready(), 1, 0), 2, 0));
        awaitMission(d);
        alert = dialog();
        assertEquals(ctx.getString(R.string.str_message_in_ko_or_ce_mode),
                text(alert.getWindow().getDecorView(), R.id.tvNfcAlertMsg));
        // The title button is ignored while the mission waits on the alert. Once the thread ends,
        // the button is shown and finishes the screen.
        d.findViewById(R.id.btnTitle).performClick();
        assertFalse("no way back while the mission waits", d.isFinishing());
        alert.findViewById(R.id.btnClose).performClick();
        d.missionThread.join(5000);
        assertTrue(shown(d, R.id.btnTitle));
        d.findViewById(R.id.btnTitle).performClick();
        assertTrue(d.isFinishing());
    }
}
