/*
 * Exercises the copy-prepare screen under Robolectric: the scrolling strip of copy presets, the
 * quantity dialog, drag-to-reorder and drag-to-delete, the overflow menu, and the intents the
 * diagnostic and copy buttons start. Each test reaches the screen from the licence screen through
 * start, or builds it straight from an intent through open, which also records it in the static
 * shown so that idle can draw it frame by frame. A drag is a long press on a strip item followed
 * by DragEvents fed directly to the scroll view's onDrag for each listening view, in the order the
 * system sends them. Results that must last are checked by finishing the activity and reopening it
 * from a new licence screen.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.DragEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.beltelio.alert.AccountSlot;
import jp.co.beltelio.alert.AccountType;
import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MediaSize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ActivityCopyPrepare: the preset strip, quantity, overflow menu, diagnostic and copy buttons. */
@RunWith(RobolectricTestRunner.class)
public class CopyPrepareTest {

    /**
     * The copy-prepare activity that idle draws; setUp clears it so idle never draws an activity
     * left from a previous test.
     */
    private static ActivityCopyPrepare shown;

    /**
     * Snapshot of guideFlags taken once when the class loads, before any test changes it; setUp
     * copies it back so each test starts from the same table.
     */
    private static final boolean[] TRAY_SIZES = ActivityHelper.guideFlags.clone();

    /**
     * The default presets in strip order, compared against the item texts after each drag or
     * delete.
     */
    private static final String[] PRESETS = {"Normal copy", "A3 to A4 copy", "A4 to A3 copy", "2-sided 2-up copy", "ID card copy"};

    @Before
    public void setUp() {
        TestSupport.nfc(true, true);
        // trapExit is paired with releaseExit in tearDown, and JUnit runs @After even when a test
        // fails, so the two always come in pairs.
        TestSupport.trapExit();
        ActivityHelper.appAccountInfo = UserType.NONE.ordinal();
        shown = null;
        // True means the copy guide dialog appears; the copy-button test ticks its hide box, which
        // writes false to preferences.
        ActivityHelper.flagGuideCopyNormal = true;
        System.arraycopy(TRAY_SIZES, 0, ActivityHelper.guideFlags, 0, TRAY_SIZES.length);
    }

    @After
    public void tearDown() {
        TestSupport.releaseExit();
    }

    /** Licence agreed on a first run: the screen EulaAcceptListener opens. */
    private static ActivityCopyPrepare start() {
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        eula.findViewById(R.id.btnAgree).performClick();
        // Once the licence was agreed the licence screen starts copy-prepare, which open checks
        // before building it.
        return open(shadowOf(eula).getNextStartedActivity());
    }

    private static ActivityCopyPrepare open(Intent intent) {
        assertEquals(ActivityCopyPrepare.class.getName(), intent.getComponent().getClassName());
        ActivityCopyPrepare a = Robolectric.buildActivity(ActivityCopyPrepare.class, intent).setup().get();
        shown = a;
        // Gives layout and any first scroll time to settle, with draws, before the test reads
        // positions.
        idle(100);
        try {
            // A window on a device has a valid surface, which a drag needs.
            Field surface = ViewRootImpl.class.getField("mSurface");
            surface.setAccessible(true);
            surface.set(a.getWindow().getDecorView().getViewRootImpl(), new Surface(new SurfaceTexture(0)));
        } catch (ReflectiveOperationException e) {
            // A reflection failure ends the test as a failure rather than running drags without a
            // surface.
            throw new AssertionError(e);
        }
        return a;
    }

