/*
 * Displays the copy settings stored for a job-history entry as a list of rows, opens a modal
 * dialog to edit any one setting, and starts an NFC touch-to-copy screen with the result. Every
 * value shown is read from the static int array ActivityHelper.currentCopyParams. Slot 0 holds the
 * copy mode, slots 1–11 hold the settings, and slots 16–26 hold the values each setting is
 * compared with. onStart wires the views and calls buildParameterList, which also writes the
 * changed-row count into the title and a preview index into slot 13. startNfcTouchCopy turns the
 * array into a CopySettings2 and passes it in the intent extras.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.beltelio.alert.AccountSlot;
import jp.co.beltelio.alert.AccountType;
import jp.co.beltelio.alert.AlertHelper;
import jp.co.beltelio.alert.CopySettings2;
import jp.co.beltelio.alert.Density;
import jp.co.beltelio.alert.FeedMode;
import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MediaSize;
import jp.co.beltelio.alert.MultipleUp;
import jp.co.beltelio.alert.OriginalType;
import jp.co.beltelio.alert.PaperClass;
import jp.co.beltelio.alert.PrintSchedule;
import jp.co.beltelio.alert.TrayType;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

/**
 * The activity keeps only view references and the NFC helper. The settings themselves stay in
 * ActivityHelper's static arrays, so any code that reads those arrays sees the edits made here.
 */
public class ActivityJobHistoryParameterSetup extends Activity {

    /**
     * Title bar button. buildParameterList sets its text, so this field has to be assigned before
     * that method runs.
     */
    private Button titleButton;
    /**
     * ListView that displays the rows built by buildParameterList.
     */
    private ListView parameterList;
    /**
     * Row maps from the latest buildParameterList call. Each map has the keys paraImg (icon
     * resource), paraTag (setting label), paraOpt (current value text) and paraSig (a circle
     * marker or an empty string).
     */
    List parameterItems;
    /**
     * Created in onStart with this activity passed as both constructor arguments, then set on
     * parameterList.
     */
    ParameterListAdapter2 adapter;
    private Button favouriteButton;
    private Button copyButton;
    /**
     * Created in onCreate. onResume calls enableDispatch and onPause calls disableDispatch, so
     * dispatch is on only while the activity is in the foreground.
     */
    private NfcManager lifecycleHelper;

