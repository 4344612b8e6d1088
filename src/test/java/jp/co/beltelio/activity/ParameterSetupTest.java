/*
 * Robolectric tests for the copy parameter setup screen. setUp agrees to the licence and builds
 * the main preparation screen; open() picks a preset on its strip and builds the setup screen with
 * the pause/stop calls Android makes when one activity covers another, and backToMain() reverses
 * them. Row taps go through tap(), which waits out a one-second debounce, and click/choose/type
 * drain the main looper so each dialog's effect is visible at once. Results are read from the
 * working array ActivityHelper.defaultCopyParams, NineItem database rows, preferences and the
 * CopySettings2 handed to ActivityNfcTouchCopy. ActivityHelper state is static, so setUp resets
 * it, and tests that change guideFlags, qcCount or appAccountInfo put them back.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import jp.co.beltelio.alert.AccountSlot;
import jp.co.beltelio.alert.AccountType;
import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.Density;
import jp.co.beltelio.alert.FeedMode;
import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MediaSize;
import jp.co.beltelio.alert.MultipleUp;
import jp.co.beltelio.alert.OriginalType;
import jp.co.beltelio.alert.PrintSchedule;
import jp.co.beltelio.alert.TrayType;

import static jp.co.beltelio.activity.TestSupport.alertText;
import static jp.co.beltelio.activity.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Copy parameter setup (ActivityCopyPrepareParameterSetup), reached from the licence and btnEnterCps. */
@RunWith(RobolectricTestRunner.class)
public class ParameterSetupTest {

    private ActivityController<ActivityCopyPrepare> mainCtl;
    private ActivityCopyPrepare main;
    private ActivityController<ActivityCopyPrepareParameterSetup> ctl;
    private ActivityCopyPrepareParameterSetup a;
    /**
     * Time of the last row tap. tap() sleeps until 1001 ms after it, so the list's debounce never
     * swallows a tap.
     */
    private long lastTap;

    @Before
    public void setUp() {
        TestSupport.nfc(true, true);
        // Paired with releaseExit in tearDown, which runs even when a test fails.
        TestSupport.trapExit();
        // These statics survive from one test to the next. Preset 1 is selected, the normal-copy
        // guide is due to show (the copy tests press its OK and hide box), data is not yet
        // initialised, and there is no logged-in user, which gives NO_ACCOUNT in the copy
        // parameters.
        ActivityHelper.qcReadyState = 1;
        ActivityHelper.flagGuideCopyNormal = true;
        ActivityHelper.dataInitFlag = false;
        ActivityHelper.appAccountInfo = UserType.NONE.ordinal();
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        eula.findViewById(R.id.btnAgree).performClick();
        mainCtl = Robolectric.buildActivity(ActivityCopyPrepare.class, shadowOf(eula).getNextStartedActivity()).setup();
        main = mainCtl.get();
    }

    @After
    public void tearDown() {
        ActivityHelper.appAccountInfo = UserType.NONE.ordinal();
        TestSupport.releaseExit();
    }

