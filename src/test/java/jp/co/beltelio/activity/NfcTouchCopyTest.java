/*
 * Robolectric tests drive touch copy end to end: each test goes from the licence screen through
 * the copy-preparation screen to ActivityNfcTouchCopy, then delivers fake tag intents built from
 * CopierTagStub frames. They check which keys the stub recorded, which dialog, alert or toast
 * appeared, and which activity was started next. touch() hands the intent to the activity and then
 * polls its background missionThread until it blocks or ends, and only then drains the main
 * looper, so assertions see both the worker's writes and the UI it posted. copyFromMainScreen and
 * afterMenu are shared builders, and state such as ActivityHelper.qcReadyState is static, so the
 * screens must be reached in this order.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.PrinterStatus;
import jp.co.beltelio.stubs.CopierTagStub;

import static jp.co.beltelio.activity.TestSupport.alertText;
import static jp.co.beltelio.activity.TestSupport.keys;
import static jp.co.beltelio.activity.TestSupport.next;
import static jp.co.beltelio.activity.TestSupport.tag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Touch copy: ActivityNfcTouchCopy, its after-copy menu, next sheet and interrupt copy. */
@RunWith(RobolectricTestRunner.class)
public class NfcTouchCopyTest {
    /** What the first preset with quantity 3 writes over READY: clear all, tray, feed, then the final frame. */
    static final List<String> COPY_KEYS = Arrays.asList("110332", "110325", "1102", "01093525F226050405");

    @Before
    public void setUp() {
        TestSupport.nfc(true, true);
    }

    /**
     * Returns TestSupport.READY with the byte at index set to value. For example, frame(0, 1) is
     * the frame every successful copy here touches, and frame(48, 1) is the one that makes the
     * copy screen report an error.
     */
    static byte[] frame(int index, int value) {
        return TestSupport.with(TestSupport.READY, index, value);
    }

    static ActivityController<ActivityNfcTouchCopy> copyFromMainScreen() {
        return copyFromMainScreen(1);
    }

    /** Licence Agree, the preset's item on the strip, quantity 3, the copy button and the guide's OK: the copy screen. */
    static ActivityController<ActivityNfcTouchCopy> copyFromMainScreen(int preset) {
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        eula.findViewById(R.id.btnAgree).performClick();
        ActivityCopyPrepare prep = Robolectric.buildActivity(ActivityCopyPrepare.class,
                next(eula)).setup().get();
        ViewGroup strip = (ViewGroup) prep.horizontalScrollView.getChildAt(0);
        // Clicks strip items in order and stops as soon as qcReadyState equals the wanted preset.
        // The child-count bound keeps the loop on the strip, and the assert after it catches a
        // preset that no item selects.
        for (int i = 0; i < strip.getChildCount() && ActivityHelper.qcReadyState != preset; i++) {
            strip.getChildAt(i).performClick();
        }
        assertEquals(preset, ActivityHelper.qcReadyState);
        prep.findViewById(R.id.btnCurCpCopyingQty).performClick();
        // The quantity dialog is the latest one opened by the click. Typing 3 here is why
        // COPY_KEYS and the copyCount check both expect quantity 3.
        Dialog qty = ShadowDialog.getLatestDialog();
        ((EditText) qty.findViewById(R.id.etCpQtyInput)).setText("3");
        qty.findViewById(R.id.btnOk).performClick();
        prep.findViewById(R.id.myIbCopyExecute).performClick();
        // The guide dialog shown after the copy button must be confirmed; until then the
        // preparation screen starts nothing, and next() would return no intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent copy = next(prep);
        assertEquals(ActivityNfcTouchCopy.class.getName(), copy.getComponent().getClassName());
        // Builds the copy screen from the intent the preparation screen started, so it receives
        // the chosen preset and quantity.
        return Robolectric.buildActivity(ActivityNfcTouchCopy.class, copy).setup();
    }

    /** Delivers a touch as Android does and lets the worker run until it waits (or ends), then the UI. */
    static void touch(ActivityController<? extends Activity> c, Intent intent) throws Exception {
        c.newIntent(intent);
        Activity a = c.get();
        await(a instanceof ActivityNfcTouchCopy ? ((ActivityNfcTouchCopy) a).missionThread
                : ((ActivityNfcTouchCopyPrintInterrupt) a).missionThread, Thread.State.WAITING);
    }