    /** Lets time pass, drawing the screen every 16 ms as the display would (scroll animations run in draw). */
    private static void idle(long ms) {
        // Drawing needs a canvas; one 480x800 bitmap is reused for every frame.
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Time passes in 16 ms steps while t is below ms, so idle(1000) runs 63 steps and advances
        // 1008 ms, and idle(100) runs 7 steps, 112 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (shown != null) {
                shown.getWindow().getDecorView().draw(new Canvas(frame));
            }
        }
    }

    private static LinearLayout strip(ActivityCopyPrepare a) {
        // The scroll view's only child is the LinearLayout holding one view per item.
        return (LinearLayout) a.horizontalScrollView.getChildAt(0);
    }

    private static List<String> names(ActivityCopyPrepare a) {
        List<String> out = new ArrayList<>();
        // The count comes from the adapter, not the strip, because the strip holds an extra blank
        // placeholder after the last item, which the drag-to-end step drops onto.
        for (int i = 0; i < a.horizontalScrollView.adapter.getCount(); i++) {
            out.add(((TextView) strip(a).getChildAt(i).findViewById(R.id.id_index_gallery_item_text)).getText().toString());
        }
        return out;
    }

    private static DragEvent event(int action, float x) {
        // Only the action and x are set; onDrag here is given nothing else.
        return DragEventBuilder.newBuilder().setAction(action).setX(x).build();
    }

    /** Long-press item from: the system starts the drag and tells every listening view. */
    private static void press(ActivityCopyPrepare a, int from) {
        // The long click starts the drag in the app, but the test delivers ACTION_DRAG_STARTED
        // itself, once to every view that listens.
        strip(a).getChildAt(from).performLongClick();
        for (View v : dragViews(a)) {
            a.horizontalScrollView.onDrag(v, event(DragEvent.ACTION_DRAG_STARTED, 0));
        }
    }

    /** Move onto target and let go at x inside it. */
    private static void release(ActivityCopyPrepare a, View target, float x) {
        MyHorizontalScrollView s = a.horizontalScrollView;
        // The list is taken before the drop, so ACTION_DRAG_ENDED reaches the views that were
        // listening during the drag.
        List<View> views = dragViews(a);
        // Entered, location and drop all carry the same x, so the drop side is set by where x
        // falls in the target, 1 for its left edge or childWidth - 1 for its right.
        s.onDrag(target, event(DragEvent.ACTION_DRAG_ENTERED, x));
        s.onDrag(target, event(DragEvent.ACTION_DRAG_LOCATION, x));
        s.onDrag(target, event(DragEvent.ACTION_DROP, x));
        for (View v : views) {
            s.onDrag(v, event(DragEvent.ACTION_DRAG_ENDED, 0));
        }
        // One second lets the strip's scroll and layout settle after the drop.
        idle(1000);
    }

    private static List<View> dragViews(ActivityCopyPrepare a) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < strip(a).getChildCount(); i++) {
            views.add(strip(a).getChildAt(i));
        }
        // The delete button, both page buttons and the large name also take drag events, besides
        // the strip items.
        views.addAll(Arrays.asList(a.deleteImageButton, a.frontPageButton, a.nextPageButton, a.largeImageName));
        return views;
    }

    private static void drag(ActivityCopyPrepare a, int from, View target, float x) {
        press(a, from);
        release(a, target, x);
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void enterQuantity(ActivityCopyPrepare a, String text) {
        // The quantity button opens a dialog whose field is filled in and confirmed with OK.
        a.copyingQtyButton.performClick();
        ((EditText) dialogView(R.id.etCpQtyInput)).setText(text);
        dialogView(R.id.btnOk).performClick();
    }

    @Test
    public void screenShowsPresetsAndFollowsSelection() {
        ActivityCopyPrepare a = start();
        assertEquals(Arrays.asList(PRESETS), names(a));
        assertEquals("Normal copy", a.largeImageName.getText().toString());
        assertEquals("Auto %", a.zoomRatingText.getText().toString());
        assertEquals("Tray 1", a.selectTrayText.getText().toString());
        assertEquals("A4 landscape", a.supplySizeText.getText().toString());
        assertEquals("1", a.copyingQtyButton.getText().toString());

        // Selecting item 1 sets qcReadyState to 2, index plus one; selecting item 2 gives 3 in the
        // next-screen test.
        strip(a).getChildAt(1).performClick();
        assertEquals(2, ActivityHelper.qcReadyState);
        assertEquals("A3 to A4 copy", a.largeImageName.getText().toString());
        assertEquals("A3 to A4 (70%)", a.zoomRatingText.getText().toString());
        assertEquals("A4", a.supplySizeText.getText().toString());

        a.nextPageButton.performClick();
        idle(1000);
        // One press of the next-page button scrolls three item widths; the front-page button goes
        // back to 0.
        assertEquals(3 * a.horizontalScrollView.childWidth, a.horizontalScrollView.getScrollX());
        a.frontPageButton.performClick();
        idle(1000);
        assertEquals(0, a.horizontalScrollView.getScrollX());
    }

    @Test
    public void quantityAcceptsOneTo999Only() {
        ActivityCopyPrepare a = start();
        for (String bad : new String[]{"", "0"}) {
            enterQuantity(a, bad);
            // An empty or zero quantity gives an error alert; closing it returns to the quantity
            // dialog, and Cancel then leaves the stored quantity at 1.
            assertNotNull("wrong quantity for '" + bad + "'", dialogView(R.id.btnClose));
            dialogView(R.id.btnClose).performClick();
            assertNotNull(dialogView(R.id.etCpQtyInput));
            dialogView(R.id.btnCancel).performClick();
            assertEquals(1, ActivityHelper.qcParameterTable[1][1]);
        }
        enterQuantity(a, "999");
        assertEquals("999", a.copyingQtyButton.getText().toString());
        // After a quantity change the large name reads "Normal copy(1)", while the database row is
        // still found under "Normal copy" and now holds 999.
        assertEquals("Normal copy(1)", a.largeImageName.getText().toString());
        assertEquals(999, ActivityHelper.database.queryById(" NineItem ",
                ActivityHelper.database.findIdByName(" NineItem ", "Normal copy")).get("current_copy_quantity"));
    }

    @Test
    public void dragReordersAndOrderSurvivesRestart() {
        ActivityCopyPrepare a = start();
        View third = strip(a).getChildAt(2);
        // Item 0 dropped at x 1 on the third item lands before it, at index 1; the selection moves
        // with the item, so the large name stays the first preset.
        drag(a, 0, third, 1);
        List<String> moved = Arrays.asList(PRESETS[1], PRESETS[0], PRESETS[2], PRESETS[3], PRESETS[4]);
        assertEquals(moved, names(a));
        assertEquals(PRESETS[0], a.largeImageName.getText().toString());
        // Positions are stored per slot in preferences; the item now first is stored under
        // keyNameQcPos1.
        assertEquals(PRESETS[1], ActivityHelper.quickCopyNamePrefs.getString("keyNameQcPos1", null));
        // Backwards: the last item onto the left half of the second.
        drag(a, 4, strip(a).getChildAt(1), 1);
        moved = Arrays.asList(PRESETS[1], PRESETS[4], PRESETS[0], PRESETS[2], PRESETS[3]);
        assertEquals(moved, names(a));
        assertEquals(PRESETS[0], a.largeImageName.getText().toString());
        // Onto the blank placeholder after the last item: to the end.
        drag(a, 0, strip(a).getChildAt(5), 1);
        moved = Arrays.asList(PRESETS[4], PRESETS[0], PRESETS[2], PRESETS[3], PRESETS[1]);
        assertEquals(moved, names(a));
        assertEquals(PRESETS[0], a.largeImageName.getText().toString());

        a.finish();
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        ActivityCopyPrepare again = open(shadowOf(eula).getNextStartedActivity());
        // A new licence screen and copy-prepare screen show the stored order, not the default one.
        assertEquals(moved, names(again));
    }

    @Test
    public void newScreenKeepsSelectionThroughDrag() {
        ActivityCopyPrepare a = start();
        strip(a).getChildAt(2).performClick();
        // A login, logout or finished copy starts a new copy screen over the old one.
        ActivityCopyPrepare b = open(new Intent(a, ActivityCopyPrepare.class));
        // Item 3 dropped near the right edge of item 4 leaves item 2 where it is, so the new
        // screen keeps item 2 selected through the drag.
        drag(b, 3, strip(b).getChildAt(4), b.horizontalScrollView.childWidth - 1);
        assertEquals(3, ActivityHelper.qcReadyState);
        assertEquals(PRESETS[2], b.largeImageName.getText().toString());
    }

    /** Saves the current preset as a favourite from the parameter screen; a new copy screen opens. */
    private static ActivityCopyPrepare favourite(ActivityCopyPrepare a, String name) {
        a.findViewById(R.id.btnEnterCps).performClick();
        ActivityCopyPrepareParameterSetup setup = Robolectric.buildActivity(ActivityCopyPrepareParameterSetup.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        setup.findViewById(R.id.btnFavouriteCreate).performClick();
        ((EditText) dialogView(R.id.etFavouriteName)).setText(name);
        dialogView(R.id.btnOk).performClick();
        // Saving the favourite starts a new copy-prepare screen, which open builds and returns.
        return open(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void onlyFavouritesCanBeDeleted() {
        ActivityCopyPrepare b = favourite(favourite(start(), "Mine"), "Two");
        List<String> all = new ArrayList<>(Arrays.asList(PRESETS));
        all.addAll(Arrays.asList("Mine", "Two"));
        assertEquals(all, names(b));
        // Each favourite is added after the presets, and the newest one is selected.
        assertEquals("Two", b.largeImageName.getText().toString());

        press(b, 0);
        assertEquals(View.INVISIBLE, b.deleteImageButton.getVisibility());
        // Pressing a preset leaves the delete button invisible; dropping it back on itself at x 0
        // ends the drag with no change.
        release(b, strip(b).getChildAt(0), 0);
        press(b, 5);
        assertEquals(View.VISIBLE, b.deleteImageButton.getVisibility());
        // A favourite makes the delete button visible; dropping it there opens a dialog naming the
        // item, and No keeps the list unchanged.
        release(b, b.deleteImageButton, 0);
        assertEquals("Mine", ((TextView) dialogView(R.id.deleteItemName)).getText().toString());
        dialogView(R.id.btnNo).performClick();
        idle(500);
        assertEquals(all, names(b));

        drag(b, 5, b.deleteImageButton, 0);
        dialogView(R.id.btnYes).performClick();
        idle(1000);
        all.remove("Mine");
        assertEquals(all, names(b));
        assertEquals("Two", b.largeImageName.getText().toString());
        // Six rows remain, the five presets and "Two"; findIdByName gives -1 once a name is gone.
        assertEquals(6, ActivityHelper.database.countRows(" NineItem "));
        assertEquals(-1, ActivityHelper.database.findIdByName(" NineItem ", "Mine"));

        b.finish();
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        assertEquals(all, names(open(shadowOf(eula).getNextStartedActivity())));
    }

    @Test
    public void overflowMenuOpensHistorySetupAndLogsInOut() {
        ActivityCopyPrepare a = start();
        View more = a.findViewById(R.id.btnMoreCp);
        more.performClick();
        a.popupWindow.getContentView().findViewById(R.id.btnJumpToJobHistory).performClick();
        assertEquals(ActivityJobHistory.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        more.performClick();
        more.performClick();
        // More is pressed twice before each new menu use, and each menu entry starts its own
        // screen.
        a.popupWindow.getContentView().findViewById(R.id.btnJumpToApplicationSetup).performClick();
        assertEquals(ActivityApplicationSetup.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        more.performClick();
        more.performClick();
        TextView login = a.popupWindow.getContentView().findViewById(R.id.btnJumpToLogInOut);
        assertEquals("Login", login.getText().toString());
        login.performClick();
        assertEquals(ActivityAppLoginAccountTypeSelect.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ActivityHelper.appAccountInfo = UserType.SINGLE.ordinal();
        ActivityCopyPrepare b = open(new Intent(a, ActivityCopyPrepare.class));
        // Setting a logged-in type before the screen is built shows the user button and turns the
        // Login entry into Logout.
        assertEquals(View.VISIBLE, b.userButton.getVisibility());
        b.findViewById(R.id.btnMoreCp).performClick();
        TextView logout = b.popupWindow.getContentView().findViewById(R.id.btnJumpToLogInOut);
        assertEquals("Logout", logout.getText().toString());
        logout.performClick();
        dialogView(R.id.btnYes).performClick();
        // After Yes the user button becomes INVISIBLE, not GONE, and the logged-out type is
        // written to preferences.
        assertEquals(View.INVISIBLE, b.userButton.getVisibility());
        assertEquals(UserType.NONE.ordinal(), ActivityHelper.appAccountInfoPrefs.getInt("keyAppAccountInfo", -1));
    }

    @Test
    public void diagnosticAndCopyButtonsStartTheirMissions() {
        ActivityCopyPrepare a = start();
        a.findViewById(R.id.btnDiagCp).performClick();
        Intent diag = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityNfcTouchDiagnostic.class.getName(), diag.getComponent().getClassName());
        assertEquals(3, diag.getIntExtra("TargetMission", 0));

        strip(a).getChildAt(2).performClick();
        a.findViewById(R.id.myIbCopyExecute).performClick();
        ((CheckBox) dialogView(R.id.cbHide)).setChecked(true);
        dialogView(R.id.btnOk).performClick();
        assertFalse(ActivityHelper.flagPrefs.getBoolean("keyFlagGuideCopyNormal", true));
        Intent copy = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityNfcTouchCopy.class.getName(), copy.getComponent().getClassName());
        assertEquals(1, copy.getIntExtra("TargetMission", 0));
        // The copy screen gets the settings as a serialized CopySettings2 extra; item 2 gives A4
        // to A3 with an A4 original, A3 paper and one copy.
        CopySettings2 settings = (CopySettings2) copy.getSerializableExtra("CopyParameters");
        assertEquals(Magnification.MAGNIFICATION_A4TOA3, settings.magnification);
        assertEquals(MediaSize.MEDIACODE_A4_SEF, settings.originalSize);
        assertEquals(MediaSize.MEDIACODE_A3_SEF, settings.paperSize);
        assertEquals(1, settings.copyCount);

        // The guide is now hidden: the next copy starts at once.
        a.findViewById(R.id.myIbCopyExecute).performClick();
        assertEquals(ActivityNfcTouchCopy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        strip(a).getChildAt(4).performClick();
        a.findViewById(R.id.myIbCopyExecute).performClick();
        // Choosing the ID card preset still brings up a dialog to confirm with OK, and its
        // settings carry the ID card original size with sorting on.
        dialogView(R.id.btnOk).performClick();
        settings = (CopySettings2) shadowOf(a).getNextStartedActivity().getSerializableExtra("CopyParameters");
        assertEquals(MediaSize.MEDIACODE_SINGLE_ID_CARD, settings.originalSize);
        assertTrue(settings.sortEnabled);
    }

    @Test
    public void copyNeedsPlatenAndPaperSizesInTrays() {
        ActivityCopyPrepare a = start();
        // The copier reported trays without A4 landscape and A3; the app is started again.
        ActivityHelper.mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex0", 255).putInt("keyTrayPaperSizeIndex2", 255).commit();
        a.finish();
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        a = open(shadowOf(eula).getNextStartedActivity());
        // Drains the intents already started while reopening, so the final check sees only what
        // the copy clicks start.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // the screens started so far
        }
        int[] items = {0, 1, 2, 4};
        // Items 0, 1, 2 and 4 each need a size now missing: item 0 loses both sizes, item 1 only
        // the platen size, items 2 and 4 only the supply size.
        int[] alerts = {R.string.str_alert_msg_both_platen_supply_size_unavailable, R.string.str_alert_msg_platen_size_unavailable,
                R.string.str_alert_msg_supply_size_unavailable, R.string.str_alert_msg_supply_size_unavailable};
        for (int i = 0; i < items.length; i++) {
            strip(a).getChildAt(items[i]).performClick();
            a.findViewById(R.id.myIbCopyExecute).performClick();
            assertEquals(a.getString(alerts[i]), ((TextView) dialogView(R.id.tvNfcAlertMsg)).getText().toString());
            dialogView(R.id.btnClose).performClick();
        }
        // None of the four copy attempts started the copy screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void accountDecidesIndicatorAndCopyAccount() {
        ActivityCopyPrepare a = start();
        ActivityHelper.appAccountInfo = UserType.USER08.ordinal();
        ActivityHelper.loginUserCode = "08";
        ActivityCopyPrepare user = open(new Intent(a, ActivityCopyPrepare.class));
        // A multi-account user shows their user code on the button, and the copy settings name the
        // multi account and slot 8 for user 08.
        assertEquals("08", user.userButton.getText().toString());
        user.findViewById(R.id.myIbCopyExecute).performClick();
        dialogView(R.id.btnOk).performClick();
        CopySettings2 settings = (CopySettings2) shadowOf(user).getNextStartedActivity().getSerializableExtra("CopyParameters");
        assertEquals(AccountType.MULTI_ACCOUNT, settings.accountType);
        assertEquals(AccountSlot.ACCOUNT_8, settings.accountSlot);

        ActivityHelper.appAccountInfo = UserType.ADMIN.ordinal();
        ActivityCopyPrepare admin = open(new Intent(a, ActivityCopyPrepare.class));
        // With an admin logged in the copy-prepare screen starts the admin menu at once and
        // finishes itself.
        assertEquals(ActivityAdminMenu.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(admin.isFinishing());
    }
}