    /** Picks preset `preset` (1-based) on the main screen's strip, then presses btnEnterCps. */
    private void open(int preset) {
        ((ViewGroup) main.horizontalScrollView.getChildAt(0)).getChildAt(preset - 1).performClick();
        main.findViewById(R.id.btnEnterCps).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCopyPrepareParameterSetup.class.getName(), intent.getComponent().getClassName());
        // Pausing the main screen before building the setup screen and stopping it afterwards
        // matches the order Android uses, so the main screen's resume logic runs properly in
        // backToMain.
        mainCtl.pause();
        ctl = Robolectric.buildActivity(ActivityCopyPrepareParameterSetup.class, intent).setup();
        mainCtl.stop();
        a = ctl.get();
        // Each getNextStartedActivity call removes one intent from the queue, so the empty loop
        // empties it. Later checks then see only intents the setup screen started.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop what the licence screen asked for (its permission request)
        }
    }

    /** The setup screen has finished: the main screen comes back. */
    private void backToMain() {
        assertTrue(a.isFinishing());
        // Pauses the setup screen, restarts and resumes the main screen, then destroys the setup
        // screen. The main screen's resume refreshes the quantity and name that the tests read
        // afterwards.
        ctl.pause();
        mainCtl.restart().resume();
        ctl.stop().destroy();
    }

    private ListView list() {
        return (ListView) a.findViewById(R.id.lvParameterSetup);
    }

    private View rowView(int pos) {
        // Builds the row view from the adapter rather than from a laid-out child, so it reflects
        // the current data even though the list is never measured.
        return list().getAdapter().getView(pos, null, list());
    }

    private String rowText(int pos, int id) {
        return ((TextView) rowView(pos).findViewById(id)).getText().toString();
    }

    private String title() {
        return ((Button) a.findViewById(R.id.btnTitlePs)).getText().toString();
    }

    /** Taps list row `pos` (past the 1 s debounce) and returns the dialog it opened. */
    private Dialog tap(int pos) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        View row = rowView(pos);
        // The first tap does not wait, because lastTap starts at 0; Math.max keeps a past deadline
        // from giving a negative sleep.
        Thread.sleep(Math.max(0, lastTap + 1001 - System.currentTimeMillis()));
        list().performItemClick(row, pos, pos);
        lastTap = System.currentTimeMillis();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // Requiring a different dialog from before catches a tap that was ignored, which would
        // otherwise return the previous dialog.
        assertTrue("row " + pos + " opened no dialog", d != before && d.isShowing());
        return d;
    }

    private Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /** Checks child `child` of the only RadioGroup in the dialog and presses OK. */
    private void choose(Dialog d, int group, int child) {
        ((RadioGroup) d.findViewById(group)).getChildAt(child).performClick();
        click(d, R.id.btnOk);
        // OK must close the dialog; a dialog left open would mean the choice was rejected.
        assertFalse(d.isShowing());
    }

    private void type(Dialog d, int field, String text, int ok) {
        ((EditText) d.findViewById(field)).setText(text);
        click(d, ok);
    }

    private Intent copyStarted() {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no copy started", i);
        assertEquals(ActivityNfcTouchCopy.class.getName(), i.getComponent().getClassName());
        // Mission 1 is the copy mission; the after-copy menu starts the diagnostic screen with 3.
        assertEquals(1, i.getIntExtra("TargetMission", 0));
        return i;
    }

    private Map<String, Object> nineItemRow(String name) {
        // Looks the preset up by name, then fetches its row by the id found.
        return ActivityHelper.database.queryById(" NineItem ", ActivityHelper.database.findIdByName(" NineItem ", name));
    }

    @Test
    public void screen() throws Exception {
        open(1);
        assertEquals("Normal copy", title());
        assertEquals(10, list().getAdapter().getCount());
        Dialog d = tap(1);
        choose(d, R.id.rgSimplexDup, FeedMode.FEED_SIMP_DUP.ordinal());
        assertEquals(a.getResources().getStringArray(R.array.arrayTagSimplexDup)[1], rowText(1, R.id.tvParaOpt));
        assertEquals(a.getString(R.string.str_sig_circle), rowText(1, R.id.tvParaSig));
        // The title gains a count of the rows that differ from the defaults: one change gives
        // "(1)".
        assertEquals("Normal copy(1)", title());
        a.findViewById(R.id.btnTitlePs).performClick();
        assertTrue(a.isFinishing());
        // Pressing the title leaves the screen and saves the working value into the preset's
        // current_two_sided column.
        assertEquals(FeedMode.FEED_SIMP_DUP.ordinal(), nineItemRow("Normal copy").get("current_two_sided"));
    }

    @Test
    public void eachTypeListsItsRowsAndEachRowOpensItsDialog() throws Exception {
        int qty = R.string.str_tag_copying_qty, sides = R.string.str_tag_simplex_dup, nup = R.string.str_tag_multiple_up,
                sort = R.string.str_tag_paging_sort, orig = R.string.str_tag_text_images, dens = R.string.str_tag_toner_level,
                zoom = R.string.str_tag_zoom_rating, platen = R.string.str_tag_platen_size,
                tray = R.string.str_tag_select_tray, supply = R.string.str_tag_supply_size;
        // For each of the five preset types, the rows in order as {tag string, view that must be
        // in the row's dialog}. Types 2 and 3 share the same six rows. Types 4 and 5 use the Part
        // and IdCard variants of some groups.
        int[][][] rows = {
            {{qty, R.id.etCopyingQty}, {sides, R.id.rgSimplexDup}, {nup, R.id.rgMultipleUp}, {sort, R.id.rgPagingSort},
             {orig, R.id.rgTextImages}, {dens, R.id.rgTonerLevel}, {zoom, R.id.rgZoomRatingLinkage},
             {platen, R.id.rgPlatenSize}, {tray, R.id.rgSelectTrayLinkage}, {supply, R.id.rgSupplySize}},
            {{qty, R.id.etCopyingQty}, {sides, R.id.rgSimplexDup}, {sort, R.id.rgPagingSort}, {orig, R.id.rgTextImages},
             {dens, R.id.rgTonerLevel}, {tray, R.id.rgSelectTrayLinkage}},
            {{qty, R.id.etCopyingQty}, {sides, R.id.rgSimplexDup}, {sort, R.id.rgPagingSort}, {orig, R.id.rgTextImages},
             {dens, R.id.rgTonerLevel}, {tray, R.id.rgSelectTrayLinkage}},
            {{qty, R.id.etCopyingQty}, {sides, R.id.rgSimplexDup}, {nup, R.id.rgMultipleUpPart}, {sort, R.id.rgPagingSort},
             {orig, R.id.rgTextImages}, {dens, R.id.rgTonerLevel}, {platen, R.id.rgPlatenSize},
             {tray, R.id.rgSelectTrayLinkage}, {supply, R.id.rgSupplySize}},
            {{qty, R.id.etCopyingQty}, {orig, R.id.rgTextImages}, {dens, R.id.rgTonerLevelPart},
             {platen, R.id.rgPlatenSizeIdCard}, {tray, R.id.rgSelectTrayIdCard}, {supply, R.id.rgSupplySize}}};
        for (int t = 1; t <= 5; t++) {
            open(t);
            assertEquals(ActivityHelper.qcNames[t], title());
            // Slot 0 of the working array holds the preset type of the open screen.
            assertEquals(t, ActivityHelper.defaultCopyParams[0]);
            assertEquals("type " + t, rows[t - 1].length, list().getAdapter().getCount());
            for (int r = 0; r < rows[t - 1].length; r++) {
                assertEquals("type " + t + " row " + r, a.getString(rows[t - 1][r][0]), rowText(r, R.id.tvParaTag));
                Dialog d = tap(r);
                assertNotNull("type " + t + " row " + r, d.findViewById(rows[t - 1][r][1]));
                // Cancelling every dialog leaves nothing changed, which is why the title keeps the
                // bare name below.
                click(d, R.id.btnCancel);
                assertFalse(d.isShowing());
            }
            assertEquals(ActivityHelper.qcNames[t], title());
            a.findViewById(R.id.btnTitlePs).performClick();
            // Each type is opened from a freshly resumed main screen.
            backToMain();
        }
    }

    @Test
    public void dialogsStoreTheCheckedChildAndMarkTheRow() throws Exception {
        open(1);
        // {row, group, child, index in the working array, tag array}
        int[][] steps = {
            {1, R.id.rgSimplexDup, FeedMode.FEED_DUP_DUP.ordinal(), 2, R.array.arrayTagSimplexDup},
            {3, R.id.rgPagingSort, PrintSchedule.PRINT_SCHEDULE_COLLATE.ordinal(), 4, R.array.arrayTagPagingSort},
            {4, R.id.rgTextImages, OriginalType.ORIGINAL_PHOTO.ordinal(), 5, R.array.arrayTagTextImages},
            {5, R.id.rgTonerLevel, Density.DENSITY_LIGHT.ordinal(), 6, R.array.arrayTagTonerLevel},
            {6, R.id.rgZoomRatingLinkage, Magnification.MAGNIFICATION_200.ordinal(), 7, R.array.arrayTagZoomRating},
            {7, R.id.rgPlatenSize, MediaSize.MEDIACODE_A3_SEF.ordinal(), 8, R.array.arrayTagPlatenSize},
            {8, R.id.rgSelectTrayLinkage, TrayType.TRAY_2.ordinal(), 9, R.array.arrayTagSelectTray},
            {9, R.id.rgSupplySize, MediaSize.MEDIACODE_B4_SEF.ordinal(), 10, R.array.arrayTagSupplySize},
            {2, R.id.rgMultipleUp, MultipleUp.MULTIPLEUP_4UP.ordinal(), 3, R.array.arrayTagMultipleUp}};
        int changed = 0;
        for (int[] s : steps) {
            choose(tap(s[0]), s[1], s[2]);
            assertEquals("param " + s[3], s[2], ActivityHelper.defaultCopyParams[s[3]]);
            assertEquals(a.getResources().getStringArray(s[4])[s[2]], rowText(s[0], R.id.tvParaOpt));
            assertEquals(a.getString(R.string.str_sig_circle), rowText(s[0], R.id.tvParaSig));
            // The count grows by one per step up to 8. The ninth step, 4-up, adds a mark but puts
            // zoom back to its default, taking zoom's mark away, so it stays 8.
            assertEquals("Normal copy(" + Math.min(++changed, 8) + ")", title());
        }
        // 4-up forced zoom back to AUTO, its default (so 8 marks), the tray stayed TRAY_2, the image follows 4-up duplex
        assertEquals("", rowText(6, R.id.tvParaSig));
        // Slot 7 holds zoom, 9 the tray and 13 the layout derived from the other choices.
        assertEquals(Magnification.MAGNIFICATION_AUTO.ordinal(), ActivityHelper.defaultCopyParams[7]);
        assertEquals(TrayType.TRAY_2.ordinal(), ActivityHelper.defaultCopyParams[9]);
        assertEquals(IndexLayoutType.INDEX_DUP_4UP.ordinal(), ActivityHelper.defaultCopyParams[13]);
        // Cancel keeps the value
        Dialog d = tap(4);
        ((RadioGroup) d.findViewById(R.id.rgTextImages)).getChildAt(0).performClick();
        click(d, R.id.btnCancel);
        assertEquals(OriginalType.ORIGINAL_PHOTO.ordinal(), ActivityHelper.defaultCopyParams[5]);
    }

    @Test
    public void twoUpForcesAutoZoomAndMovesAutoTrayToTray1() throws Exception {
        open(1);
        // Auto tray and 50% zoom are set first so that choosing 2-up has something to change in
        // both.
        choose(tap(8), R.id.rgSelectTrayLinkage, TrayType.TRAY_AUTO.ordinal());
        choose(tap(6), R.id.rgZoomRatingLinkage, Magnification.MAGNIFICATION_50.ordinal());
        choose(tap(2), R.id.rgMultipleUp, MultipleUp.MULTIPLEUP_2UP.ordinal());
        assertEquals(Magnification.MAGNIFICATION_AUTO.ordinal(), ActivityHelper.defaultCopyParams[7]);
        assertEquals(TrayType.TRAY_1.ordinal(), ActivityHelper.defaultCopyParams[9]);
        RadioGroup zoom = (RadioGroup) tap(6).findViewById(R.id.rgZoomRatingLinkage);
        for (int i = 0; i < zoom.getChildCount(); i++) {
            // Under 2-up only child 1 of the zoom group stays enabled.
            assertEquals("zoom child " + i, i == 1, zoom.getChildAt(i).isEnabled());
        }
        click(latest(), R.id.btnCancel);
        // Tray child 2 is no longer selectable under 2-up.
        assertFalse(((RadioGroup) tap(8).findViewById(R.id.rgSelectTrayLinkage)).getChildAt(2).isEnabled());
        click(latest(), R.id.btnCancel);
        // only the loaded tray sizes can be chosen
        ActivityHelper.guideFlags[MediaSize.MEDIACODE_B5_LEF.ordinal()] = false;
        RadioGroup supply = (RadioGroup) tap(9).findViewById(R.id.rgSupplySize);
        assertFalse(supply.getChildAt(MediaSize.MEDIACODE_B5_LEF.ordinal()).isEnabled());
        assertTrue(supply.getChildAt(MediaSize.MEDIACODE_A4_LEF.ordinal()).isEnabled());
        ActivityHelper.guideFlags[MediaSize.MEDIACODE_B5_LEF.ordinal()] = true;
    }

    @Test
    public void quantityOutside1To999IsAskedAgain() throws Exception {
        open(1);
        // Both 0 and an empty field are refused. The alert's Close returns to the quantity dialog,
        // and Cancel there keeps the previous value of 1.
        for (String bad : new String[]{"0", ""}) {
            type(tap(0), R.id.etCopyingQty, bad, R.id.btnOk);
            click(latest(), R.id.btnClose);
            assertNotNull(latest().findViewById(R.id.etCopyingQty));
            click(latest(), R.id.btnCancel);
            assertEquals(1, ActivityHelper.defaultCopyParams[1]);
        }
        // 999 is the upper bound and is accepted as is.
        type(tap(0), R.id.etCopyingQty, "999", R.id.btnOk);
        assertEquals(999, ActivityHelper.defaultCopyParams[1]);
        assertEquals("999", rowText(0, R.id.tvParaOpt));
        assertEquals("Normal copy(1)", title());
    }

    @Test
    public void customZoomTakes25To400AndShowsPercent() throws Exception {
        open(1);
        Dialog zoom = tap(6);
        // Child 2 of the zoom group opens a second dialog for a custom percentage.
        RadioButton custom = (RadioButton) ((RadioGroup) zoom.findViewById(R.id.rgZoomRatingLinkage)).getChildAt(2);
        custom.performClick();
        idle();
        // 24 and 401 lie just outside 25–400, and the empty string is also refused. Each rejection
        // shows an alert with a Close button.
        for (String bad : new String[]{"24", "401", ""}) {
            type(latest(), R.id.etZoomCustom, bad, R.id.btnOk2nd);
            assertNotNull(latest().findViewById(R.id.btnClose));
            click(latest(), R.id.btnClose);
        }
        // No rejected entry reached slot 11, which still holds 400.
        assertEquals(400, ActivityHelper.defaultCopyParams[11]);
        type(latest(), R.id.etZoomCustom, "25", R.id.btnOk2nd);
        assertEquals(25, ActivityHelper.defaultCopyParams[11]);
        // The custom value is stored by the second dialog's OK, but the zoom mode only changes
        // with the first dialog's OK.
        click(zoom, R.id.btnOk);
        assertEquals(Magnification.MAGNIFICATION_CUSTOM.ordinal(), ActivityHelper.defaultCopyParams[7]);
        assertEquals("25%", rowText(6, R.id.tvParaOpt));
        assertEquals(IndexLayoutType.INDEX_SIMP_1UP_NARROW.ordinal(), ActivityHelper.defaultCopyParams[13]);
    }

    @Test
    public void idCardDialogsStoreIdSizeAndTray() throws Exception {
        open(5);
        // In the ID-card dialogs, child 1 of the platen group maps to the double ID card size and
        // child 1 of the tray group to MSI. The density group's children follow Density ordinals.
        choose(tap(3), R.id.rgPlatenSizeIdCard, 1);
        assertEquals(MediaSize.MEDIACODE_DOUBLE_ID_CARD.ordinal(), ActivityHelper.defaultCopyParams[8]);
        choose(tap(4), R.id.rgSelectTrayIdCard, 1);
        assertEquals(TrayType.MSI.ordinal(), ActivityHelper.defaultCopyParams[9]);
        choose(tap(2), R.id.rgTonerLevelPart, Density.DENSITY_LIGHT.ordinal());
        assertEquals(Density.DENSITY_LIGHT.ordinal(), ActivityHelper.defaultCopyParams[6]);
        // Three changed rows give "(3)".
        assertEquals(ActivityHelper.qcNames[5] + "(3)", title());
    }

    @Test
    public void resetRestoresDefaultsAndBackSavesToThePreset() throws Exception {
        open(2);
        String name = ActivityHelper.qcNames[2];
        type(tap(0), R.id.etCopyingQty, "7", R.id.btnOk);
        choose(tap(4), R.id.rgTonerLevel, Density.DENSITY_DARK.ordinal());
        // The back key saves the edited values into the preset's current_* columns; default_*
        // stays 1, and other presets are untouched.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Map<String, Object> row = nineItemRow(name);
        assertEquals(7, row.get("current_copy_quantity"));
        assertEquals(Density.DENSITY_DARK.ordinal(), row.get("current_lighten_darken"));
        assertEquals(1, row.get("default_copying_quantity"));
        assertEquals(1, nineItemRow(ActivityHelper.qcNames[1]).get("current_copy_quantity"));
        backToMain();
        // When resumed, the main screen shows the saved quantity, and the name carries the
        // preset's change count.
        assertEquals("7", ((Button) main.findViewById(R.id.btnCurCpCopyingQty)).getText().toString());
        assertEquals(name + "(2)", ((TextView) main.findViewById(R.id.tvCurCpLargeImageName)).getText().toString());

        open(2);
        assertEquals(name + "(2)", title());
        // btnDefault resets the working array and the title but writes nothing yet. The row below
        // still holds 7 until the title button saves.
        a.findViewById(R.id.btnDefault).performClick();
        assertEquals(1, ActivityHelper.defaultCopyParams[1]);
        assertEquals(Density.DENSITY_COMMON.ordinal(), ActivityHelper.defaultCopyParams[6]);
        assertEquals("1", rowText(0, R.id.tvParaOpt));
        assertEquals(name, title());
        assertEquals(7, nineItemRow(name).get("current_copy_quantity"));
        a.findViewById(R.id.btnTitlePs).performClick();
        assertEquals(1, nineItemRow(name).get("current_copy_quantity"));
        assertEquals(Density.DENSITY_COMMON.ordinal(), nineItemRow(name).get("current_lighten_darken"));
        backToMain();
        assertEquals(name, ((TextView) main.findViewById(R.id.tvCurCpLargeImageName)).getText().toString());
    }

    @Test
    public void favouriteIsRefusedAtNineOrForEmptyOrTakenName() throws Exception {
        open(1);
        int rows = ActivityHelper.database.countRows(" NineItem ");
        // An all-space name is refused as invalid, and the name of another preset is refused as a
        // duplicate.
        String[][] cases = {{"   ", a.getString(R.string.str_alert_msg_input_correct_favourite_name)},
                {ActivityHelper.qcNames[3], a.getString(R.string.str_alert_msg_input_duplicate_favourite_name)}};
        for (String[] c : cases) {
            a.findViewById(R.id.btnFavouriteCreate).performClick();
            idle();
            type(latest(), R.id.etFavouriteName, c[0], R.id.btnOk);
            assertEquals(c[1], alertText());
            click(latest(), R.id.btnClose);
        }
        // At 9 presets the create button refuses before asking for a name. qcCount is put back to
        // 5 because it is static.
        ActivityHelper.qcCount = 9;
        a.findViewById(R.id.btnFavouriteCreate).performClick();
        idle();
        assertEquals(a.getString(R.string.str_alert_msg_exceed_max_volume_of_favourite), alertText());
        ActivityHelper.qcCount = 5;
        // None of the refused attempts added a NineItem row.
        assertEquals(rows, ActivityHelper.database.countRows(" NineItem "));
        assertFalse(a.isFinishing());
    }

    @Test
    public void newFavouriteIsStoredAndSelectedOnTheMainScreen() throws Exception {
        open(1);
        type(tap(0), R.id.etCopyingQty, "4", R.id.btnOk);
        a.findViewById(R.id.btnFavouriteCreate).performClick();
        idle();
        // The name field is pre-filled with the copy title string.
        assertEquals(a.getString(R.string.str_title_msg_copy),
                ((EditText) latest().findViewById(R.id.etFavouriteName)).getText().toString());
        // The surrounding spaces are trimmed, so the favourite is stored as "Mine".
        type(latest(), R.id.etFavouriteName, " Mine ", R.id.btnOk);
        assertTrue(a.isFinishing());
        assertEquals(6, ActivityHelper.qcCount);
        // The new preset takes position 6, the next after the five existing ones, and its name is
        // kept in preferences under that position.
        assertEquals("Mine", ActivityHelper.quickCopyNamePrefs.getString("keyNameQcPos6", null));
        Map<String, Object> row = nineItemRow("Mine");
        assertEquals(4, row.get("current_copy_quantity"));
        // Both the current and default quantities come from the working value 4, while the source
        // preset keeps 1.
        assertEquals(4, row.get("default_copying_quantity"));
        assertEquals(1, row.get("type"));
        assertEquals(1, nineItemRow("Normal copy").get("current_copy_quantity"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityCopyPrepare.class.getName(), next.getComponent().getClassName());
        ActivityCopyPrepare again = Robolectric.buildActivity(ActivityCopyPrepare.class, next).setup().get();
        // The main screen built from the returned intent selects the new preset and shows its name
        // and quantity.
        assertEquals(6, ActivityHelper.qcReadyState);
        assertEquals("Mine", ((TextView) again.findViewById(R.id.tvCurCpLargeImageName)).getText().toString());
        assertEquals("4", ((Button) again.findViewById(R.id.btnCurCpCopyingQty)).getText().toString());
    }

    @Test
    public void copyStartsNfcTouchCopyWithTheEditedParameters() throws Exception {
        open(1);
        type(tap(0), R.id.etCopyingQty, "3", R.id.btnOk);
        choose(tap(1), R.id.rgSimplexDup, FeedMode.FEED_SIMP_DUP.ordinal());
        choose(tap(5), R.id.rgTonerLevel, Density.DENSITY_TONER_SAVE.ordinal());
        choose(tap(9), R.id.rgSupplySize, MediaSize.MEDIACODE_A3_SEF.ordinal());
        a.findViewById(R.id.btnCopyExecute).performClick();
        idle();
        Dialog guide = latest();
        // Ticking the hide box clears the guide flag both in memory and in preferences, so later
        // copies skip the guide.
        guide.findViewById(R.id.cbHide).performClick();
        click(guide, R.id.btnOk);
        assertFalse(ActivityHelper.flagGuideCopyNormal);
        assertFalse(ActivityHelper.flagPrefs.getBoolean("keyFlagGuideCopyNormal", true));
        CopySettings2 s = (CopySettings2) copyStarted().getExtras().getSerializable("CopyParameters");
        assertEquals(AccountType.NO_ACCOUNT, s.accountType);
        assertEquals(3, s.copyCount);
        assertEquals(FeedMode.FEED_SIMP_DUP, s.feedMode);
        assertEquals(MultipleUp.MULTIPLEUP_1UP, s.multipleUp);
        assertEquals(PrintSchedule.PRINT_SCHEDULE_UNCOLLATE, s.printSchedule);
        assertEquals(Density.DENSITY_TONER_SAVE, s.density);
        // With density TONER_SAVE, the original type sent is TONER_SAVE as well.
        assertEquals(OriginalType.ORIGINAL_TYPE_TONER_SAVE, s.originalType);
        assertEquals(Magnification.MAGNIFICATION_AUTO, s.magnification);
        assertEquals(MediaSize.MEDIACODE_A4_LEF, s.originalSize);
        assertEquals(MediaSize.MEDIACODE_A3_SEF, s.paperSize);
        assertEquals(TrayType.TRAY_1, s.tray);
        assertEquals(400, s.copyQuantity);
        assertFalse(s.sortEnabled);
        // Slot 30 of mixedCopyParams holds the preset name sent with the copy.
        assertEquals(a.getString(R.string.str_title_msg_copy), ActivityHelper.mixedCopyParams[30]);
        // guide hidden now: a multi-user login copies straight away, with its account slot
        ActivityHelper.appAccountInfo = UserType.USER03.ordinal();
        ActivityHelper.loginUserCode = "3";
        a.findViewById(R.id.btnDefault).performClick();
        a.findViewById(R.id.btnCopyExecute).performClick();
        s = (CopySettings2) copyStarted().getExtras().getSerializable("CopyParameters");
        assertEquals(AccountType.MULTI_ACCOUNT, s.accountType);
        assertEquals(AccountSlot.ACCOUNT_3, s.accountSlot);
        assertEquals(OriginalType.ORIGINAL_TEXT, s.originalType);
        assertEquals("Normal copy", ActivityHelper.mixedCopyParams[30]);
        // the admin account does not copy
        ActivityHelper.appAccountInfo = UserType.ADMIN.ordinal();
        a.findViewById(R.id.btnCopyExecute).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void copyIsRefusedForSizesNotInATray() throws Exception {
        open(1);
        choose(tap(9), R.id.rgSupplySize, MediaSize.MEDIACODE_A3_SEF.ordinal());
        int a4 = MediaSize.MEDIACODE_A4_LEF.ordinal(), a3 = MediaSize.MEDIACODE_A3_SEF.ordinal();
        // {platen A4 loaded, supply A3 loaded, alert}
        Object[][] cases = {{false, true, R.string.str_alert_msg_platen_size_unavailable},
                {true, false, R.string.str_alert_msg_supply_size_unavailable},
                {false, false, R.string.str_alert_msg_both_platen_supply_size_unavailable}};
        try {
            for (Object[] c : cases) {
                ActivityHelper.guideFlags[a4] = (Boolean) c[0];
                ActivityHelper.guideFlags[a3] = (Boolean) c[1];
                a.findViewById(R.id.btnCopyExecute).performClick();
                idle();
                assertEquals(a.getString((Integer) c[2]), alertText());
                click(latest(), R.id.btnClose);
            }
        } finally {
            ActivityHelper.guideFlags[a4] = true;
            ActivityHelper.guideFlags[a3] = true;
        }
        // No case started a copy.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void idCardCopyChecksOnlyTheSupplySizeAndShowsItsGuide() throws Exception {
        open(5);
        int a4 = MediaSize.MEDIACODE_A4_LEF.ordinal();
        // For an ID-card copy, an unloaded A4 is reported as a supply problem only.
        ActivityHelper.guideFlags[a4] = false;
        try {
            a.findViewById(R.id.btnCopyExecute).performClick();
            idle();
            assertEquals(a.getString(R.string.str_alert_msg_supply_size_unavailable), alertText());
            click(latest(), R.id.btnClose);
        } finally {
            ActivityHelper.guideFlags[a4] = true;
        }
        a.findViewById(R.id.btnCopyExecute).performClick();
        idle();
        // The ID-card guide is shown first, so no copy starts until its OK is pressed.
        assertNull(shadowOf(a).getNextStartedActivity());
        click(latest(), R.id.btnOk);
        CopySettings2 s = (CopySettings2) copyStarted().getExtras().getSerializable("CopyParameters");
        // The ID-card copy is sent with sort enabled, the single ID card original size and
        // TEXT_PHOTO.
        assertTrue(s.sortEnabled);
        assertEquals(MediaSize.MEDIACODE_SINGLE_ID_CARD, s.originalSize);
        assertEquals(OriginalType.ORIGINAL_TEXT_PHOTO, s.originalType);
        assertEquals(ActivityHelper.qcNames[5], ActivityHelper.mixedCopyParams[30]);
    }

    @Test
    public void afterSyncNoticeShowsOnce() throws Exception {
        // The flag is set before the screen opens, so opening it shows the after-sync notice.
        ActivityHelper.syncCheckPrefs.edit().putBoolean("keyFlagAfterSyncCheck", true).commit();
        open(1);
        Dialog notice = latest();
        assertEquals(a.getString(R.string.str_alert_msg_after_sync_check), alertText());
        ctl.stop().restart();
        // Stopping and restarting the screen does not open a second notice.
        assertSame(notice, latest());
        click(notice, R.id.btnClose);
        // Closing the notice clears the preference flag, so a later restart shows nothing new.
        assertFalse(ActivityHelper.syncCheckPrefs.getBoolean("keyFlagAfterSyncCheck", true));
        ctl.stop().restart();
        assertSame(notice, latest());
    }
}