    static void await(Thread t, Thread.State state) throws Exception {
        // Polls every 20 ms for at most 20 s. It stops at once if the thread is null or already
        // dead, so a screen that started no worker does not stall the test. The looper is idled
        // afterwards even on timeout, so UI work the worker posted still runs before the caller
        // asserts.
        long end = System.currentTimeMillis() + 20000;
        while (t != null && t.isAlive() && t.getState() != state && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A copy over READY, up to the started after-copy menu. */
    static ActivityController<ActivityNfcTouchCopyAfterMenu> afterMenu() throws Exception {
        ActivityController<ActivityNfcTouchCopy> c = copyFromMainScreen();
        touch(c, tag(frame(0, 1)).newIntent());
        Intent menu = next(c.get());
        return Robolectric.buildActivity(ActivityNfcTouchCopyAfterMenu.class, menu).setup();
    }

    @Test
    public void copyFromMainScreenReachesAfterMenu() throws Exception {
        ActivityController<ActivityNfcTouchCopy> c = copyFromMainScreen();
        CopierTagStub tag = tag(frame(0, 1));
        touch(c, tag.newIntent());

        // The stub records the writes in order, so this checks both the set of keys and their
        // sequence.
        assertEquals(COPY_KEYS, keys(tag));
        Intent menu = next(c.get());
        assertEquals(ActivityNfcTouchCopyAfterMenu.class.getName(), menu.getComponent().getClassName());
        assertEquals(3, ((CopySettings2) menu.getSerializableExtra("CopyAttrAtActNfcTouchCopy")).copyCount);
        // Once the after-copy menu has started, the worker is expected to end and the copy screen
        // to finish.
        await(c.get().missionThread, Thread.State.TERMINATED);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void idCardCopyShowsSide2GuideFirst() throws Exception {
        ActivityController<ActivityNfcTouchCopy> c = copyFromMainScreen(5);
        byte[] a4 = frame(0, 1);
        // Overwrites three more fields of the frame so the tag answers differently from frame(0,
        // 1). With this frame only three keys are written.
        System.arraycopy(new byte[] {0x77, 0x73, 0x00, 0x10}, 0, a4, 24, 4);
        System.arraycopy(new byte[] {0x37, 0x07, 0x00, 0x01}, 0, a4, 32, 4);
        a4[40] = 0x02;
        CopierTagStub tag = tag(a4);
        touch(c, tag.newIntent());
        assertEquals(Arrays.asList("110332", "110347", "010644110405"), keys(tag));

        // No activity starts until the side-2 guide's OK is pressed; only that press starts the
        // after-copy menu.
        assertNull(next(c.get()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent menu = next(c.get());
        assertEquals(ActivityNfcTouchCopyAfterMenu.class.getName(), menu.getComponent().getClassName());
        await(c.get().missionThread, Thread.State.TERMINATED);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void syncCountChangeOpensSyncEnquiry() throws Exception {
        ActivityController<ActivityNfcTouchCopy> c = copyFromMainScreen();
        CopierTagStub tag = tag(frame(59, 7));
        touch(c, tag.newIntent());

        // With byte 59 changed, the copy screen writes nothing to the tag and instead asks about
        // syncing.
        assertEquals(0, tag.getWrites().size());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btnReadout).performClick();
        Intent sync = next(c.get());
        assertEquals(ActivityNfcTouchSync.class.getName(), sync.getComponent().getClassName());
        // This extra tells the sync screen which screen sent it.
        assertEquals("ActivityNfcTouchCopy", sync.getStringExtra("deliverStrWhereComeFrom"));
        assertFalse(d.isShowing());
        await(c.get().missionThread, Thread.State.TERMINATED);
        // Unlike a completed copy, the copy screen stays open after handing over to the sync
        // screen.
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void syncCountWithAByteOver7FMatchesTheStoredCount() throws Exception {
        ActivityController<ActivityNfcTouchCopy> c = copyFromMainScreen();
        // The stored count 0x180 equals bytes 58 and 59 of the frame (0x01, 0x80) taken as an
        // unsigned big-endian pair. Because the full copy keys are written, the screen treated the
        // pair as matching; had the 0x80 byte been sign-extended, the counts would differ.
        ActivityHelper.syncCountPrefs.edit().putInt("keySyncCount", 0x180).commit();
        CopierTagStub tag = tag(TestSupport.with(TestSupport.READY, 58, 0x01, 59, 0x80));
        touch(c, tag.newIntent());
        assertEquals(COPY_KEYS, keys(tag));
    }

    @Test
    public void errorCodeShowsItsMessageAndTheUserCanTouchAgain() throws Exception {
        ActivityController<ActivityNfcTouchCopy> c = copyFromMainScreen();
        touch(c, tag(frame(48, 1)).newIntent());

        // The error value appears twice: in the alert through PrinterStatus.getErrorMessage, and
        // in hex in the toast.
        assertEquals(PrinterStatus.getErrorMessage(RuntimeEnvironment.getApplication(), 65024), alertText());
        assertEquals("Error: 0xfe00", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        await(c.get().missionThread, Thread.State.TERMINATED);
        // Closing the error alert lets the worker end while the screen stays open, so the second
        // touch below can still run a full copy.
        assertFalse(c.get().isFinishing());

        CopierTagStub tag = tag(frame(0, 1));
        touch(c, tag.newIntent());
        assertEquals(COPY_KEYS, keys(tag));
        assertEquals(ActivityNfcTouchCopyAfterMenu.class.getName(),
                next(c.get()).getComponent().getClassName());
    }

    @Test
    public void otherTagOrNoTagShowsNfcMessage() throws Exception {
        ActivityController<ActivityNfcTouchCopy> c = copyFromMainScreen();
        // An NFC-V tag carries a technology the copy screen does not handle, so it answers with
        // NFC message -4 instead of starting a copy.
        Tag nfcV = new Tag(new byte[] {1}, new int[] {TagTechnology.NFC_V}, new Bundle[] {new Bundle()}, 0, 0L, null);
        c.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, nfcV));
        assertEquals(PrinterStatus.getNfcMessage(RuntimeEnvironment.getApplication(), -4), alertText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();

        c.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals(PrinterStatus.getNfcMessage(RuntimeEnvironment.getApplication(), -3), alertText());
        // Neither the NFC-V tag nor the tagless ACTION_MAIN intent started a worker.
        assertNull(c.get().missionThread);
    }

    @Test
    public void afterMenuDiagnosticNextSheetAndInterruptCopy() throws Exception {
        ActivityNfcTouchCopyAfterMenu menu = afterMenu().get();

        menu.findViewById(R.id.btnOption1).performClick();
        Intent diag = next(menu);
        assertEquals(ActivityNfcTouchDiagnostic.class.getName(), diag.getComponent().getClassName());
        // The diagnostic screen is started with mission 3, whereas the setup screen's copy uses
        // mission 1.
        assertEquals(3, diag.getIntExtra("TargetMission", 0));

        menu.findViewById(R.id.btnOption2).performClick();
        Intent next = next(menu);
        assertEquals(ActivityNfcTouchCopyNextSheet.class.getName(), next.getComponent().getClassName());
        ActivityController<ActivityNfcTouchCopyNextSheet> sheet = Robolectric.buildActivity(ActivityNfcTouchCopyNextSheet.class, next).setup();
        CopierTagStub idle = tag(frame(0, 1));
        sheet.newIntent(idle.newIntent());
        // The next-sheet screen writes nothing to the tag for a READY frame touch.
        assertEquals(0, idle.getWrites().size());

        menu.findViewById(R.id.btnOption3).performClick();
        ActivityController<ActivityNfcTouchCopyPrintInterrupt> pi = Robolectric.buildActivity(
                ActivityNfcTouchCopyPrintInterrupt.class, next(menu)).setup();
        CopierTagStub tag = tag(frame(0, 1));
        touch(pi, tag.newIntent());
        assertEquals(COPY_KEYS, keys(tag));
        // The interrupt copy writes the same keys as a normal copy, then finishes its screen.
        assertTrue(pi.get().isFinishing());
    }

    @Test
    public void recordKeepsAtMost25JobHistoryRows() throws Exception {
        ActivityNfcTouchCopyAfterMenu menu = afterMenu().get();
        for (int i = 0; i < 26; i++) {
            // Presses the record button one more time than the row limit, so exactly one overflow
            // has to be dropped.
            menu.findViewById(R.id.btnOption4).performClick();
        }
        assertEquals(25, ActivityHelper.database.countRows(" JobHistory "));
        int newest = ActivityHelper.database.findMaxId(" JobHistory ");
        // With 25 rows whose smallest id is newest − 24, the rows kept are the 25 most recent ids.
        assertEquals(newest - 24, ActivityHelper.database.findMinId(" JobHistory "));
        Map row = ActivityHelper.database.queryById(" JobHistory ", newest);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_title_msg_copy), row.get("name"));
        assertEquals(3, row.get("current_copy_quantity"));
        // The recorded row takes its name, quantity 3 and type 1 from the copy that opened the
        // menu.
        assertEquals(1, row.get("type"));
        assertTrue(menu.isFinishing());
        assertEquals(ActivityCopyPrepare.class.getName(),
                next(menu).getComponent().getClassName());
    }
}
