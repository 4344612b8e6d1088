/*
 * Robolectric tests of the job history flow: a copy is run or simulated, recorded from the
 * after-copy menu, found in the job history list, edited on the parameter screen, copied again and
 * saved as a favourite. The helpers chain the screens: start agrees to the licence, copied and
 * record go through the after-copy menu, history and setup open the list and one of its rows, and
 * open builds each started activity after checking that the intent targets it. The screens of one
 * test share state through ActivityHelper statics and the database, so tests read
 * currentCopyParams and preset rows directly. Each helper reads the latest dialog, so it must run
 * right after the action that shows it.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MediaSize;
import jp.co.beltelio.alert.MultipleUp;
import jp.co.beltelio.alert.OriginalType;
import jp.co.beltelio.alert.TrayType;
import jp.co.beltelio.stubs.CopierTagStub;

import static jp.co.beltelio.activity.TestSupport.idle;
import static jp.co.beltelio.activity.TestSupport.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job history: a copy recorded from the after-copy menu, listed, edited, copied again, saved as a favourite. */
@RunWith(RobolectricTestRunner.class)
public class JobHistoryTest {

    @Before
    public void setUp() {
        TestSupport.nfc(true, true);
        TestSupport.trapExit();
        // The copy-again path expects the normal-copy guide and no logged-in user, so both statics
        // are set before each test.
        ActivityHelper.flagGuideCopyNormal = true;
        ActivityHelper.appAccountInfo = UserType.NONE.ordinal();
    }

    @After
    public void tearDown() {
        TestSupport.releaseExit();
    }

    /**
     * Fails early if the caller passes an intent for another screen, instead of building the wrong
     * activity.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, Intent i) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    private static Dialog dialog() {
        // Only the most recently created dialog is returned; a step that opens none leaves later
        // lookups on the previous dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Dialog d) {
        return TestSupport.texts(d.getWindow().getDecorView());
    }

    /** First run: licence agreed, main screen with the 5 presets. */
    private ActivityCopyPrepare start() {
        // A fresh database makes this a first run, so agreeing stores the five presets before the
        // copy screen opens.
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        eula.findViewById(R.id.btnAgree).performClick();
        return open(ActivityCopyPrepare.class, next(eula));
    }

    /** Runs the copy screen over the stand-in tag; returns the after-copy menu it starts. */
    private static Intent copyOverTag(Intent copy) throws Exception {
        // The copy screen gets the tag through newIntent and starts the after-copy menu later, so
        // the loop polls every 20 ms, idling each time, for up to 20 seconds.
        assertEquals(ActivityNfcTouchCopy.class.getName(), copy.getComponent().getClassName());
        ActivityController<ActivityNfcTouchCopy> c =
                Robolectric.buildActivity(ActivityNfcTouchCopy.class, copy).setup();
        CopierTagStub tag = TestSupport.tag(TestSupport.READY);
        c.newIntent(tag.newIntent());
        Intent menu = null;
        for (long end = System.currentTimeMillis() + 20000; menu == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
            menu = next(c.get());
        }
        // The stub records every frame written to it; an empty list means the copy sent nothing to
        // the tag.
        assertFalse(tag.getWrites().isEmpty());
        return menu;
    }

    /** Picks the preset on the strip, starts its copy, and opens the after-copy menu as the copy does. */
    private ActivityNfcTouchCopyAfterMenu copied(ActivityCopyPrepare cp, int preset) {
        ((LinearLayout) cp.horizontalScrollView.getChildAt(0)).getChildAt(preset).performClick();
        cp.findViewById(R.id.myIbCopyExecute).performClick();
        dialog().findViewById(R.id.btnOk).performClick();
        Intent copy = next(cp);
        // The after-copy menu is opened directly, with the copy's CopyParameters under the extra
        // name it reads, skipping the tag exchange that copyOverTag runs.
        Intent after = new Intent(cp, ActivityNfcTouchCopyAfterMenu.class)
                .putExtra("CopyAttrAtActNfcTouchCopy", copy.getSerializableExtra("CopyParameters"));
        return open(ActivityNfcTouchCopyAfterMenu.class, after);
    }

    /** Records the copy with the after-copy menu's record button; back on the main screen. */
    private ActivityCopyPrepare record(ActivityCopyPrepare cp, int preset) {
        ActivityNfcTouchCopyAfterMenu menu = copied(cp, preset);
        // btnOption4 records the job and starts the copy screen again.
        menu.findViewById(R.id.btnOption4).performClick();
        return open(ActivityCopyPrepare.class, next(menu));
    }