    // Picks the preview image index from copy mode, duplex, n-up and zoom settings
    private int getImageIndex(int copyMode, int simplexDup, int multipleUp, int zoomRating, int zoomCustom) {
        // copy mode 5 is the ID card copy
        if (copyMode == 5) {
            // The ID-card layout is returned before duplex, n-up or zoom are looked at, so those
            // settings make no difference in that mode.
            return IndexLayoutType.INDEX_IDCARD.ordinal();
        } else if (multipleUp == MultipleUp.MULTIPLEUP_4UP.ordinal()) {
            // The duplex layouts are chosen only for FEED_SIMP_DUP or FEED_DUP_DUP. Every other
            // feed value takes the SIMP layout. Every branch below repeats this two-way test, and
            // n-up is checked before zoom, so the zoom setting is ignored for 4-up and 2-up.
            if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                return IndexLayoutType.INDEX_DUP_4UP.ordinal();
            } else {
                return IndexLayoutType.INDEX_SIMP_4UP.ordinal();
            }
        } else if (multipleUp == MultipleUp.MULTIPLEUP_2UP.ordinal()) {
            if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                return IndexLayoutType.INDEX_DUP_2UP.ordinal();
            } else {
                return IndexLayoutType.INDEX_SIMP_2UP.ordinal();
            }
        } else if (zoomRating == Magnification.MAGNIFICATION_100.ordinal()) {
            // At the plain 100 zoom choice the layout is the unscaled 1-up pair; zoomCustom is not
            // read here.
            if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                return IndexLayoutType.INDEX_DUP_1UP.ordinal();
            } else {
                return IndexLayoutType.INDEX_SIMP_1UP.ordinal();
            }
        } else if (zoomRating == Magnification.MAGNIFICATION_CUSTOM.ordinal()) {
            // zoomCustom is read only in this branch. Examples: 85 with simplex gives
            // INDEX_SIMP_1UP_NARROW, 141 with FEED_DUP_DUP gives INDEX_DUP_1UP_EXPAND, and exactly
            // 100 falls through to the plain 1-up pair.
            if (zoomCustom < 100) {
                if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                    return IndexLayoutType.INDEX_DUP_1UP_NARROW.ordinal();
                } else {
                    return IndexLayoutType.INDEX_SIMP_1UP_NARROW.ordinal();
                }
            } else if (zoomCustom > 100) {
                if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                    return IndexLayoutType.INDEX_DUP_1UP_EXPAND.ordinal();
                } else {
                    return IndexLayoutType.INDEX_SIMP_1UP_EXPAND.ordinal();
                }
            } else {
                if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                    return IndexLayoutType.INDEX_DUP_1UP.ordinal();
                } else {
                    return IndexLayoutType.INDEX_SIMP_1UP.ordinal();
                }
            }
        } else if (zoomRating == Magnification.MAGNIFICATION_50.ordinal()) {
            // The fixed 50 choice shares the narrow layouts with a custom value below 100. Further
            // down, the 200 choice shares the expand layouts with a custom value above 100.
            if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                return IndexLayoutType.INDEX_DUP_1UP_NARROW.ordinal();
            } else {
                return IndexLayoutType.INDEX_SIMP_1UP_NARROW.ordinal();
            }
        } else if (zoomRating == Magnification.MAGNIFICATION_A3TOA4.ordinal()) {
            // The A3-to-A4 and A4-to-A3 choices each have their own pair of layouts rather than
            // the generic narrow or expand ones.
            if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                return IndexLayoutType.INDEX_DUP_1UP_A3TOA4.ordinal();
            } else {
                return IndexLayoutType.INDEX_SIMP_1UP_A3TOA4.ordinal();
            }
        } else if (zoomRating == Magnification.MAGNIFICATION_A4TOA3.ordinal()) {
            if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                return IndexLayoutType.INDEX_DUP_1UP_A4TOA3.ordinal();
            } else {
                return IndexLayoutType.INDEX_SIMP_1UP_A4TOA3.ordinal();
            }
        } else if (zoomRating == Magnification.MAGNIFICATION_200.ordinal()) {
            if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                return IndexLayoutType.INDEX_DUP_1UP_EXPAND.ordinal();
            } else {
                return IndexLayoutType.INDEX_SIMP_1UP_EXPAND.ordinal();
            }
        } else {
            // Any zoom ordinal not matched above gets the plain 1-up layout, so an unexpected
            // stored value still yields a layout index.
            if ((simplexDup == FeedMode.FEED_SIMP_DUP.ordinal()) || (simplexDup == FeedMode.FEED_DUP_DUP.ordinal())) {
                return IndexLayoutType.INDEX_DUP_1UP.ordinal();
            } else {
                return IndexLayoutType.INDEX_SIMP_1UP.ordinal();
            }
        }
    }

    /**
     * Maps a row position to its editor for the full ten-row list. buildParameterList adds all ten
     * rows only when the copy mode in slot 0 is 1. A position outside 0–9 opens nothing.
     */
    void showParameterDialog(int index) {
        switch (index) {
            case 0:
                showCopyingQtyDialog();
                break;
            case 1:
                showSimplexDupDialog();
                break;
            case 2:
                showMultipleUpDialog();
                break;
            case 3:
                showPagingSortDialog();
                break;
            case 4:
                showTextImagesDialog();
                break;
            case 5:
                showTonerLevelDialog();
                break;
            case 6:
                showZoomRatingDialog();
                break;
            case 7:
                showPlatenSizeDialog();
                break;
            case 8:
                showSelectTrayDialog();
                break;
            case 9:
                showSupplySizeDialog();
                break;
        }
    }

    /**
     * Scans qcNames from index 1 through qcCount inclusive and stops at the first equal entry.
     * Index 0 is never compared, a qcCount of 0 gives false, and a null tag throws
     * NullPointerException at equals.
     */
    boolean containsTag(String tag) {
        boolean isInclude = false;
        for (int i = 1; i <= ActivityHelper.qcCount; i++){
            if (tag.equals(ActivityHelper.qcNames[i])) {
                isInclude = true;
                break;
            }
        }
        return isInclude;
    }

    /**
     * Row-to-dialog table for the six-row list that buildParameterList produces for copy modes 2
     * and 3. In that list the n-up, zoom, platen size and supply size rows are left out, which
     * shifts sort to position 2 and tray to position 5.
     */
    final void dispatchSetupDialogA(int index) {
        switch (index) {
            case 0:
                showCopyingQtyDialog();
                break;
            case 1:
                showSimplexDupDialog();
                break;
            case 2:
                showPagingSortDialog();
                break;
            case 3:
                showTextImagesDialog();
                break;
            case 4:
                showTonerLevelDialog();
                break;
            case 5:
                showSelectTrayDialog();
                break;
        }
    }

    /**
     * Maps positions to exactly the same dialogs as dispatchSetupDialogA, entry for entry.
     */
    final void dispatchSetupDialogB(int index) {
        switch (index) {
            case 0:
                showCopyingQtyDialog();
                break;
            case 1:
                showSimplexDupDialog();
                break;
            case 2:
                showPagingSortDialog();
                break;
            case 3:
                showTextImagesDialog();
                break;
            case 4:
                showTonerLevelDialog();
                break;
            case 5:
                showSelectTrayDialog();
                break;
        }
    }

    /**
     * Table for the nine-row list of copy mode 4, where only the zoom row is missing. Position 2
     * opens the reduced n-up dialog, not the full one used by showParameterDialog.
     */
    final void dispatchSetupDialogC(int index) {
        switch (index) {
            case 0:
                showCopyingQtyDialog();
                break;
            case 1:
                showSimplexDupDialog();
                break;
            case 2:
                showMultipleUpPartDialog();
                break;
            case 3:
                showPagingSortDialog();
                break;
            case 4:
                showTextImagesDialog();
                break;
            case 5:
                showTonerLevelDialog();
                break;
            case 6:
                showPlatenSizeDialog();
                break;
            case 7:
                showSelectTrayDialog();
                break;
            case 8:
                showSupplySizeDialog();
                break;
        }
    }

    /**
     * Table for the six-row list of copy mode 5. There the duplex, n-up, sort and zoom rows are
     * hidden, and toner, platen size and tray open their partial or ID-card variants.
     */
    final void dispatchSetupDialogD(int index) {
        switch (index) {
            case 0:
                showCopyingQtyDialog();
                break;
            case 1:
                showTextImagesDialog();
                break;
            case 2:
                showTonerLevelPartDialog();
                break;
            case 3:
                showPlatenSizeIdCardDialog();
                break;
            case 4:
                showSelectTrayIdCardDialog();
                break;
            case 5:
                showSupplySizeDialog();
                break;
        }
    }

    /**
     * Rebuilds every row from currentCopyParams on each call. For each setting slot k from 1 to
     * 11, the display text comes from a string array indexed by the stored value. Slot k is
     * compared with slot k+15, and a difference puts the circle marker into paraSig. Rows that do
     * not apply to the copy mode are built but never added. The method also sets the title text
     * and writes slot 13.
     */
    final List buildParameterList() {
        List items = new ArrayList();
        // Counts only marked rows that are actually added. A difference in a hidden row is not
        // counted, because the increment sits inside the mode test.
        int checkedFlag = 0;
        // Stored values are used directly as array indexes. A value past the end of its array
        // throws ArrayIndexOutOfBoundsException, even for a row that ends up hidden, because the
        // lookup happens before the mode test.
        String[] arrayTagSimplexDup = getResources().getStringArray(R.array.arrayTagSimplexDup);
        String[] arrayTagMultipleUp = getResources().getStringArray(R.array.arrayTagMultipleUp);
        String[] arrayTagPagingSort = getResources().getStringArray(R.array.arrayTagPagingSort);
        String[] arrayTagTextImages = getResources().getStringArray(R.array.arrayTagTextImages);
        String[] arrayTagTonerLevel = getResources().getStringArray(R.array.arrayTagTonerLevel);
        String[] arrayTagZoomRating = getResources().getStringArray(R.array.arrayTagZoomRating);
        String[] arrayTagPlatenSize = getResources().getStringArray(R.array.arrayTagPlatenSize);
        String[] arrayTagSelectTray = getResources().getStringArray(R.array.arrayTagSelectTray);
        String[] arrayTagSupplySize = getResources().getStringArray(R.array.arrayTagSupplySize);

        items.clear();
        Map<String, Object> item00 = new HashMap<String, Object>();
        item00.put("paraImg", R.mipmap.copy_setting_copy_number);
        item00.put("paraTag", getResources().getString(R.string.str_tag_copying_qty));
        // The copy count is shown as its plain number instead of an array label.
        int index = ActivityHelper.currentCopyParams[1];
        Log.e("ActJhParameterSetup", "CurCopyingQty=" + index);
        item00.put("paraOpt", Integer.toString(index));
        // Copies and the text/image, toner and tray rows have no mode test, so they appear in
        // every copy mode.
        if (ActivityHelper.currentCopyParams[1] != ActivityHelper.currentCopyParams[16]) {
            item00.put("paraSig", getResources().getString(R.string.str_sig_circle));
            checkedFlag++;
        } else {
            item00.put("paraSig", "");
        }
        items.add(item00);

        Map<String, Object> item01 = new HashMap<String, Object>();
        item01.put("paraImg", R.mipmap.copy_setting_dup);
        item01.put("paraTag", getResources().getString(R.string.str_tag_simplex_dup));
        index = ActivityHelper.currentCopyParams[2];
        Log.e("ActJhParameterSetup", "CurSimplexDup=" + arrayTagSimplexDup[index]);
        item01.put("paraOpt", arrayTagSimplexDup[index]);
        // The duplex row is shown for copy modes 1–4 only. In mode 5 it is dropped along with any
        // difference it would have counted.
        if ((ActivityHelper.currentCopyParams[0] == 1) ||(ActivityHelper.currentCopyParams[0]==2) || (ActivityHelper.currentCopyParams[0] == 3) || (ActivityHelper.currentCopyParams[0] == 4)) {
            if (ActivityHelper.currentCopyParams[2] != ActivityHelper.currentCopyParams[17]) {
                item01.put("paraSig", getResources().getString(R.string.str_sig_circle));
                checkedFlag++;
            } else {
                item01.put("paraSig", "");
            }
            items.add(item01);
        }

        Map<String, Object> item02 = new HashMap<String, Object>();
        item02.put("paraImg", R.mipmap.copy_setting_nup);
        item02.put("paraTag", getResources().getString(R.string.str_tag_multiple_up));
        index = ActivityHelper.currentCopyParams[3];
        Log.e("ActJhParameterSetup", "CurMultipleUp=" + arrayTagMultipleUp[index]);
        item02.put("paraOpt", arrayTagMultipleUp[index]);
        // The n-up row is narrower than duplex: it appears only for modes 1 and 4.
        if ((ActivityHelper.currentCopyParams[0] == 1) || (ActivityHelper.currentCopyParams[0] == 4)) {
            if (ActivityHelper.currentCopyParams[3] != ActivityHelper.currentCopyParams[18]) {
                item02.put("paraSig", getResources().getString(R.string.str_sig_circle));
                checkedFlag++;
            } else {
                item02.put("paraSig", "");
            }
            items.add(item02);
        }

        Map<String, Object> item03 = new HashMap<String, Object>();
        item03.put("paraImg", R.mipmap.copy_setting_sort);
        item03.put("paraTag", getResources().getString(R.string.str_tag_paging_sort));
        index = ActivityHelper.currentCopyParams[4];
        Log.e("ActJhParameterSetup", "CurPagingSort=" + arrayTagPagingSort[index]);
        item03.put("paraOpt", arrayTagPagingSort[index]);
        // The sort row uses the same mode set as duplex, modes 1 through 4.
        if ((ActivityHelper.currentCopyParams[0] == 1) || (ActivityHelper.currentCopyParams[0]==2) || (ActivityHelper.currentCopyParams[0] == 3) ||(ActivityHelper.currentCopyParams[0] == 4)) {
            if (ActivityHelper.currentCopyParams[4] != ActivityHelper.currentCopyParams[19]) {
                item03.put("paraSig", getResources().getString(R.string.str_sig_circle));
                checkedFlag++;
            } else {
                item03.put("paraSig", "");
            }
            items.add(item03);
        }

        Map<String, Object> item04 = new HashMap<String, Object>();
        item04.put("paraImg", R.mipmap.copy_setting_orig_docu_type);
        item04.put("paraTag", getResources().getString(R.string.str_tag_text_images));
        index = ActivityHelper.currentCopyParams[5];
        Log.e("ActJhParameterSetup", "CurTextImages=" + arrayTagTextImages[index]);
        item04.put("paraOpt", arrayTagTextImages[index]);
        if (ActivityHelper.currentCopyParams[5] != ActivityHelper.currentCopyParams[20]) {
            item04.put("paraSig", getResources().getString(R.string.str_sig_circle));
            checkedFlag++;
        } else {
            item04.put("paraSig", "");
        }
        items.add(item04);

        Map<String, Object> item05 = new HashMap<String, Object>();
        item05.put("paraImg", R.mipmap.copy_setting_density);
        item05.put("paraTag", getResources().getString(R.string.str_tag_toner_level));
        index = ActivityHelper.currentCopyParams[6];
        Log.e("ActJhParameterSetup", "CurTonerLevel=" + arrayTagTonerLevel[index]);
        item05.put("paraOpt", arrayTagTonerLevel[index]);
        if (ActivityHelper.currentCopyParams[6] != ActivityHelper.currentCopyParams[21]) {
            item05.put("paraSig", getResources().getString(R.string.str_sig_circle));
            checkedFlag++;
        } else {
            item05.put("paraSig", "");
        }
        items.add(item05);

        Map<String, Object> item06 = new HashMap<String, Object>();
        item06.put("paraImg", R.mipmap.copy_setting_magnification);
        item06.put("paraTag", getResources().getString(R.string.str_tag_zoom_rating));
        index = ActivityHelper.currentCopyParams[7];
        // When the custom zoom choice is stored, the row shows the percentage from slot 11 with a
        // percent sign (for example 85 becomes "85%") instead of an array label.
        if (index == Magnification.MAGNIFICATION_CUSTOM.ordinal()) {
            Log.e("ActJhParameterSetup", "CurZoomRating=CurZoomCustom" + ActivityHelper.currentCopyParams[11] + "%");
            item06.put("paraOpt", ActivityHelper.currentCopyParams[11] + "%");
        } else {
            Log.e("ActJhParameterSetup", "CurZoomRating=" + arrayTagZoomRating[index]);
            item06.put("paraOpt", arrayTagZoomRating[index]);
        }
        // The zoom row exists only in copy mode 1, so a zoom difference in other modes leaves the
        // title count unchanged.
        if (ActivityHelper.currentCopyParams[0] == 1) {
            if (ActivityHelper.currentCopyParams[7] != ActivityHelper.currentCopyParams[22]) {
                item06.put("paraSig", getResources().getString(R.string.str_sig_circle));
                checkedFlag++;
            } else {
                // If the zoom choice matches its compared value, the custom percentage in slot 11
                // is checked against slot 26. The row is then marked even when the zoom choice
                // isn't custom. When both differ, the first test already marks it, so the row
                // counts once, never twice.
                if (ActivityHelper.currentCopyParams[11] != ActivityHelper.currentCopyParams[26]) {
                    item06.put("paraSig", getResources().getString(R.string.str_sig_circle));
                    checkedFlag++;
                } else {
                    item06.put("paraSig", "");
                }
            }
            items.add(item06);
        }

        Map<String, Object> item07 = new HashMap<String, Object>();
        item07.put("paraImg", R.mipmap.copy_setting_orig_docu_size);
        item07.put("paraTag", getResources().getString(R.string.str_tag_platen_size));
        index = ActivityHelper.currentCopyParams[8];
        Log.e("ActJhParameterSetup", "CurPlatenSize=" + arrayTagPlatenSize[index]);
        item07.put("paraOpt", arrayTagPlatenSize[index]);
        // Platen size and supply size rows appear for modes 1, 4 and 5, which are the modes whose
        // dispatch tables open a size dialog.
        if ((ActivityHelper.currentCopyParams[0] == 1) || (ActivityHelper.currentCopyParams[0] == 4) || (ActivityHelper.currentCopyParams[0] == 5)) {
            if (ActivityHelper.currentCopyParams[8] != ActivityHelper.currentCopyParams[23]) {
                item07.put("paraSig", getResources().getString(R.string.str_sig_circle));
                checkedFlag++;
            } else {
                item07.put("paraSig", "");
            }
            items.add(item07);
        }

        Map<String, Object> item08 = new HashMap<String, Object>();
        item08.put("paraImg", R.mipmap.copy_setting_tray);
        item08.put("paraTag", getResources().getString(R.string.str_tag_select_tray));
        index = ActivityHelper.currentCopyParams[9];
        Log.e("ActJhParameterSetup", "CurSelectTray=" + arrayTagSelectTray[index]);
        item08.put("paraOpt", arrayTagSelectTray[index]);
        if (ActivityHelper.currentCopyParams[9] != ActivityHelper.currentCopyParams[24]) {
            item08.put("paraSig", getResources().getString(R.string.str_sig_circle));
            checkedFlag++;
        } else {
            item08.put("paraSig", "");
        }
        items.add(item08);

        Map<String, Object> item09 = new HashMap<String, Object>();
        item09.put("paraImg", R.mipmap.copy_setting_tray_paper_size);
        item09.put("paraTag", getResources().getString(R.string.str_tag_supply_size));
        index = ActivityHelper.currentCopyParams[10];
        Log.e("ActJhParameterSetup", "CurSupplySize=" + arrayTagSupplySize[index]);
        item09.put("paraOpt", arrayTagSupplySize[index]);
        if ((ActivityHelper.currentCopyParams[0] == 1) || (ActivityHelper.currentCopyParams[0] == 4) || (ActivityHelper.currentCopyParams[0] == 5)) {
            if (ActivityHelper.currentCopyParams[10] != ActivityHelper.currentCopyParams[25]) {
                item09.put("paraSig", getResources().getString(R.string.str_sig_circle));
                checkedFlag++;
            } else {
                item09.put("paraSig", "");
            }
            items.add(item09);
        }

        // With job name "Job" and two marked rows, the title becomes "Job(2)". With no marked rows
        // it is the bare job name, which also resets a count left from an earlier build.
        if (checkedFlag != 0) {
            String title = ActivityHelper.jobNameInit + "(" + Integer.toString(checkedFlag) + ")";
            titleButton.setText(title);
        } else {
            titleButton.setText(ActivityHelper.jobNameInit);
        }

        // Recomputed on every build from mode, duplex, n-up, zoom and custom percent.
        // startNfcTouchCopy later copies slot 13 into mixedCopyParams[13] and [28].
        int tmpGetImageIdx = getImageIndex(
                                ActivityHelper.currentCopyParams[0],
                                ActivityHelper.currentCopyParams[2],
                                ActivityHelper.currentCopyParams[3],
                                ActivityHelper.currentCopyParams[7],
                                ActivityHelper.currentCopyParams[11]
                             );
        ActivityHelper.currentCopyParams[13] = tmpGetImageIdx;
        Log.e("ActJhParameterSetup", "tmpGetImageIdx=" + tmpGetImageIdx);
        return items;
    }

    /**
     * Numeric entry for slot 1, prefilled with the current count. OK passes the dialog and field
     * to CopyCountInputListener, and Cancel passes the dialog to HideDialogListener. Back key and
     * outside taps are disabled, so these two buttons are the only ways to close it.
     */
    final void showCopyingQtyDialog() {
        Dialog copyingQtyDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View copyingQtyDialogView = inflater.inflate(R.layout.dialog_parameter_input_copying_qty, null);
        final EditText editCopyingQty = (EditText)copyingQtyDialogView.findViewById(R.id.etCopyingQty);
        editCopyingQty.setText(Integer.toString(ActivityHelper.currentCopyParams[1]));
        // The caret is moved to the end first, then selectAll selects the whole text, so the first
        // keystroke replaces the old count instead of appending to it.
        editCopyingQty.setSelection(editCopyingQty.getText().length());
        editCopyingQty.setFocusable(true);
        editCopyingQty.setFocusableInTouchMode(true);
        editCopyingQty.requestFocus();
        editCopyingQty.selectAll();
        // The keyboard task runs 100 ms later on the main thread.
        editCopyingQty.postDelayed(new ShowKeyboardDelayTask(ActivityJobHistoryParameterSetup.this, editCopyingQty), 100);
        Button copyingQtyCancel = (Button)copyingQtyDialogView.findViewById(R.id.btnCancel);
        copyingQtyCancel.setOnClickListener(new HideDialogListener(ActivityJobHistoryParameterSetup.this, copyingQtyDialog));
        Button copyingQtyOk = (Button)copyingQtyDialogView.findViewById(R.id.btnOk);
        copyingQtyOk.setOnClickListener(new CopyCountInputListener(ActivityJobHistoryParameterSetup.this, copyingQtyDialog, editCopyingQty));
        copyingQtyDialog.setCancelable(false);
        copyingQtyDialog.setCanceledOnTouchOutside(false);
        copyingQtyDialog.setContentView(copyingQtyDialogView);
        copyingQtyDialog.show();
        // Sizing runs after show(). The decor padding is zeroed and the width is set to
        // MATCH_PARENT, so the dialog spans the screen width while its height follows the content.
        // Every dialog in this class repeats this block.
        Window window = copyingQtyDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Error popup for the copy count. Its only button closes it and reopens the input through ShowOptionsListener.
     */
    final void showWrongCopyingQtyDialog() {
        Dialog wrongCopyingQtyDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View wrongCopyingQtyDialogView = inflater.inflate(R.layout.dialog_parameter_wrong_copying_qty, null);
        Button wrongCopyingQtyOk = (Button)wrongCopyingQtyDialogView.findViewById(R.id.btnClose);
        wrongCopyingQtyOk.setOnClickListener(new ShowOptionsListener(ActivityJobHistoryParameterSetup.this, wrongCopyingQtyDialog));
        wrongCopyingQtyDialog.setCancelable(false);
        wrongCopyingQtyDialog.setCanceledOnTouchOutside(false);
        wrongCopyingQtyDialog.setContentView(wrongCopyingQtyDialogView);
        wrongCopyingQtyDialog.show();
        Window window = wrongCopyingQtyDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Preselects the radio child whose position equals slot 2, so the layout's child order must
     * line up with the stored FeedMode ordinals. A stored value with no matching child makes
     * getChildAt return null, and the cast-and-check then throws.
     */
    private void showSimplexDupDialog() {
        Dialog simplexDupDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View simplexDupDialogView = inflater.inflate(R.layout.dialog_parameter02_setup_simplex_dup, null);
        final RadioGroup simplexDupDialogGroup = (RadioGroup)simplexDupDialogView.findViewById(R.id.rgSimplexDup);
        ((RadioButton)simplexDupDialogGroup.getChildAt(ActivityHelper.currentCopyParams[2])).setChecked(true);
        Button simplexDupCancel = (Button)simplexDupDialogView.findViewById(R.id.btnCancel);
        simplexDupCancel.setOnClickListener(new CancelDialogListener(ActivityJobHistoryParameterSetup.this, simplexDupDialog));
        Button simplexDupOk = (Button)simplexDupDialogView.findViewById(R.id.btnOk);
        // OK passes the dialog and the radio group to ParameterSetupRadioListener2. The selection
        // is not written anywhere in this method.
        simplexDupOk.setOnClickListener(new ParameterSetupRadioListener2(ActivityJobHistoryParameterSetup.this, simplexDupDialog, simplexDupDialogGroup));
        simplexDupDialog.setCancelable(false);
        simplexDupDialog.setCanceledOnTouchOutside(false);
        simplexDupDialog.setContentView(simplexDupDialogView);
        simplexDupDialog.show();
        Window window = simplexDupDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * The "hide" checkbox is reset to unchecked each time the dialog opens. OK passes both the
     * dialog and the checkbox to GuideToggleListener, and there is no cancel button.
     */
    final void showGuideCopyDialog() {
        final Dialog guideCopyDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View guideCopyDialogView = inflater.inflate(R.layout.dialog_guide_copy_normal, null);
        final CheckBox cbHideCopy = (CheckBox)guideCopyDialogView.findViewById(R.id.cbHide);
        cbHideCopy.setChecked(false);
        Button guideCopyOk = (Button)guideCopyDialogView.findViewById(R.id.btnOk);
        guideCopyOk.setOnClickListener(new GuideToggleListener(ActivityJobHistoryParameterSetup.this, guideCopyDialog, cbHideCopy));
        guideCopyDialog.setCancelable(false);
        guideCopyDialog.setCanceledOnTouchOutside(false);
        guideCopyDialog.setContentView(guideCopyDialogView);
        guideCopyDialog.show();
        Window window = guideCopyDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Guide for the first side of an ID card. Its single OK button passes the dialog to
     * RefreshOptionsDialogListener.
     */
    final void showIdCardGuideDialog() {
        Dialog idCardGuideDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View idCardGuideDialogView = inflater.inflate(R.layout.dialog_guide_copy_id_card_side1_put, null);
        Button guideCopyOk = (Button)idCardGuideDialogView.findViewById(R.id.btnOk);
        guideCopyOk.setOnClickListener(new RefreshOptionsDialogListener(ActivityJobHistoryParameterSetup.this, idCardGuideDialog));
        idCardGuideDialog.setCancelable(false);
        idCardGuideDialog.setCanceledOnTouchOutside(false);
        idCardGuideDialog.setContentView(idCardGuideDialogView);
        idCardGuideDialog.show();
        Window window = idCardGuideDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Packs the current settings for the NFC touch-to-copy screen. It sets the touch name, mirrors
     * currentCopyParams into mixedCopyParams, maps the account, then fills CopySettings2 from the
     * mirrored slots and starts ActivityNfcTouchCopy. For an admin account it returns after the
     * mirroring, and no activity is started.
     */
    final void startNfcTouchCopy() {
        final Intent intentTouchToCopy = new Intent(ActivityJobHistoryParameterSetup.this, ActivityNfcTouchCopy.class);
        // TargetMission is set to 1 before any settings are read. The receiving activity gets it
        // together with the CopyParameters bundle added below.
        intentTouchToCopy.putExtra("TargetMission", 1);
        CopySettings2 tmpCopyParameters = new CopySettings2();
        // Unchanged settings keep the job name as the touch name
        if ((ActivityHelper.currentCopyParams[1] == ActivityHelper.currentCopyParams[16]) && (ActivityHelper.currentCopyParams[2] == ActivityHelper.currentCopyParams[17]) && (ActivityHelper.currentCopyParams[3] == ActivityHelper.currentCopyParams[18]) &&
                (ActivityHelper.currentCopyParams[4] == ActivityHelper.currentCopyParams[19]) &&(ActivityHelper.currentCopyParams[5] == ActivityHelper.currentCopyParams[20]) && (ActivityHelper.currentCopyParams[6] == ActivityHelper.currentCopyParams[21]) &&
                (ActivityHelper.currentCopyParams[7] == ActivityHelper.currentCopyParams[22]) &&(ActivityHelper.currentCopyParams[8] == ActivityHelper.currentCopyParams[23]) && (ActivityHelper.currentCopyParams[9] == ActivityHelper.currentCopyParams[24]) &&
                (ActivityHelper.currentCopyParams[10] == ActivityHelper.currentCopyParams[25]) && (ActivityHelper.currentCopyParams[11] == ActivityHelper.currentCopyParams[26])) {
            ActivityHelper.mixedCopyParams[30] = ActivityHelper.jobNameInit;
        } else {
            ActivityHelper.mixedCopyParams[30] = getResources().getString(R.string.str_title_msg_copy);
        } Log.e("ActJhParameterSetup", "TouchName=" + ActivityHelper.mixedCopyParams[30]);
        // Slots 0–15 are copied as they are. Slots 16–26 then take current values 1–11, so in the
        // mirrored array each setting equals its own compared value. Slots 27–29 take current
        // 12–14. For example, current[13]=5 lands in both mixed[13] and mixed[28].
        ActivityHelper.mixedCopyParams[0] = ActivityHelper.currentCopyParams[0];
        ActivityHelper.mixedCopyParams[1] = ActivityHelper.currentCopyParams[1];
        ActivityHelper.mixedCopyParams[2] = ActivityHelper.currentCopyParams[2];
        ActivityHelper.mixedCopyParams[3] = ActivityHelper.currentCopyParams[3];
        ActivityHelper.mixedCopyParams[4] = ActivityHelper.currentCopyParams[4];
        ActivityHelper.mixedCopyParams[5] = ActivityHelper.currentCopyParams[5];
        ActivityHelper.mixedCopyParams[6] = ActivityHelper.currentCopyParams[6];
        ActivityHelper.mixedCopyParams[7] = ActivityHelper.currentCopyParams[7];
        ActivityHelper.mixedCopyParams[8] = ActivityHelper.currentCopyParams[8];
        ActivityHelper.mixedCopyParams[9] = ActivityHelper.currentCopyParams[9];
        ActivityHelper.mixedCopyParams[10] = ActivityHelper.currentCopyParams[10];
        ActivityHelper.mixedCopyParams[11] = ActivityHelper.currentCopyParams[11];
        ActivityHelper.mixedCopyParams[12] = ActivityHelper.currentCopyParams[12];
        ActivityHelper.mixedCopyParams[13] = ActivityHelper.currentCopyParams[13];
        ActivityHelper.mixedCopyParams[14] = ActivityHelper.currentCopyParams[14];
        ActivityHelper.mixedCopyParams[15] = ActivityHelper.currentCopyParams[15];
        ActivityHelper.mixedCopyParams[16] = ActivityHelper.currentCopyParams[1];
        ActivityHelper.mixedCopyParams[17] = ActivityHelper.currentCopyParams[2];
        ActivityHelper.mixedCopyParams[18] = ActivityHelper.currentCopyParams[3];
        ActivityHelper.mixedCopyParams[19] = ActivityHelper.currentCopyParams[4];
        ActivityHelper.mixedCopyParams[20] = ActivityHelper.currentCopyParams[5];
        ActivityHelper.mixedCopyParams[21] = ActivityHelper.currentCopyParams[6];
        ActivityHelper.mixedCopyParams[22] = ActivityHelper.currentCopyParams[7];
        ActivityHelper.mixedCopyParams[23] = ActivityHelper.currentCopyParams[8];
        ActivityHelper.mixedCopyParams[24] = ActivityHelper.currentCopyParams[9];
        ActivityHelper.mixedCopyParams[25] = ActivityHelper.currentCopyParams[10];
        ActivityHelper.mixedCopyParams[26] = ActivityHelper.currentCopyParams[11];
        ActivityHelper.mixedCopyParams[27] = ActivityHelper.currentCopyParams[12];
        ActivityHelper.mixedCopyParams[28] = ActivityHelper.currentCopyParams[13];
        ActivityHelper.mixedCopyParams[29] = ActivityHelper.currentCopyParams[14];
        Log.e("ActJhParameterSetup", "varAppAccountMode=" + ActivityHelper.appAccountMode);
        Log.e("ActJhParameterSetup", "varAppAccountInfo=" + ActivityHelper.appAccountInfo);
        // appAccountInfo is compared with UserType ordinals. NONE and SINGLE set the account type,
        // ADMIN returns here, and any other value is treated as a multi-account user with a slot.
        if (ActivityHelper.appAccountInfo == UserType.NONE.ordinal()) {
            tmpCopyParameters.accountType = AccountType.NO_ACCOUNT;
        } else if (ActivityHelper.appAccountInfo == UserType.SINGLE.ordinal()) {
            tmpCopyParameters.accountType = AccountType.SINGLE_ACCOUNT;
        } else if (ActivityHelper.appAccountInfo == UserType.ADMIN.ordinal()) {
            return;
        } else {
            tmpCopyParameters.accountType = AccountType.MULTI_ACCOUNT;
            // loginUserCode is read as a 1-based decimal string, so "3" selects
            // AccountSlot.values()[2]. A non-numeric code throws NumberFormatException, and "0" or
            // a code above the slot count throws ArrayIndexOutOfBoundsException.
            tmpCopyParameters.accountSlot = AccountSlot.values()[Integer.parseInt(ActivityHelper.loginUserCode) - 1];
        }
        // sortEnabled is true only for copy mode 5. The slot is read through String.valueOf and
        // parseInt because mixedCopyParams holds Objects.
        if (Integer.parseInt(String.valueOf(ActivityHelper.mixedCopyParams[0])) == 5) {
            tmpCopyParameters.sortEnabled = true;
        } else {
            tmpCopyParameters.sortEnabled = false;
        }
        // Each cast assumes the slot holds a boxed Integer, which the int copies above produce.
        // Each enum field uses the stored number as an ordinal, so a value past the enum's size
        // throws.
        tmpCopyParameters.copyCount = ((Integer)ActivityHelper.mixedCopyParams[1]).intValue();
        tmpCopyParameters.feedMode = FeedMode.values()[((Integer)ActivityHelper.mixedCopyParams[2]).intValue()];
        tmpCopyParameters.multipleUp = MultipleUp.values()[((Integer)ActivityHelper.mixedCopyParams[3]).intValue()];
        tmpCopyParameters.printSchedule = PrintSchedule.values()[((Integer) ActivityHelper.mixedCopyParams[4]).intValue()];
        // Density is set before the original type because the toner-save density overrides it. In
        // that case slot 5 is not read, and the original type becomes ORIGINAL_TYPE_TONER_SAVE.
        tmpCopyParameters.density = Density.values()[((Integer) ActivityHelper.mixedCopyParams[6]).intValue()];
        if (tmpCopyParameters.density == Density.DENSITY_TONER_SAVE) {
            tmpCopyParameters.originalType = OriginalType.ORIGINAL_TYPE_TONER_SAVE;
        } else {
            tmpCopyParameters.originalType = OriginalType.values()[((Integer) ActivityHelper.mixedCopyParams[5]).intValue()];
        }
        tmpCopyParameters.magnification = Magnification.values()[((Integer) ActivityHelper.mixedCopyParams[7]).intValue()];
        tmpCopyParameters.originalSize = MediaSize.values()[((Integer) ActivityHelper.mixedCopyParams[8]).intValue()];
        tmpCopyParameters.tray = TrayType.values()[((Integer) ActivityHelper.mixedCopyParams[9]).intValue()];
        tmpCopyParameters.paperSize = MediaSize.values()[((Integer) ActivityHelper.mixedCopyParams[10]).intValue()];
        tmpCopyParameters.copyQuantity = ((Integer) ActivityHelper.mixedCopyParams[11]).intValue();
        // paperClass is assigned on the class, not on tmpCopyParameters. Java serialization skips
        // static fields, so this value is not inside the serialized object put into the bundle.
        CopySettings2.paperClass = PaperClass.values()[((Integer) ActivityHelper.mixedCopyParams[12]).intValue()];
        final Bundle mixedCopyParameters = new Bundle();
        // The receiver reads the settings under the key "CopyParameters". Renaming it here breaks
        // that lookup.
        mixedCopyParameters.putSerializable("CopyParameters", tmpCopyParameters);
        intentTouchToCopy.putExtras(mixedCopyParameters);
        startActivity(intentTouchToCopy);
    }

    /**
     * Full n-up choice, opened from the ten-row table. It preselects the child at slot 3 and
     * passes the group to ParameterSetupMultipleUpListener on OK.
     */
    public void showMultipleUpDialog() {
        Dialog multipleUpDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View multipleUpDialogView = inflater.inflate(R.layout.dialog_parameter03_setup_multiple_up, null);
        final RadioGroup multipleUpDialogGroup = (RadioGroup)multipleUpDialogView.findViewById(R.id.rgMultipleUp);
        ((RadioButton)multipleUpDialogGroup.getChildAt(ActivityHelper.currentCopyParams[3])).setChecked(true);
        Button multipleUpCancel = (Button)multipleUpDialogView.findViewById(R.id.btnCancel);
        multipleUpCancel.setOnClickListener(new ParameterSetupCancelListener1(ActivityJobHistoryParameterSetup.this, multipleUpDialog));
        Button multipleUpOk = (Button)multipleUpDialogView.findViewById(R.id.btnOk);
        multipleUpOk.setOnClickListener(new ParameterSetupMultipleUpListener(ActivityJobHistoryParameterSetup.this, multipleUpDialog, multipleUpDialogGroup));
        multipleUpDialog.setCancelable(false);
        multipleUpDialog.setCanceledOnTouchOutside(false);
        multipleUpDialog.setContentView(multipleUpDialogView);
        multipleUpDialog.show();
        Window window = multipleUpDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Reduced n-up choice with its own layout and group id, opened from the mode-4 table. The
     * child order in that layout still has to match the slot 3 value used for preselection.
     */
    public void showMultipleUpPartDialog() {
        Dialog multipleUpPartDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View multipleUpPartDialogView = inflater.inflate(R.layout.dialog_parameter03_setup_multiple_up_part, null);
        final RadioGroup multipleUpPartDialogGroup = (RadioGroup)multipleUpPartDialogView.findViewById(R.id.rgMultipleUpPart);
        ((RadioButton)multipleUpPartDialogGroup.getChildAt(ActivityHelper.currentCopyParams[3])).setChecked(true);
        Button multipleUpPartCancel = (Button)multipleUpPartDialogView.findViewById(R.id.btnCancel);
        multipleUpPartCancel.setOnClickListener(new ParameterSetupCancelListener2(ActivityJobHistoryParameterSetup.this, multipleUpPartDialog));
        Button multipleUpPartOk = (Button)multipleUpPartDialogView.findViewById(R.id.btnOk);
        multipleUpPartOk.setOnClickListener(new ParameterSetupRadioListener3(ActivityJobHistoryParameterSetup.this, multipleUpPartDialog, multipleUpPartDialogGroup));
        multipleUpPartDialog.setCancelable(false);
        multipleUpPartDialog.setCanceledOnTouchOutside(false);
        multipleUpPartDialog.setContentView(multipleUpPartDialogView);
        multipleUpPartDialog.show();
        Window window = multipleUpPartDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Sort choice preselected from slot 4. Cancel uses ParameterSetupCancelListener3 and OK uses
     * ParameterSetupRadioListener4.
     */
    public void showPagingSortDialog() {
        Dialog pagingSortDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View pagingSortDialogView = inflater.inflate(R.layout.dialog_parameter04_setup_paging_sort, null);
        final RadioGroup pagingSortDialogGroup = (RadioGroup)pagingSortDialogView.findViewById(R.id.rgPagingSort);
        ((RadioButton)pagingSortDialogGroup.getChildAt(ActivityHelper.currentCopyParams[4])).setChecked(true);
        Button pagingSortCancel = (Button)pagingSortDialogView.findViewById(R.id.btnCancel);
        pagingSortCancel.setOnClickListener(new ParameterSetupCancelListener3(ActivityJobHistoryParameterSetup.this, pagingSortDialog));
        Button pagingSortOk = (Button)pagingSortDialogView.findViewById(R.id.btnOk);
        pagingSortOk.setOnClickListener(new ParameterSetupRadioListener4(ActivityJobHistoryParameterSetup.this, pagingSortDialog, pagingSortDialogGroup));
        pagingSortDialog.setCancelable(false);
        pagingSortDialog.setCanceledOnTouchOutside(false);
        pagingSortDialog.setContentView(pagingSortDialogView);
        pagingSortDialog.show();
        Window window = pagingSortDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Text/image choice preselected from slot 5 and confirmed through
     * ParameterSetupRadioListener5.
     */
    public void showTextImagesDialog() {
        Dialog textImagesDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View textImagesDialogView = inflater.inflate(R.layout.dialog_parameter05_setup_text_images, null);
        final RadioGroup textImagesDialogGroup = (RadioGroup)textImagesDialogView.findViewById(R.id.rgTextImages);
        ((RadioButton)textImagesDialogGroup.getChildAt(ActivityHelper.currentCopyParams[5])).setChecked(true);
        Button textImagesCancel = (Button)textImagesDialogView.findViewById(R.id.btnCancel);
        textImagesCancel.setOnClickListener(new ParameterSetupCancelListener4(ActivityJobHistoryParameterSetup.this, textImagesDialog));
        Button textImagesOk = (Button)textImagesDialogView.findViewById(R.id.btnOk);
        textImagesOk.setOnClickListener(new ParameterSetupRadioListener5(ActivityJobHistoryParameterSetup.this, textImagesDialog, textImagesDialogGroup));
        textImagesDialog.setCancelable(false);
        textImagesDialog.setCanceledOnTouchOutside(false);
        textImagesDialog.setContentView(textImagesDialogView);
        textImagesDialog.show();
        Window window = textImagesDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Toner choice preselected from slot 6, used by every table except the mode-5 one.
     */
    public void showTonerLevelDialog() {
        Dialog tonerLevelDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View tonerLevelDialogView = inflater.inflate(R.layout.dialog_parameter06_setup_toner_level, null);
        final RadioGroup tonerLevelDialogGroup = (RadioGroup)tonerLevelDialogView.findViewById(R.id.rgTonerLevel);
        ((RadioButton)tonerLevelDialogGroup.getChildAt(ActivityHelper.currentCopyParams[6])).setChecked(true);
        Button tonerLevelCancel = (Button)tonerLevelDialogView.findViewById(R.id.btnCancel);
        tonerLevelCancel.setOnClickListener(new ParameterSetupCancelListener5(ActivityJobHistoryParameterSetup.this, tonerLevelDialog));
        Button tonerLevelOk = (Button)tonerLevelDialogView.findViewById(R.id.btnOk);
        tonerLevelOk.setOnClickListener(new ParameterSetupRadioListener6(ActivityJobHistoryParameterSetup.this, tonerLevelDialog, tonerLevelDialogGroup));
        tonerLevelDialog.setCancelable(false);
        tonerLevelDialog.setCanceledOnTouchOutside(false);
        tonerLevelDialog.setContentView(tonerLevelDialogView);
        tonerLevelDialog.show();
        Window window = tonerLevelDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Partial toner choice for the mode-5 table. Its layout has its own group, and OK goes to
     * ParameterSetupRadioListener6Second, so it is handled apart from the full toner dialog.
     */
    public void showTonerLevelPartDialog() {
        Dialog tonerLevelPartDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View tonerLevelPartDialogView = inflater.inflate(R.layout.dialog_parameter06_setup_toner_level_part, null);
        final RadioGroup tonerLevelPartDialogGroup = (RadioGroup)tonerLevelPartDialogView.findViewById(R.id.rgTonerLevelPart);
        ((RadioButton)tonerLevelPartDialogGroup.getChildAt(ActivityHelper.currentCopyParams[6])).setChecked(true);
        Button tonerLevelPartCancel = (Button)tonerLevelPartDialogView.findViewById(R.id.btnCancel);
        tonerLevelPartCancel.setOnClickListener(new ParameterSetupCancelListener6(ActivityJobHistoryParameterSetup.this, tonerLevelPartDialog));
        Button tonerLevelPartOk = (Button)tonerLevelPartDialogView.findViewById(R.id.btnOk);
        tonerLevelPartOk.setOnClickListener(new ParameterSetupRadioListener6Second(ActivityJobHistoryParameterSetup.this, tonerLevelPartDialog, tonerLevelPartDialogGroup));
        tonerLevelPartDialog.setCancelable(false);
        tonerLevelPartDialog.setCanceledOnTouchOutside(false);
        tonerLevelPartDialog.setContentView(tonerLevelPartDialogView);
        tonerLevelPartDialog.show();
        Window window = tonerLevelPartDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Zoom choice preselected from slot 7. With 2-up or 4-up the other options are disabled, so
     * only child 1 stays selectable. The preselected child may still appear checked while
     * disabled.
     */
    public void showZoomRatingDialog() {
        final Dialog zoomRatingDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View zoomRatingDialogView = inflater.inflate(R.layout.dialog_parameter07_setup_zoom_rating_linkage, null);
        final RadioGroup zoomRatingDialogGroup = (RadioGroup)zoomRatingDialogView.findViewById(R.id.rgZoomRatingLinkage);
        ((RadioButton)zoomRatingDialogGroup.getChildAt(ActivityHelper.currentCopyParams[7])).setChecked(true);
        // Disabled options are drawn in black at about 30% alpha (0x4D), and enabled ones in
        // opaque black. Child 1 is re-enabled after the loop, so it is the only usable choice
        // under n-up.
        if ((ActivityHelper.currentCopyParams[3] == MultipleUp.MULTIPLEUP_2UP.ordinal()) || (ActivityHelper.currentCopyParams[3] == MultipleUp.MULTIPLEUP_4UP.ordinal())) {
            for (int i = 0; i < zoomRatingDialogGroup.getChildCount(); i++) {
                ((RadioButton)zoomRatingDialogGroup.getChildAt(i)).setEnabled(false);
                ((RadioButton)zoomRatingDialogGroup.getChildAt(i)).setTextColor(0x4D000000);
            }
            ((RadioButton)zoomRatingDialogGroup.getChildAt(1)).setEnabled(true);
            ((RadioButton)zoomRatingDialogGroup.getChildAt(1)).setTextColor(0xFF000000);
        } else {
            // Without n-up every option is enabled. Right after this, child 2 gets its own click
            // listener, which runs when that option is tapped, separately from the OK button.
            for (int j = 0; j < zoomRatingDialogGroup.getChildCount(); j++) {
                ((RadioButton)zoomRatingDialogGroup.getChildAt(j)).setEnabled(true);
                ((RadioButton)zoomRatingDialogGroup.getChildAt(j)).setTextColor(0xFF000000);
            }
        }
        ((RadioButton)zoomRatingDialogGroup.getChildAt(2)).setOnClickListener(new ParameterSetupRefreshListener(ActivityJobHistoryParameterSetup.this));
        Button zoomRatingCancel = (Button)zoomRatingDialogView.findViewById(R.id.btnCancel);
        zoomRatingCancel.setOnClickListener(new ParameterSetupCancelListener7(ActivityJobHistoryParameterSetup.this, zoomRatingDialog));
        Button zoomRatingOk = (Button)zoomRatingDialogView.findViewById(R.id.btnOk);
        zoomRatingOk.setOnClickListener(new ParameterSetupRadioListener7(ActivityJobHistoryParameterSetup.this, zoomRatingDialog, zoomRatingDialogGroup));
        zoomRatingDialog.setCancelable(false);
        zoomRatingDialog.setCanceledOnTouchOutside(false);
        zoomRatingDialog.setContentView(zoomRatingDialogView);
        zoomRatingDialog.show();
        Window window = zoomRatingDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Numeric entry for the custom zoom percentage, prefilled from slot 11. It uses the same
     * caret-then-selectAll and delayed keyboard steps as the copy count entry, but its buttons
     * have the ids btnCancel2nd and btnOk2nd.
     */
    public void showZoomCustomDialog() {
        Dialog zoomCustomDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View zoomCustomDialogView = inflater.inflate(R.layout.dialog_parameter11_input_zoom_custom, null);
        final EditText editZoomCustom = (EditText)zoomCustomDialogView.findViewById(R.id.etZoomCustom);
        editZoomCustom.setText(Integer.toString(ActivityHelper.currentCopyParams[11]));
        editZoomCustom.setSelection(editZoomCustom.getText().length());
        editZoomCustom.setFocusable(true);
        editZoomCustom.setFocusableInTouchMode(true);
        editZoomCustom.requestFocus();
        editZoomCustom.selectAll();
        editZoomCustom.postDelayed(new ParameterSetupShowKeyboardTask(ActivityJobHistoryParameterSetup.this, editZoomCustom), 100);
        Button zoomCustomCancel = (Button)zoomCustomDialogView.findViewById(R.id.btnCancel2nd);
        zoomCustomCancel.setOnClickListener(new ParameterSetupCancelListener8(ActivityJobHistoryParameterSetup.this, zoomCustomDialog));
        Button zoomCustomOk = (Button)zoomCustomDialogView.findViewById(R.id.btnOk2nd);

        // OK passes the dialog and the field to ParameterSetupRatioListener. Nothing is parsed or
        // checked in this method.
        zoomCustomOk.setOnClickListener(new ParameterSetupRatioListener(ActivityJobHistoryParameterSetup.this, zoomCustomDialog, editZoomCustom));
        zoomCustomDialog.setCancelable(false);
        zoomCustomDialog.setCanceledOnTouchOutside(false);
        zoomCustomDialog.setContentView(zoomCustomDialogView);
        zoomCustomDialog.show();
        Window window = zoomCustomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Error popup for the custom zoom entry. Its one button passes the dialog to
     * ParameterSetupDismissRefreshListener, and the popup cannot be cancelled by other means.
     */
    public void showWrongZoomCustomDialog() {
        Dialog wrongZoomCustomDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View wrongZoomCustomDialogView = inflater.inflate(R.layout.dialog_parameter11_wrong_zoom_custom, null);
        Button wrongZoomCustomOk = (Button)wrongZoomCustomDialogView.findViewById(R.id.btnClose);
        wrongZoomCustomOk.setOnClickListener(new ParameterSetupDismissRefreshListener(ActivityJobHistoryParameterSetup.this, wrongZoomCustomDialog));
        wrongZoomCustomDialog.setCancelable(false);
        wrongZoomCustomDialog.setCanceledOnTouchOutside(false);
        wrongZoomCustomDialog.setContentView(wrongZoomCustomDialogView);
        wrongZoomCustomDialog.show();
        Window window = wrongZoomCustomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Original size choice preselected from slot 8. The checked button is handed to MyScrollView,
     * and each child's enabled state comes from ActivityHelper.guideFlags.
     */
    public void showPlatenSizeDialog() {
        Dialog platenSizeDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View platenSizeDialogView = inflater.inflate(R.layout.dialog_parameter08_setup_platen_size, null);
        final RadioGroup platenSizeDialogGroup = (RadioGroup)platenSizeDialogView.findViewById(R.id.rgPlatenSize);
        RadioButton rbCurrentSize = (RadioButton)platenSizeDialogGroup.getChildAt(ActivityHelper.currentCopyParams[8]);
        rbCurrentSize.setChecked(true);
        MyScrollView svPlatenSize = (MyScrollView)platenSizeDialogView.findViewById(R.id.svPlatenSize);
        svPlatenSize.setRadioButton(rbCurrentSize);
        svPlatenSize.setVerticalScrollBarEnabled(false);
        // Child i follows guideFlags[i]. The group must therefore have at least as many children
        // as guideFlags has entries, or getChildAt returns null and the call on it throws.
        // Children beyond that length keep their layout defaults.
        for (int i = 0; i < ActivityHelper.guideFlags.length; i++) {
            RadioButton rbCheckedSize = (RadioButton)platenSizeDialogGroup.getChildAt(i);
            if (ActivityHelper.guideFlags[i]) {
                rbCheckedSize.setEnabled(true);
                rbCheckedSize.setTextColor(0xFF000000);
            } else {
                rbCheckedSize.setEnabled(false);
                rbCheckedSize.setTextColor(0x4D000000);
            }
        }
        Button platenSizeCancel = (Button)platenSizeDialogView.findViewById(R.id.btnCancel);
        platenSizeCancel.setOnClickListener(new ParameterSetupCancelListener9(ActivityJobHistoryParameterSetup.this, platenSizeDialog));
        Button platenSizeOk = (Button)platenSizeDialogView.findViewById(R.id.btnOk);
        platenSizeOk.setOnClickListener(new ParameterSetupRadioListener8(ActivityJobHistoryParameterSetup.this, platenSizeDialog, platenSizeDialogGroup));
        platenSizeDialog.setCancelable(false);
        platenSizeDialog.setCanceledOnTouchOutside(false);
        platenSizeDialog.setContentView(platenSizeDialogView);
        platenSizeDialog.show();
        Window window = platenSizeDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * ID-card original size with two choices. Only MEDIACODE_SINGLE_ID_CARD in slot 8 checks child
     * 0; any other stored size, including non-ID-card sizes, checks child 1.
     */
    public void showPlatenSizeIdCardDialog() {
        Dialog idCardDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View idCardDialogView = inflater.inflate(R.layout.dialog_parameter08_setup_platen_size_id_card, null); 
        final RadioGroup idCardGroup = (RadioGroup)idCardDialogView.findViewById(R.id.rgPlatenSizeIdCard);
        if (ActivityHelper.currentCopyParams[8] == MediaSize.MEDIACODE_SINGLE_ID_CARD.ordinal()) {
            ((RadioButton)idCardGroup.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton)idCardGroup.getChildAt(1)).setChecked(true);
        }
        Button platenSizeIdCardCancel = (Button)idCardDialogView.findViewById(R.id.btnCancel);
        platenSizeIdCardCancel.setOnClickListener(new ParameterSetupCancelListener10(ActivityJobHistoryParameterSetup.this, idCardDialog));
        Button platenSizeIdCardOk = (Button)idCardDialogView.findViewById(R.id.btnOk);
        platenSizeIdCardOk.setOnClickListener(new ParameterSetupIdCardListener(ActivityJobHistoryParameterSetup.this, idCardDialog, idCardGroup));
        idCardDialog.setCancelable(false);
        idCardDialog.setCanceledOnTouchOutside(false);
        idCardDialog.setContentView(idCardDialogView);
        idCardDialog.show();
        Window window = idCardDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Tray choice preselected from slot 9. With 2-up or 4-up, child 2 is disabled and greyed;
     * otherwise it is enabled again.
     */
    public void showSelectTrayDialog() {
        final Dialog selectTrayDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View selectTrayDialogView = inflater.inflate(R.layout.dialog_parameter09_setup_select_tray_linkage, null);  
        final RadioGroup selectTrayDialogGroup = (RadioGroup)selectTrayDialogView.findViewById(R.id.rgSelectTrayLinkage);
        ((RadioButton)selectTrayDialogGroup.getChildAt(ActivityHelper.currentCopyParams[9])).setChecked(true);
        if ((ActivityHelper.currentCopyParams[3] == MultipleUp.MULTIPLEUP_2UP.ordinal()) || (ActivityHelper.currentCopyParams[3] == MultipleUp.MULTIPLEUP_4UP.ordinal())) {
            ((RadioButton)selectTrayDialogGroup.getChildAt(2)).setEnabled(false);
            ((RadioButton)selectTrayDialogGroup.getChildAt(2)).setTextColor(0x4D000000);
        } else {
            ((RadioButton)selectTrayDialogGroup.getChildAt(2)).setEnabled(true);
            ((RadioButton)selectTrayDialogGroup.getChildAt(2)).setTextColor(0xFF000000);
        }  Button selectTrayCancel = (Button)selectTrayDialogView.findViewById(R.id.btnCancel);
        selectTrayCancel.setOnClickListener(new ParameterSetupCancelListener11(ActivityJobHistoryParameterSetup.this, selectTrayDialog));
        Button selectTrayOk = (Button)selectTrayDialogView.findViewById(R.id.btnOk);
        selectTrayOk.setOnClickListener(new SupplyTrayDialogListener(ActivityJobHistoryParameterSetup.this, selectTrayDialog, selectTrayDialogGroup));
        selectTrayDialog.setCancelable(false);
        selectTrayDialog.setCanceledOnTouchOutside(false);
        selectTrayDialog.setContentView(selectTrayDialogView);
        selectTrayDialog.show();
        Window window = selectTrayDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * ID-card tray choice. It preselects the child at slot 9 directly, so slot 9 must be a valid
     * position in this smaller layout as well.
     */
    public void showSelectTrayIdCardDialog() {
        Dialog selectTrayIdCardDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View selectTrayIdCardDialogView = inflater.inflate(R.layout.dialog_parameter09_setup_select_tray_id_card, null);
        final RadioGroup selectTrayIdCardGroup = (RadioGroup)selectTrayIdCardDialogView.findViewById(R.id.rgSelectTrayIdCard);
        ((RadioButton)selectTrayIdCardGroup.getChildAt(ActivityHelper.currentCopyParams[9])).setChecked(true);
        Button selectTrayIdCardCancel = (Button)selectTrayIdCardDialogView.findViewById(R.id.btnCancel);
        selectTrayIdCardCancel.setOnClickListener(new DismissDialogListener(ActivityJobHistoryParameterSetup.this, selectTrayIdCardDialog));
        Button selectTrayIdCardOk = (Button)selectTrayIdCardDialogView.findViewById(R.id.btnOk);
        selectTrayIdCardOk.setOnClickListener(new SupplyTrayConfirmListener(ActivityJobHistoryParameterSetup.this, selectTrayIdCardDialog, selectTrayIdCardGroup));
        selectTrayIdCardDialog.setCancelable(false);
        selectTrayIdCardDialog.setCanceledOnTouchOutside(false);
        selectTrayIdCardDialog.setContentView(selectTrayIdCardDialogView);
        selectTrayIdCardDialog.show();
        Window window = selectTrayIdCardDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Supply paper size choice preselected from slot 10. It follows the same guideFlags enabling
     * as the platen dialog, so the same child-count rule applies.
     */
    public void showSupplySizeDialog() {
        Dialog supplySizeDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View supplySizeDialogView = inflater.inflate(R.layout.dialog_parameter10_setup_supply_size, null);
        final RadioGroup supplySizeDialogGroup = (RadioGroup)supplySizeDialogView.findViewById(R.id.rgSupplySize);
        RadioButton rbCurrentSize = (RadioButton)supplySizeDialogGroup.getChildAt(ActivityHelper.currentCopyParams[10]);
        rbCurrentSize.setChecked(true);
        MyScrollView svSupplySize = (MyScrollView)supplySizeDialogView.findViewById(R.id.svSupplySize);
        svSupplySize.setRadioButton(rbCurrentSize);
        svSupplySize.setVerticalScrollBarEnabled(false);
        for (int i = 0; i < ActivityHelper.guideFlags.length; i++) {
            RadioButton rbCheckedSize = (RadioButton)supplySizeDialogGroup.getChildAt(i);
            if (ActivityHelper.guideFlags[i]) {
                rbCheckedSize.setEnabled(true);
                rbCheckedSize.setTextColor(0xFF000000);
            } else {
                rbCheckedSize.setEnabled(false);
                rbCheckedSize.setTextColor(0x4D000000);
            }
        }
        Button supplySizeCancel = (Button)supplySizeDialogView.findViewById(R.id.btnCancel);
        supplySizeCancel.setOnClickListener(new ClosePopupListener(ActivityJobHistoryParameterSetup.this, supplySizeDialog));
        Button supplySizeOk = (Button)supplySizeDialogView.findViewById(R.id.btnOk);
        supplySizeOk.setOnClickListener(new SupplyPaperSizeDialogListener(ActivityJobHistoryParameterSetup.this, supplySizeDialog, supplySizeDialogGroup));
        supplySizeDialog.setCancelable(false);
        supplySizeDialog.setCanceledOnTouchOutside(false);
        supplySizeDialog.setContentView(supplySizeDialogView);
        supplySizeDialog.show();
        Window window = supplySizeDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Name entry for saving the settings as a favourite. It is prefilled with the copy title
     * string and fully selected. OK passes the dialog and the field to FavouriteSaveListener2.
     */
    public void showFavouriteCreateDialog() {
        Dialog favouriteCreateDialog = new Dialog(ActivityJobHistoryParameterSetup.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityJobHistoryParameterSetup.this);
        View favouriteCreateDialogView = inflater.inflate(R.layout.dialog_favourite_create, null);
        final EditText editFavouriteName = (EditText)favouriteCreateDialogView.findViewById(R.id.etFavouriteName);
        editFavouriteName.setText(getResources().getString(R.string.str_title_msg_copy));
        editFavouriteName.setSelection(editFavouriteName.getText().length());
        editFavouriteName.setFocusable(true);
        editFavouriteName.setFocusableInTouchMode(true);
        editFavouriteName.requestFocus();
        editFavouriteName.selectAll();
        editFavouriteName.postDelayed(new ShowKeyboardTask3(ActivityJobHistoryParameterSetup.this, editFavouriteName), 100);
        Button favouriteCreateCancel = (Button)favouriteCreateDialogView.findViewById(R.id.btnCancel);
        favouriteCreateCancel.setOnClickListener(new CloseDialogListener(ActivityJobHistoryParameterSetup.this, favouriteCreateDialog));
        Button favouriteCreateOk = (Button)favouriteCreateDialogView.findViewById(R.id.btnOk);
        favouriteCreateOk.setOnClickListener(new FavouriteSaveListener2(ActivityJobHistoryParameterSetup.this, favouriteCreateDialog, editFavouriteName));
        favouriteCreateDialog.setCancelable(false);
        favouriteCreateDialog.setCanceledOnTouchOutside(false);
        favouriteCreateDialog.setContentView(favouriteCreateDialogView);
        favouriteCreateDialog.show();
        Window window = favouriteCreateDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActJhParameterSetup", "+onCreate+");
        // requestWindowFeature has to come before setContentView, and setFeatureInt after it.
        // Android rejects a feature request made once content is set, and the custom title layout
        // is applied only after that.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_job_history_parameter_setup);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_ps);
        // Registers this activity with the application object. The lists and listeners are built
        // in onStart, not here.
        MyApplication.getInstance().registerActivity(this);
        // Created once per activity instance. The lifecycle methods below toggle its dispatch.
        lifecycleHelper = new NfcManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActJhParameterSetup", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("ActJhParameterSetup", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch is turned off as soon as the activity leaves the foreground, which pairs with
        // the enable call in onResume.
        lifecycleHelper.disableDispatch();
        Log.e("ActJhParameterSetup", "-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActJhParameterSetup", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.enableDispatch();
        Log.e("ActJhParameterSetup", "+onResume+++");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("ActJhParameterSetup", "+onStart++");
        // The crash handler is initialised again on every start, not just once in onCreate.
        CrashHandler.getInstance().init(this);
        // ensureLoaded runs first because the lines below read syncCheckPrefs and dataInitFlag
        // from ActivityHelper.
        ActivityHelper.ensureLoaded(this);
        // The post-sync handling runs only when the stored flag is true and the data-init flag is
        // still false. The preference defaults to false when absent.
        if (ActivityHelper.syncCheckPrefs.getBoolean("keyFlagAfterSyncCheck", false)) {
            if (!ActivityHelper.dataInitFlag) {
                AlertHelper.handleAfterSyncCheck(ActivityJobHistoryParameterSetup.this);
            }
        } titleButton = (Button)findViewById(R.id.btnTitlePs);
        // This bare job name is a provisional title. buildParameterList overwrites it with the
        // count suffix when rows differ.
        titleButton.setText(ActivityHelper.jobNameInit);
        titleButton.setOnClickListener(new ParameterSetupBackListener(ActivityJobHistoryParameterSetup.this));
        parameterList = (ListView)findViewById(R.id.lvParameterSetup);
        // Runs on every onStart, so coming back from another screen rebuilds the rows and title
        // from the current array. titleButton must already be assigned at this point.
        parameterItems = buildParameterList();
        adapter = new ParameterListAdapter2(ActivityJobHistoryParameterSetup.this, ActivityJobHistoryParameterSetup.this);
        parameterList.setAdapter(adapter);
        favouriteButton = (Button)findViewById(R.id.btnFavouriteCreate);
        copyButton = (Button)findViewById(R.id.btnCopyExecute);
        // With a qcCount of 9 only the text colour is greyed. The click listener below is attached
        // in either case.
        if (ActivityHelper.qcCount == 9) {
            favouriteButton.setTextColor(0x4D000000);
        }  parameterList.setOnItemClickListener(new ParameterSetupItemListener(ActivityJobHistoryParameterSetup.this));
        favouriteButton.setOnClickListener(new ParameterSetupFavouriteListener(ActivityJobHistoryParameterSetup.this));
        copyButton.setOnClickListener(new CopyStartListener(ActivityJobHistoryParameterSetup.this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActJhParameterSetup", "-onStop--");
    }
}