    private ActivityJobHistoryParameterSetup favourite(ActivityJobHistoryParameterSetup ps, String name) {
        // Returns the same screen without checking the outcome; callers look at the latest dialog
        // or at isFinishing.
        ps.findViewById(R.id.btnFavouriteCreate).performClick();
        Dialog fav = dialog();
        ((EditText) fav.findViewById(R.id.etFavouriteName)).setText(name);
        fav.findViewById(R.id.btnOk).performClick();
        return ps;
    }

    private ActivityJobHistory history(ActivityCopyPrepare cp) {
        cp.findViewById(R.id.btnMoreCp).performClick();
        cp.popupWindow.getContentView().findViewById(R.id.btnJumpToJobHistory).performClick();
        return open(ActivityJobHistory.class, next(cp));
    }

    private ActivityJobHistoryParameterSetup setup(ActivityJobHistory jh, int row) {
        shadowOf((ListView) jh.findViewById(R.id.lvJobHistory)).performItemClick(row);
        return open(ActivityJobHistoryParameterSetup.class, next(jh));
    }

    private static String title(ActivityJobHistoryParameterSetup ps) {
        return ((Button) ps.findViewById(R.id.btnTitlePs)).getText().toString();
    }

    @Test
    public void recordedJobIsListedEditedCopiedAgainAndSavedAsFavourite() throws Exception {
        ActivityCopyPrepare cp = start();
        cp.findViewById(R.id.myIbCopyExecute).performClick();
        dialog().findViewById(R.id.btnOk).performClick();
        // The first copy uses the default preset and a real exchange over the stub tag, so the
        // recorded job comes from what the copy screen passes on.
        ActivityNfcTouchCopyAfterMenu menu = open(ActivityNfcTouchCopyAfterMenu.class, copyOverTag(next(cp)));
        menu.findViewById(R.id.btnOption4).performClick();
        ActivityJobHistory jh = history(open(ActivityCopyPrepare.class, next(menu)));
        List<String> shown = TestSupport.texts(jh.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Normal copy"));
        // A timestamp in the yyyy-MM-dd HH:mm:ss shape must be among the row texts.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));

        jh.findViewById(R.id.btnDiagJh).performClick();
        Intent diag = next(jh);
        assertEquals(ActivityNfcTouchDiagnostic.class.getName(), diag.getComponent().getClassName());
        assertEquals(3, diag.getIntExtra("TargetMission", 0));

        ActivityJobHistoryParameterSetup ps = setup(jh, 0);
        assertEquals("Normal copy", title(ps));
        // A normal-copy job shows 10 parameter rows; the ID-card job below shows 6.
        assertEquals(10, ps.parameterItems.size());

        // edit: quantity 1 -> 3, original type text -> photo
        shadowOf((ListView) ps.findViewById(R.id.lvParameterSetup)).performItemClick(0);
        Dialog qty = dialog();
        ((EditText) qty.findViewById(R.id.etCopyingQty)).setText("3");
        qty.findViewById(R.id.btnOk).performClick();
        // Opens the row 4 dialog, the original type, directly without a list click.
        ps.showParameterDialog(4);
        Dialog type = dialog();
        // Radio children are picked by enum ordinal, which works only while the layout order
        // matches the enum.
        radio(type, R.id.rgTextImages, OriginalType.ORIGINAL_PHOTO.ordinal()).setChecked(true);
        type.findViewById(R.id.btnOk).performClick();
        // After two confirmed edits the title carries (2), and row 0 shows the new quantity.
        assertEquals("Normal copy(2)", title(ps));
        assertEquals("3", ((Map) ps.parameterItems.get(0)).get("paraOpt"));

        // copy again: guide, "don't show again", ActivityNfcTouchCopy with mission 1
        ps.findViewById(R.id.btnCopyExecute).performClick();
        // The guide appears because flagGuideCopyNormal was set; ticking cbHide stores that flag
        // as false in the preferences.
        Dialog guide = dialog();
        ((CheckBox) guide.findViewById(R.id.cbHide)).setChecked(true);
        guide.findViewById(R.id.btnOk).performClick();
        assertFalse(ActivityHelper.flagPrefs.getBoolean("keyFlagGuideCopyNormal", true));
        Intent copy = next(ps);
        assertEquals(1, copy.getIntExtra("TargetMission", 0));
        // The copy intent carries the edited settings: count 3, photo type, original size taken as
        // the MediaSize at the ordinal held in currentCopyParams[8], and sorting off.
        CopySettings2 s = (CopySettings2) copy.getSerializableExtra("CopyParameters");
        assertEquals(3, s.copyCount);
        assertEquals(OriginalType.ORIGINAL_PHOTO, s.originalType);
        assertEquals(MediaSize.values()[ActivityHelper.currentCopyParams[8]], s.originalSize);
        assertFalse(s.sortEnabled);
        assertEquals(ps.getString(R.string.str_title_msg_copy), ActivityHelper.mixedCopyParams[30]);
        Intent after = copyOverTag(copy);
        assertEquals(3, ((CopySettings2) after.getSerializableExtra("CopyAttrAtActNfcTouchCopy")).copyCount);
        // With the guide hidden, a second execute starts the copy screen at once, with no dialog
        // in between.
        ps.findViewById(R.id.btnCopyExecute).performClick();
        assertEquals(ActivityNfcTouchCopy.class.getName(), next(ps).getComponent().getClassName());

        // save as favourite
        favourite(ps, " Mine ");
        assertTrue(ps.isFinishing());
        assertEquals(6, ActivityHelper.database.countRows(" NineItem "));
        // The name is stored trimmed, so " Mine " becomes Mine both as the row name and under
        // keyNameQcPos6.
        assertEquals(3, ActivityHelper.database.queryById(" NineItem ", ActivityHelper.database.findIdByName(" NineItem ", "Mine")).get("current_copy_quantity"));
        assertEquals("Mine", ActivityHelper.quickCopyNamePrefs.getString("keyNameQcPos6", null));
        cp = open(ActivityCopyPrepare.class, next(ps));
        // The copy screen now reports 6 as its ready state and lists the new preset name.
        assertEquals(6, ActivityHelper.qcReadyState);
        assertTrue(TestSupport.texts(cp.getWindow().getDecorView()).contains("Mine"));
    }

    @Test
    public void favouriteRefusesEmptyAndTakenNamesAndATenth() {
        ActivityCopyPrepare cp = record(start(), 0);
        // A name of spaces only counts as empty and brings the correct-name alert.
        ActivityJobHistoryParameterSetup ps = favourite(setup(history(cp), 0), "   ");
        assertTrue(texts(dialog()).contains(ps.getString(R.string.str_alert_msg_input_correct_favourite_name)));
        // A name already used by a preset is refused as a duplicate, and the screen stays open
        // with no row added.
        favourite(ps, "Normal copy");
        assertTrue(texts(dialog()).contains(ps.getString(R.string.str_alert_msg_input_duplicate_favourite_name)));
        assertFalse(ps.isFinishing());
        assertEquals(5, ActivityHelper.database.countRows(" NineItem "));
        // Four more favourites, F6 to F9, take the table from 5 to 9 rows; each save returns to a
        // fresh copy screen that the next round starts from.
        for (int i = 6; i <= 9; i++) {
            ps = favourite(setup(history(cp), 0), "F" + i);
            cp = open(ActivityCopyPrepare.class, next(ps));
        }
        assertEquals(9, ActivityHelper.database.countRows(" NineItem "));
        ps = setup(history(cp), 0);
        Button add = ps.findViewById(R.id.btnFavouriteCreate);
        assertEquals(0x4D000000, add.getCurrentTextColor());
        // At nine rows, pressing create brings the limit alert and the row count stays at 9.
        add.performClick();
        assertTrue(texts(dialog()).contains(ps.getString(R.string.str_alert_msg_exceed_max_volume_of_favourite)));
        assertEquals(9, ActivityHelper.database.countRows(" NineItem "));
    }

    @Test
    public void wrongQuantityShowsPopupThenOffersInputAgain() {
        ActivityJobHistoryParameterSetup ps = setup(history(record(start(), 0)), 0);
        ps.showParameterDialog(0);
        Dialog qty = dialog();
        ((EditText) qty.findViewById(R.id.etCopyingQty)).setText("0");
        qty.findViewById(R.id.btnOk).performClick();
        // The refusal comes in a separate popup; closing it brings back a showing dialog with the
        // quantity field.
        Dialog wrong = dialog();
        assertNotSame(qty, wrong);
        wrong.findViewById(R.id.btnClose).performClick();
        assertNotNull(dialog().findViewById(R.id.etCopyingQty));
        assertTrue(dialog().isShowing());
        // The rejected 0 leaves currentCopyParams[1] at 1 and the title without a count.
        assertEquals(1, ActivityHelper.currentCopyParams[1]);
        assertEquals("Normal copy", title(ps));
    }

    private static RadioButton radio(Dialog d, int group, int child) {
        // The child at that index is cast to RadioButton, so the group must hold its radio buttons
        // directly.
        return (RadioButton) ((RadioGroup) d.findViewById(group)).getChildAt(child);
    }

    @Test
    public void customZoomIsCheckedAndTwoUpForcesAutoZoomAndTray() {
        ActivityJobHistoryParameterSetup ps = setup(history(record(start(), 0)), 0);
        ps.showParameterDialog(6);
        Dialog zoom = dialog();
        // The third zoom radio opens a second dialog for a custom value.
        radio(zoom, R.id.rgZoomRatingLinkage, 2).performClick();
        Dialog custom = dialog();
        ((EditText) custom.findViewById(R.id.etZoomCustom)).setText("401");
        custom.findViewById(R.id.btnOk2nd).performClick();
        dialog().findViewById(R.id.btnClose).performClick();
        custom = dialog();
        ((EditText) custom.findViewById(R.id.etZoomCustom)).setText("141");
        // 401 brought an alert whose close left the custom dialog for another try; 141 is
        // accepted.
        custom.findViewById(R.id.btnOk2nd).performClick();
        zoom.findViewById(R.id.btnOk).performClick();
        // The custom zoom puts the custom ordinal in currentCopyParams[7], shows 141% on row 6,
        // sets layout index 13 to the expanded 1-up value, and the title reads (1).
        assertEquals(Magnification.MAGNIFICATION_CUSTOM.ordinal(), ActivityHelper.currentCopyParams[7]);
        assertEquals("141%", ((Map) ps.parameterItems.get(6)).get("paraOpt"));
        assertEquals(IndexLayoutType.INDEX_SIMP_1UP_EXPAND.ordinal(), ActivityHelper.currentCopyParams[13]);
        assertEquals("Normal copy(1)", title(ps));

        ps.showParameterDialog(8);
        Dialog tray = dialog();
        radio(tray, R.id.rgSelectTrayLinkage, TrayType.TRAY_AUTO.ordinal()).setChecked(true);
        tray.findViewById(R.id.btnOk).performClick();
        ps.showParameterDialog(2);
        Dialog nUp = dialog();
        radio(nUp, R.id.rgMultipleUp, MultipleUp.MULTIPLEUP_2UP.ordinal()).setChecked(true);
        nUp.findViewById(R.id.btnOk).performClick();
        // Choosing 2-up forces zoom back to auto, the tray from auto to tray 1, and the layout to
        // 2-up.
        assertEquals(Magnification.MAGNIFICATION_AUTO.ordinal(), ActivityHelper.currentCopyParams[7]);
        assertEquals(TrayType.TRAY_1.ordinal(), ActivityHelper.currentCopyParams[9]);
        assertEquals(IndexLayoutType.INDEX_SIMP_2UP.ordinal(), ActivityHelper.currentCopyParams[13]);
        ps.showParameterDialog(6);
        // With 2-up in force, the zoom dialog keeps the auto choice enabled but disables custom,
        // and the tray dialog disables auto.
        assertTrue(radio(dialog(), R.id.rgZoomRatingLinkage, 1).isEnabled());
        assertFalse(radio(dialog(), R.id.rgZoomRatingLinkage, 2).isEnabled());
        ps.showParameterDialog(8);
        assertFalse(radio(dialog(), R.id.rgSelectTrayLinkage, TrayType.TRAY_AUTO.ordinal()).isEnabled());
    }

    @Test
    public void idCardJobFromApplicationSetupCopiesWithItsOwnGuide() {
        // Strip child i maps to qcNames[i + 1], so child 4 is the ID-card preset.
        ActivityCopyPrepare cp = record(start(), 4);
        cp.findViewById(R.id.btnMoreCp).performClick();
        cp.popupWindow.getContentView().findViewById(R.id.btnJumpToApplicationSetup).performClick();
        ActivityApplicationSetup as = open(ActivityApplicationSetup.class, next(cp));
        as.findViewById(R.id.btnR1).performClick();
        as.userPopupWindow.getContentView().findViewById(R.id.btnJumpToJobHistory).performClick();
        ActivityJobHistory jh = open(ActivityJobHistory.class, next(as));
        ActivityJobHistoryParameterSetup ps = setup(jh, 0);
        // Opening the ID-card job loads 5 into currentCopyParams[0] and gives 6 parameter rows; a
        // normal copy loads 1.
        assertEquals(5, ActivityHelper.currentCopyParams[0]);
        assertEquals(6, ps.parameterItems.size());
        shadowOf((ListView) ps.findViewById(R.id.lvParameterSetup)).performItemClick(3);
        Dialog idCard = dialog();
        radio(idCard, R.id.rgPlatenSizeIdCard, 1).setChecked(true);
        idCard.findViewById(R.id.btnOk).performClick();
        ps.findViewById(R.id.btnCopyExecute).performClick();
        // The ID-card guide has no hide box; its OK starts the copy screen.
        assertNull(dialog().findViewById(R.id.cbHide));
        dialog().findViewById(R.id.btnOk).performClick();
        Intent copy = next(ps);
        assertEquals(1, copy.getIntExtra("TargetMission", 0));
        CopySettings2 s = (CopySettings2) copy.getSerializableExtra("CopyParameters");
        // Unlike the normal copy, the ID-card settings go out with sorting on and the double
        // ID-card size.
        assertTrue(s.sortEnabled);
        assertEquals(MediaSize.MEDIACODE_DOUBLE_ID_CARD, s.originalSize);
    }

    @Test
    public void copyRefusedWhenPlatenOrSupplySizeIsNotInTheTrays() {
        ActivityJobHistoryParameterSetup ps = setup(history(record(start(), 0)), 0);
        // guideFlags is static and shared, so it is copied first and restored in finally however
        // the test ends.
        boolean[] saved = ActivityHelper.guideFlags.clone();
        try {
            ActivityHelper.guideFlags[0] = false;
            assertEquals(0, ActivityHelper.currentCopyParams[8]);
            assertEquals(0, ActivityHelper.currentCopyParams[10]);
            ps.findViewById(R.id.btnCopyExecute).performClick();
            // With platen size at index 8 and supply size at index 10 both at 0, execute alerts on
            // both.
            assertTrue(texts(dialog()).contains(ps.getString(R.string.str_alert_msg_both_platen_supply_size_unavailable)));
            ps.showParameterDialog(9);
            Dialog supply = dialog();
            ((RadioButton) ((RadioGroup) supply.findViewById(R.id.rgSupplySize)).getChildAt(1)).setChecked(true);
            supply.findViewById(R.id.btnOk).performClick();
            // Supply size moves to the second choice, so only the platen alert remains.
            assertEquals(1, ActivityHelper.currentCopyParams[10]);
            ps.findViewById(R.id.btnCopyExecute).performClick();
            assertTrue(texts(dialog()).contains(ps.getString(R.string.str_alert_msg_platen_size_unavailable)));
            // Neither alert starts a copy screen.
            assertNull(next(ps));
        } finally {
            System.arraycopy(saved, 0, ActivityHelper.guideFlags, 0, saved.length);
        }
    }

    @Test
    public void listShowsNewestFirstAfterTheOldestOf25IsDropped() {
        // Twenty-five records of strip preset 1 and then one of preset 0 make 26 entries; the list
        // keeps 25, newest first, so row 0 is Normal copy, row 24 is a preset-1 record named
        // qcNames[2], and the first record is dropped.
        ActivityCopyPrepare cp = start();
        ActivityNfcTouchCopyAfterMenu menu = copied(cp, 1);
        for (int i = 0; i < 25; i++) {
            menu.findViewById(R.id.btnOption4).performClick();
        }
        copied(cp, 0).findViewById(R.id.btnOption4).performClick();
        ActivityJobHistory jh = history(cp);
        assertEquals(25, jh.historyList.size());
        assertEquals("Normal copy", ((Map) jh.historyList.get(0)).get("historyName"));
        assertEquals(ActivityHelper.qcNames[2], ((Map) jh.historyList.get(24)).get("historyName"));
        // Opening row 0 loads the newest job, so the title and currentCopyParams[0] match the
        // normal copy.
        ActivityJobHistoryParameterSetup ps = setup(jh, 0);
        assertEquals("Normal copy", title(ps));
        assertEquals(1, ActivityHelper.currentCopyParams[0]);
    }
}
