/*
 * Lets the user review and edit the settings of a copy job, save changed values back to a stored
 * slot, and hand the job to ActivityNfcTouchCopy. All settings live in the static array
 * ActivityHelper.defaultCopyParams: index 0 is the copy type, indices 1 to 11 hold the current
 * values, and indices 16 to 26 hold the baselines they are compared against. On every onStart,
 * buildParameterList turns that array into the list rows, marks each shown row whose value differs
 * from its baseline, and puts the number of marks in the title. Each showXxxDialog method opens a
 * modal dialog pre-set from the same array, and its buttons are wired to listener objects built
 * with this activity. Leaving with the back key runs saveModifiedParameters before the screen
 * closes; launchNfcTouchCopy copies the array into ActivityHelper.mixedCopyParams and sends a
 * CopySettings2 to the next screen.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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
 * Screen state lives mostly in ActivityHelper's static arrays; the fields below hold only views,
 * the row list, its adapter and the NFC helper, and all views are looked up again in each onStart.
 */
public class ActivityCopyPrepareParameterSetup extends Activity {

    private ListView parameterListView;
    /**
     * Title button whose text buildParameterList rewrites with the slot name and change count, so
     * it must be bound before that method runs.
     */
    private Button titleButton;
    /**
     * Rows for the list view, rebuilt by buildParameterList on each onStart; each row is a HashMap
     * with the keys paraImg, paraTag, paraOpt and paraSig.
     */
    List parameterList;
    ParameterListAdapter parameterListAdapter;
    private Button favouriteCreateButton;
    private Button copyExecuteButton;
    private Button defaultButton;
    /**
     * Created in onCreate; its dispatch is switched on in onResume and off in onPause, so it only
     * acts while the screen is in the foreground.
     */
    private NfcManager screenLifecycleHelper;

    // 種別・片両面・集約・倍率から表示用イメージのインデックスを求める
    private int getImageIndex(int paramA, int paramB, int paramC, int paramD, int paramE) {
        // The result is an IndexLayoutType ordinal, not the enum, because it is stored in the int
        // array defaultCopyParams at index 13.
        int tmpReturn;
        // Type 5 overrides every other input: feed mode, multiple-up and magnification are
        // ignored, and the ID card image is returned.
        if (paramA == 5) {
            tmpReturn = IndexLayoutType.INDEX_IDCARD.ordinal();
        } else if (paramC == MultipleUp.MULTIPLEUP_4UP.ordinal()) {
            if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                tmpReturn = IndexLayoutType.INDEX_DUP_4UP.ordinal();
            } else {
                tmpReturn = IndexLayoutType.INDEX_SIMP_4UP.ordinal();
            }
        } else {
            if (paramC == MultipleUp.MULTIPLEUP_2UP.ordinal()) {
                if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                    tmpReturn = IndexLayoutType.INDEX_DUP_2UP.ordinal();
                } else {
                    tmpReturn = IndexLayoutType.INDEX_SIMP_2UP.ordinal();
                }
            } else {
                // Only 1-up (anything that is neither 2-up nor 4-up) reaches the magnification
                // branches, which decide between the plain, narrow, expand, A3-to-A4 and A4-to-A3
                // images.
                if (paramD == Magnification.MAGNIFICATION_100.ordinal()) {
                    if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                        tmpReturn = IndexLayoutType.INDEX_DUP_1UP.ordinal();
                    } else {
                        tmpReturn = IndexLayoutType.INDEX_SIMP_1UP.ordinal();
                    }
                } else if (paramD == Magnification.MAGNIFICATION_CUSTOM.ordinal()) {
                    // For a custom magnification, the percent in paramE decides the image. With
                    // feed FEED_DUP_DUP, 1-up and CUSTOM, a percent of 75 gives
                    // INDEX_DUP_1UP_NARROW and 150 gives INDEX_DUP_1UP_EXPAND.
                    if (paramE < 100) {
                        if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                            tmpReturn = IndexLayoutType.INDEX_DUP_1UP_NARROW.ordinal();
                        } else {
                            tmpReturn = IndexLayoutType.INDEX_SIMP_1UP_NARROW.ordinal();
                        }
                    } else if (paramE > 100) {
                        if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                            tmpReturn = IndexLayoutType.INDEX_DUP_1UP_EXPAND.ordinal();
                        } else {
                            tmpReturn = IndexLayoutType.INDEX_SIMP_1UP_EXPAND.ordinal();
                        }
                    } else {
                        // A custom percent of exactly 100 is treated the same as MAGNIFICATION_100
                        // and falls back to the plain 1-up image.
                        if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                            tmpReturn = IndexLayoutType.INDEX_DUP_1UP.ordinal();
                        } else {
                            tmpReturn = IndexLayoutType.INDEX_SIMP_1UP.ordinal();
                        }
                    }
                } else if (paramD == Magnification.MAGNIFICATION_50.ordinal()) {
                    // The fixed 50 percent setting shares the narrow images with custom values
                    // below 100, and 200 percent further down shares the expand images with custom
                    // values above 100.
                    if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                        tmpReturn = IndexLayoutType.INDEX_DUP_1UP_NARROW.ordinal();
                    } else {
                        tmpReturn = IndexLayoutType.INDEX_SIMP_1UP_NARROW.ordinal();
                    }
                } else if (paramD == Magnification.MAGNIFICATION_A3TOA4.ordinal()) {
                    if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                        tmpReturn = IndexLayoutType.INDEX_DUP_1UP_A3TOA4.ordinal();
                    } else {
                        tmpReturn = IndexLayoutType.INDEX_SIMP_1UP_A3TOA4.ordinal();
                    }
                } else if (paramD == Magnification.MAGNIFICATION_A4TOA3.ordinal()) {
                    if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                        tmpReturn = IndexLayoutType.INDEX_DUP_1UP_A4TOA3.ordinal();
                    } else {
                        tmpReturn = IndexLayoutType.INDEX_SIMP_1UP_A4TOA3.ordinal();
                    }
                } else if (paramD == Magnification.MAGNIFICATION_200.ordinal()) {
                    if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                        tmpReturn = IndexLayoutType.INDEX_DUP_1UP_EXPAND.ordinal();
                    } else {
                        tmpReturn = IndexLayoutType.INDEX_SIMP_1UP_EXPAND.ordinal();
                    }
                } else {
                    // Any magnification ordinal not listed above falls back to the plain 1-up
                    // image, so every path assigns tmpReturn before the return.
                    if (paramB == FeedMode.FEED_SIMP_DUP.ordinal() || paramB == FeedMode.FEED_DUP_DUP.ordinal()) {
                        tmpReturn = IndexLayoutType.INDEX_DUP_1UP.ordinal();
                    } else {
                        tmpReturn = IndexLayoutType.INDEX_SIMP_1UP.ordinal();
                    }
                }
            }
        }
        return tmpReturn;
    }

    /**
     * Maps a list position to its dialog. The ten cases follow the order of the rows
     * buildParameterList produces for type 1, the only type that shows all ten rows. A position
     * outside 0 to 9 opens nothing.
     */
    void showItemDialog(int i){
        switch (i) {
            case 0:// 部数
                showCopyingQtyDialog();
                break;
            case 1:// 片両面設定
                showSimplexDupDialog();
                break;
            case 2:// 集約機能
                showMultipleUpDialog();
                break;
            case 3:// ページング／ソート設定
                showPagingSortDialog();
                break;
            case 4:// 文書種類
                showTextImagesDialog();
                break;
            case 5:// 濃度の調整
                showTonerLevelDialog();
                break;
            case 6:// 倍率
                showZoomRatingDialog();
                break;
            case 7:// 原稿サイズ
                showPlatenSizeDialog();
                break;
            case 8:// 給紙段選択
                showSelectTrayDialog();
                break;
            case 9:// 給紙サイズ
                showSupplySizeDialog();
                break;
        }
    }

    /**
     * Looks for an exact, case-sensitive match among qcNames[1] to qcNames[qcCount]; index 0 is
     * never checked. Returns false when qcCount is 0. Name must be non-null, because equals is
     * called on it.
     */
    boolean isSlotName(String Name){
        boolean ret = false;
        for (int i=1; i<=ActivityHelper.qcCount; i++){
            if (Name.equals(ActivityHelper.qcNames[i])){
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Six positions that line up with the rows built for types 2 and 3: quantity, simplex/duplex,
     * paging/sort, document type, density and tray. Those types have no multiple-up, zoom,
     * original-size or supply-size rows.
     */
    final void showItemDialogShort(int i){
        switch (i) {
            case 0:// 部数
                showCopyingQtyDialog();
                break;
            case 1:// 片両面設定
                showSimplexDupDialog();
                break;
            case 2:// ページング／ソート設定
                showPagingSortDialog();
                break;
            case 3:// 文書種類
                showTextImagesDialog();
                break;
            case 4:// 濃度の調整
                showTonerLevelDialog();
                break;
            case 5:// 給紙段選択
                showSelectTrayDialog();
                break;
        }
    }

    /**
     * Uses the same position-to-dialog mapping as showItemDialogShort, matching the same six-row
     * layout for types 2 and 3.
     */
    final void showItemDialogSimple(int i){
        switch (i) {
            case 0:// 部数
                showCopyingQtyDialog();
                break;
            case 1:// 片両面設定
                showSimplexDupDialog();
                break;
            case 2:// ページング／ソート設定
                showPagingSortDialog();
                break;
            case 3:// 文書種類
                showTextImagesDialog();
                break;
            case 4:// 濃度の調整
                showTonerLevelDialog();
                break;
            case 5:// 給紙段選択
                showSelectTrayDialog();
                break;
        }
    }

    /**
     * Nine positions that line up with the type 4 rows, which have no zoom row. The multiple-up
     * row opens showMultipleUpPartDialog instead of showMultipleUpDialog.
     */
    final void showItemDialogFull(int i){
        switch (i) {
            case 0:// 部数
                showCopyingQtyDialog();
                break;
            case 1:// 片両面設定
                showSimplexDupDialog();
                break;
            case 2:// 集約機能
                showMultipleUpPartDialog();
                break;
            case 3:// ページング／ソート設定
                showPagingSortDialog();
                break;
            case 4:// 文書種類
                showTextImagesDialog();
                break;
            case 5:// 濃度の調整
                showTonerLevelDialog();
                break;
            case 6:// 原稿サイズ
                showPlatenSizeDialog();
                break;
            case 7:// 給紙段選択
                showSelectTrayDialog();
                break;
            case 8:// 給紙サイズ
                showSupplySizeDialog();
                break;
        }
    }

    /**
     * Six positions that line up with the type 5 rows: quantity, document type, density, original
     * size, tray and supply size. Density, original size and tray open their Part and IdCard
     * dialog variants.
     */
    final void showItemDialogToner(int i){
        switch (i) {
            case 0:// 部数
                showCopyingQtyDialog();
                break;
            case 1:// 文書種類
                showTextImagesDialog();
                break;
            case 2:// 濃度の調整
                showTonerLevelPartDialog();
                break;
            case 3:// 原稿サイズ
                showPlatenSizeIdCardDialog();
                break;
            case 4:// 給紙段選択
                showSelectTrayIdCardDialog();
                break;
            case 5:// 給紙サイズ
                showSupplySizeDialog();
                break;
        }
    }

    /**
     * Builds one HashMap row per setting the current type shows. paraOpt is the display text for
     * the current value, and paraSig holds the change mark when the current value at index i
     * differs from its baseline at index i+15. As side effects, it sets the title text and stores
     * the preview image index in defaultCopyParams[13], so titleButton must already be bound.
     */
    final List buildParameterList() {
        List tmpList = new ArrayList();
        // The option labels are looked up by the stored value's index. Each array must therefore
        // have an entry for every value that can be stored, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        String[] arrayTagSimplexDup = getResources().getStringArray(R.array.arrayTagSimplexDup);
        String[] arrayTagMultipleUp = getResources().getStringArray(R.array.arrayTagMultipleUp);
        String[] arrayTagPagingSort = getResources().getStringArray(R.array.arrayTagPagingSort);
        String[] arrayTagTextImages = getResources().getStringArray(R.array.arrayTagTextImages);
        String[] arrayTagTonerLevel = getResources().getStringArray(R.array.arrayTagTonerLevel);
        String[] arrayTagZoomRating = getResources().getStringArray(R.array.arrayTagZoomRating);
        String[] arrayTagPlatenSize = getResources().getStringArray(R.array.arrayTagPlatenSize);
        String[] arrayTagSelectTray = getResources().getStringArray(R.array.arrayTagSelectTray);
        String[] arrayTagSupplySize = getResources().getStringArray(R.array.arrayTagSupplySize);
        // Counts only rows that are both added and marked. A hidden row never adds to the count,
        // even if its value differs from its baseline.
        int tmpPlusCount = 0;
        tmpList.clear();
        HashMap tmpMap;
        // 部数
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_copy_number);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_copying_qty));
        Log.e("ActCpParameterSetup", "CurCopyingQty=" + ActivityHelper.defaultCopyParams[1]);
        // The copy quantity is shown as the number itself rather than through a label array; its
        // baseline is index 16.
        tmpMap.put("paraOpt", Integer.toString(ActivityHelper.defaultCopyParams[1]));
        if (ActivityHelper.defaultCopyParams[1] != ActivityHelper.defaultCopyParams[16]) {
            tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
            tmpPlusCount++;
        } else {
            tmpMap.put("paraSig", "");
        }
        tmpList.add(tmpMap);
        // 片両面設定
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_dup);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_simplex_dup));
        Log.e("ActCpParameterSetup", "CurSimplexDup=" + arrayTagSimplexDup[ActivityHelper.defaultCopyParams[2]]);
        // The label lookup and the log line run before the type check. A hidden row's index must
        // therefore still be valid for its label array.
        tmpMap.put("paraOpt", arrayTagSimplexDup[ActivityHelper.defaultCopyParams[2]]);
        // Types 1 to 4 show the simplex/duplex row; type 5, and any other value, leaves it out of
        // the list.
        if (ActivityHelper.defaultCopyParams[0] == 1 || ActivityHelper.defaultCopyParams[0] == 2 || ActivityHelper.defaultCopyParams[0] == 3 || ActivityHelper.defaultCopyParams[0] == 4) {
            if (ActivityHelper.defaultCopyParams[2] != ActivityHelper.defaultCopyParams[17]) {
                tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
                tmpPlusCount++;
            } else {
                tmpMap.put("paraSig", "");
            }
            tmpList.add(tmpMap);
        }
        // 集約機能
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_nup);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_multiple_up));
        Log.e("ActCpParameterSetup", "CurMultipleUp=" + arrayTagMultipleUp[ActivityHelper.defaultCopyParams[3]]);
        tmpMap.put("paraOpt", arrayTagMultipleUp[ActivityHelper.defaultCopyParams[3]]);
        // The multiple-up row appears only for types 1 and 4, matching showItemDialog and
        // showItemDialogFull, which both have an entry for it.
        if (ActivityHelper.defaultCopyParams[0] == 1 || ActivityHelper.defaultCopyParams[0] == 4) {
            if (ActivityHelper.defaultCopyParams[3] != ActivityHelper.defaultCopyParams[18]) {
                tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
                tmpPlusCount++;
            } else {
                tmpMap.put("paraSig", "");
            }
            tmpList.add(tmpMap);
        }
        // ページング／ソート設定
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_sort);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_paging_sort));
        Log.e("ActCpParameterSetup", "CurPagingSort=" + arrayTagPagingSort[ActivityHelper.defaultCopyParams[4]]);
        tmpMap.put("paraOpt", arrayTagPagingSort[ActivityHelper.defaultCopyParams[4]]);
        // Types 1 to 4 show the paging/sort row, with index 19 as its baseline.
        if (ActivityHelper.defaultCopyParams[0] == 1 || ActivityHelper.defaultCopyParams[0] == 2 || ActivityHelper.defaultCopyParams[0] == 3 || ActivityHelper.defaultCopyParams[0] == 4) {
            if (ActivityHelper.defaultCopyParams[4] != ActivityHelper.defaultCopyParams[19]) {
                tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
                tmpPlusCount++;
            } else {
                tmpMap.put("paraSig", "");
            }
            tmpList.add(tmpMap);
        }
        // 文書種類
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_orig_docu_type);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_text_images));
        Log.e("ActCpParameterSetup", "CurTextImages=" + arrayTagTextImages[ActivityHelper.defaultCopyParams[5]]);
        tmpMap.put("paraOpt", arrayTagTextImages[ActivityHelper.defaultCopyParams[5]]);
        // Document type and density, the next row, are shown for every type, so they are always
        // counted when changed.
        if (ActivityHelper.defaultCopyParams[5] != ActivityHelper.defaultCopyParams[20]) {
            tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
            tmpPlusCount++;
        } else {
            tmpMap.put("paraSig", "");
        }
        tmpList.add(tmpMap);
        // 濃度の調整
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_density);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_toner_level));
        Log.e("ActCpParameterSetup", "CurTonerLevel=" + arrayTagTonerLevel[ActivityHelper.defaultCopyParams[6]]);
        tmpMap.put("paraOpt", arrayTagTonerLevel[ActivityHelper.defaultCopyParams[6]]);
        if (ActivityHelper.defaultCopyParams[6] != ActivityHelper.defaultCopyParams[21]) {
            tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
            tmpPlusCount++;
        } else {
            tmpMap.put("paraSig", "");
        }
        tmpList.add(tmpMap);
        // 倍率
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_magnification);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_zoom_rating));
        // A custom magnification is shown as its percent, so a stored 125 appears as "125%"; any
        // other mode is shown with its label from arrayTagZoomRating.
        if (ActivityHelper.defaultCopyParams[7] == Magnification.MAGNIFICATION_CUSTOM.ordinal()) {
            Log.e("ActCpParameterSetup", "CurZoomRating=" + "CurZoomCustom" + ActivityHelper.defaultCopyParams[11] + "%");
            tmpMap.put("paraOpt", ActivityHelper.defaultCopyParams[11] + "%");
        } else {
            Log.e("ActCpParameterSetup", "CurZoomRating=" + arrayTagZoomRating[ActivityHelper.defaultCopyParams[7]]);
            tmpMap.put("paraOpt", arrayTagZoomRating[ActivityHelper.defaultCopyParams[7]]);
        }
        // The zoom row exists only for type 1. It is marked if the mode differs from index 22, or
        // if the custom percent at index 11 differs from index 26. The percent counts even when
        // the mode is not custom: with equal modes, 90 against a baseline of 100 still adds a
        // mark.
        if (ActivityHelper.defaultCopyParams[0] == 1) {
            if (ActivityHelper.defaultCopyParams[7] != ActivityHelper.defaultCopyParams[22]) {
                tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
                tmpPlusCount++;
            } else if (ActivityHelper.defaultCopyParams[11] != ActivityHelper.defaultCopyParams[26]) {
                tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
                tmpPlusCount++;
            } else {
                tmpMap.put("paraSig", "");
            }
            tmpList.add(tmpMap);
        }
        // 原稿サイズ
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_orig_docu_size);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_platen_size));
        Log.e("ActCpParameterSetup", "CurPlatenSize=" + arrayTagPlatenSize[ActivityHelper.defaultCopyParams[8]]);
        tmpMap.put("paraOpt", arrayTagPlatenSize[ActivityHelper.defaultCopyParams[8]]);
        // The original-size row appears for types 1, 4 and 5, which are the same types that get
        // the supply-size row below.
        if (ActivityHelper.defaultCopyParams[0] == 1 || ActivityHelper.defaultCopyParams[0] == 4 || ActivityHelper.defaultCopyParams[0] == 5) {
            if (ActivityHelper.defaultCopyParams[8] != ActivityHelper.defaultCopyParams[23]) {
                tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
                tmpPlusCount++;
            } else {
                tmpMap.put("paraSig", "");
            }
            tmpList.add(tmpMap);
        }
        // 給紙段選択
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_tray);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_select_tray));
        Log.e("ActCpParameterSetup", "CurSelectTray=" + arrayTagSelectTray[ActivityHelper.defaultCopyParams[9]]);
        tmpMap.put("paraOpt", arrayTagSelectTray[ActivityHelper.defaultCopyParams[9]]);
        // The tray row is shown for every type, with index 24 as its baseline.
        if (ActivityHelper.defaultCopyParams[9] != ActivityHelper.defaultCopyParams[24]) {
            tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
            tmpPlusCount++;
        } else {
            tmpMap.put("paraSig", "");
        }
        tmpList.add(tmpMap);
        // 給紙サイズ
        tmpMap = new HashMap();
        tmpMap.put("paraImg", R.mipmap.copy_setting_tray_paper_size);
        tmpMap.put("paraTag", getResources().getString(R.string.str_tag_supply_size));
        Log.e("ActCpParameterSetup", "CurSupplySize=" + arrayTagSupplySize[ActivityHelper.defaultCopyParams[10]]);
        tmpMap.put("paraOpt", arrayTagSupplySize[ActivityHelper.defaultCopyParams[10]]);
        // The supply-size row appears for types 1, 4 and 5, with index 25 as its baseline.
        if (ActivityHelper.defaultCopyParams[0] == 1 || ActivityHelper.defaultCopyParams[0] == 4 || ActivityHelper.defaultCopyParams[0] == 5) {
            if (ActivityHelper.defaultCopyParams[10] != ActivityHelper.defaultCopyParams[25]) {
                tmpMap.put("paraSig", getResources().getString(R.string.str_sig_circle));
                tmpPlusCount++;
            } else {
                tmpMap.put("paraSig", "");
            }
            tmpList.add(tmpMap);
        }

        // With a slot name "Copy" and two marked rows, the title reads "Copy(2)"; with no marked
        // rows it is the bare name.
        if (tmpPlusCount != 0)
            titleButton.setText(ActivityHelper.copyNameInit + "(" + Integer.toString(tmpPlusCount) + ")");
        else
            titleButton.setText(ActivityHelper.copyNameInit);

        // The preview index is derived from type, feed mode, multiple-up, magnification and custom
        // percent. It is stored at index 13, which saveModifiedParameters writes as
        // current_large_image and launchNfcTouchCopy forwards.
        int tmpGetImageIdx = getImageIndex(ActivityHelper.defaultCopyParams[0],
                ActivityHelper.defaultCopyParams[2], ActivityHelper.defaultCopyParams[3], ActivityHelper.defaultCopyParams[7], ActivityHelper.defaultCopyParams[11]);
        ActivityHelper.defaultCopyParams[13] = tmpGetImageIdx;
        Log.e("ActCpParameterSetup", "tmpGetImageIdx=" + Integer.toString(tmpGetImageIdx));

        return tmpList;
    }

    /**
     * Opens the quantity editor pre-filled with defaultCopyParams[1]. The OK button passes the
     * dialog and the EditText to CopyQuantityListener, and the cancel button goes to
     * DismissListener.
     */
    final void showCopyingQtyDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter_input_copying_qty, null);
        final EditText etCopyingQty = ((EditText) view.findViewById(R.id.etCopyingQty));
        etCopyingQty.setText(Integer.toString(ActivityHelper.defaultCopyParams[1]));
        // The cursor is first moved to the end, then selectAll replaces that selection, so typing
        // overwrites the whole old number.
        etCopyingQty.setSelection(etCopyingQty.getText().length());
        etCopyingQty.setFocusable(true);
        etCopyingQty.setFocusableInTouchMode(true);
        etCopyingQty.requestFocus();
        etCopyingQty.selectAll();
        // The task runs on this thread 100 ms later, after show() below.
        etCopyingQty.postDelayed(new KeyboardShowTask(this, etCopyingQty), 100);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissListener(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new CopyQuantityListener(this, dialog, etCopyingQty));
        // The dialog ignores the back key and touches outside it, so only its two buttons can
        // close it; every dialog method below does the same.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // Once the dialog is shown, its decor padding is cleared and its width set to
        // MATCH_PARENT, so it spans the screen width and is only as tall as its content. The same
        // block ends every dialog method in this class.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Error dialog whose single close button, handled by DismissAndShowListener, is the only way
     * to leave it.
     */
    final void showWrongCopyingQtyDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter_wrong_copying_qty, null);
        ((Button) view.findViewById(R.id.btnClose)).setOnClickListener(new DismissAndShowListener(this, dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The child at position defaultCopyParams[2] is pre-checked. The group's children must be
     * RadioButtons in the same order as the stored values; a position past the last child gives
     * null and a NullPointerException.
     */
    private void showSimplexDupDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter02_setup_simplex_dup, null);
        final RadioGroup RGFeedMode = ((RadioGroup) view.findViewById(R.id.rgSimplexDup));
        ((RadioButton) RGFeedMode.getChildAt(ActivityHelper.defaultCopyParams[2])).setChecked(true);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new SettingsDismissClickListener(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioSelectClickListener(this, dialog, RGFeedMode));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The "hide" checkbox starts unchecked every time the guide opens; GuideCheckListener receives
     * it together with the dialog and reads it when OK is pressed.
     */
    final void showCopyGuideDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_guide_copy_normal, null);
        final CheckBox HideCb = (CheckBox) view.findViewById(R.id.cbHide);
        HideCb.setChecked(false);
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new GuideCheckListener(this, dialog, HideCb));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * ID-card placement guide with a single OK button, handled by DismissRefreshListener.
     */
    final void showIdCardGuideDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_guide_copy_id_card_side1_put, null);
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new DismissRefreshListener(this, dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Chooses a job name, copies the settings into mixedCopyParams, maps the account state and the
     * stored ordinals onto a CopySettings2, and starts ActivityNfcTouchCopy with it in the extras.
     */
    final void launchNfcTouchCopy(){
        Intent intent = new Intent(this, ActivityNfcTouchCopy.class);

        // 呼び出し元を設定する
        intent.putExtra("TargetMission", 1);
        CopySettings2 copyParameters = new CopySettings2();
        // The slot name is kept only if all eleven current values (indices 1 to 11) equal their
        // baselines (16 to 26). Any single change, such as a quantity of 3 against 1, switches the
        // name to the generic copy title.
        if (ActivityHelper.defaultCopyParams[1] == ActivityHelper.defaultCopyParams[16] &&
                ActivityHelper.defaultCopyParams[2] == ActivityHelper.defaultCopyParams[17] &&
                ActivityHelper.defaultCopyParams[3] == ActivityHelper.defaultCopyParams[18] &&
                ActivityHelper.defaultCopyParams[4] == ActivityHelper.defaultCopyParams[19] &&
                ActivityHelper.defaultCopyParams[5] == ActivityHelper.defaultCopyParams[20] &&
                ActivityHelper.defaultCopyParams[6] == ActivityHelper.defaultCopyParams[21] &&
                ActivityHelper.defaultCopyParams[7] == ActivityHelper.defaultCopyParams[22] &&
                ActivityHelper.defaultCopyParams[8] == ActivityHelper.defaultCopyParams[23] &&
                ActivityHelper.defaultCopyParams[9] == ActivityHelper.defaultCopyParams[24] &&
                ActivityHelper.defaultCopyParams[10] == ActivityHelper.defaultCopyParams[25] &&
                ActivityHelper.defaultCopyParams[11] == ActivityHelper.defaultCopyParams[26]) {
            ActivityHelper.mixedCopyParams[30] = ActivityHelper.copyNameInit;
        } else
            ActivityHelper.mixedCopyParams[30] = getResources().getString(R.string.str_title_msg_copy);
        Log.e("ActCpParameterSetup", "TouchName=" + ActivityHelper.mixedCopyParams[30]);
        // Indices 0 to 15 are copied across one to one, including the preview image index at 13.
        ActivityHelper.mixedCopyParams[0] = ActivityHelper.defaultCopyParams[0];
        ActivityHelper.mixedCopyParams[1] = ActivityHelper.defaultCopyParams[1];
        ActivityHelper.mixedCopyParams[2] = ActivityHelper.defaultCopyParams[2];
        ActivityHelper.mixedCopyParams[3] = ActivityHelper.defaultCopyParams[3];
        ActivityHelper.mixedCopyParams[4] = ActivityHelper.defaultCopyParams[4];
        ActivityHelper.mixedCopyParams[5] = ActivityHelper.defaultCopyParams[5];
        ActivityHelper.mixedCopyParams[6] = ActivityHelper.defaultCopyParams[6];
        ActivityHelper.mixedCopyParams[7] = ActivityHelper.defaultCopyParams[7];
        ActivityHelper.mixedCopyParams[8] = ActivityHelper.defaultCopyParams[8];
        ActivityHelper.mixedCopyParams[9] = ActivityHelper.defaultCopyParams[9];
        ActivityHelper.mixedCopyParams[10] = ActivityHelper.defaultCopyParams[10];
        ActivityHelper.mixedCopyParams[11] = ActivityHelper.defaultCopyParams[11];
        ActivityHelper.mixedCopyParams[12] = ActivityHelper.defaultCopyParams[12];
        ActivityHelper.mixedCopyParams[13] = ActivityHelper.defaultCopyParams[13];
        ActivityHelper.mixedCopyParams[14] = ActivityHelper.defaultCopyParams[14];
        ActivityHelper.mixedCopyParams[15] = ActivityHelper.defaultCopyParams[15];
        // Slots 16 to 29 of mixedCopyParams receive the current values from indices 1 to 14, not
        // the baselines. On the receiving side, the forwarded baselines therefore equal the
        // current settings.
        ActivityHelper.mixedCopyParams[16] = ActivityHelper.defaultCopyParams[1];
        ActivityHelper.mixedCopyParams[17] = ActivityHelper.defaultCopyParams[2];
        ActivityHelper.mixedCopyParams[18] = ActivityHelper.defaultCopyParams[3];
        ActivityHelper.mixedCopyParams[19] = ActivityHelper.defaultCopyParams[4];
        ActivityHelper.mixedCopyParams[20] = ActivityHelper.defaultCopyParams[5];
        ActivityHelper.mixedCopyParams[21] = ActivityHelper.defaultCopyParams[6];
        ActivityHelper.mixedCopyParams[22] = ActivityHelper.defaultCopyParams[7];
        ActivityHelper.mixedCopyParams[23] = ActivityHelper.defaultCopyParams[8];
        ActivityHelper.mixedCopyParams[24] = ActivityHelper.defaultCopyParams[9];
        ActivityHelper.mixedCopyParams[25] = ActivityHelper.defaultCopyParams[10];
        ActivityHelper.mixedCopyParams[26] = ActivityHelper.defaultCopyParams[11];
        ActivityHelper.mixedCopyParams[27] = ActivityHelper.defaultCopyParams[12];
        ActivityHelper.mixedCopyParams[28] = ActivityHelper.defaultCopyParams[13];
        ActivityHelper.mixedCopyParams[29] = ActivityHelper.defaultCopyParams[14];
        Log.e("ActCpParameterSetup", "varAppAccountMode=" + ActivityHelper.appAccountMode);
        Log.e("ActCpParameterSetup", "varAppAccountInfo=" + ActivityHelper.appAccountInfo);
        // Maps the account state to an account type. The ADMIN case returns before startActivity,
        // so nothing is launched; mixedCopyParams has already been overwritten by then.
        if (ActivityHelper.appAccountInfo == UserType.NONE.ordinal()) {
            copyParameters.accountType = AccountType.NO_ACCOUNT;
        } else {
            if (ActivityHelper.appAccountInfo == UserType.SINGLE.ordinal()) {
                copyParameters.accountType = AccountType.SINGLE_ACCOUNT;
            } else if (ActivityHelper.appAccountInfo == UserType.ADMIN.ordinal()) {
                // スーパー管理者権限の場合は取消
                return;
            } else {
                copyParameters.accountType = AccountType.MULTI_ACCOUNT;
                // The login code is parsed and reduced by one to get the slot: "3" selects
                // AccountSlot.values()[2]. A non-numeric code throws NumberFormatException, and
                // "0" gives index -1, which throws ArrayIndexOutOfBoundsException.
                copyParameters.accountSlot = AccountSlot.values()[(Integer.parseInt(ActivityHelper.loginUserCode) - 1)];
            }
        }
        // 受信側へスタートアップコマンド情報（設定値など）を転送する為、バンドルへ詰めて渡す
        if (Integer.parseInt(String.valueOf(ActivityHelper.mixedCopyParams[0])) == 5) {
            copyParameters.sortEnabled = true;
        } else {
            copyParameters.sortEnabled = false;
        }
        // Each entry must be a boxed Integer for these casts, and each stored ordinal must be
        // within its enum's values() array, or an exception is thrown.
        copyParameters.copyCount = (Integer) ActivityHelper.mixedCopyParams[1];
        copyParameters.feedMode = FeedMode.values()[(Integer) ActivityHelper.mixedCopyParams[2]];
        copyParameters.multipleUp = MultipleUp.values()[(Integer) ActivityHelper.mixedCopyParams[3]];
        copyParameters.printSchedule = PrintSchedule.values()[(Integer) ActivityHelper.mixedCopyParams[4]];
        copyParameters.density = Density.values()[(Integer) ActivityHelper.mixedCopyParams[6]];
        // A density of DENSITY_TONER_SAVE forces the original type to ORIGINAL_TYPE_TONER_SAVE,
        // ignoring the document type stored at index 5.
        if (copyParameters.density.equals(Density.DENSITY_TONER_SAVE))
            copyParameters.originalType = OriginalType.ORIGINAL_TYPE_TONER_SAVE;
        else
        copyParameters.originalType = OriginalType.values()[(Integer) ActivityHelper.mixedCopyParams[5]];

        copyParameters.magnification = Magnification.values()[(Integer) ActivityHelper.mixedCopyParams[7]];
        copyParameters.originalSize = MediaSize.values()[(Integer) ActivityHelper.mixedCopyParams[8]];
        copyParameters.tray = TrayType.values()[(Integer) ActivityHelper.mixedCopyParams[9]];
        copyParameters.paperSize = MediaSize.values()[(Integer) ActivityHelper.mixedCopyParams[10]];
        copyParameters.copyQuantity = (Integer) ActivityHelper.mixedCopyParams[11];
        // paperClass is assigned through the class, so it is a static field shared by every
        // CopySettings2 rather than part of this copyParameters instance.
        CopySettings2.paperClass = PaperClass.values()[(Integer) ActivityHelper.mixedCopyParams[12]];
        // The settings travel as a Serializable under the key "CopyParameters", next to the
        // "TargetMission" extra set above.
        Bundle data = new Bundle();
        data.putSerializable("CopyParameters", copyParameters);
        intent.putExtras(data);
        startActivity(intent);
    }

    /* 変更された設定値を保存する。戻るキー押下時にも実行します。*/
    final void saveModifiedParameters() {
        // Position i is the database column for defaultCopyParams[i]. Position 0, "type", is never
        // written, because the loop below starts at 1.
        String[] sItem = {"type", "current_copy_quantity", "current_two_sided", "current_pages_per_side",
                "current_collated", "current_original_type", "current_lighten_darken", "current_reduce_enlarge",
                "current_original_size", "current_paper_supply_tray", "current_supply_paper_size",
                "current_free_define_zoom", "current_paper_class", "current_large_image", "current_small_image"};
        // Compares indices 1 to 14 with the in-memory row of the slot at qcReadyState and writes
        // only the ones that differ. If only index 6 changed, one update of current_lighten_darken
        // is issued.
        for (int i = 1; i <= 14; i++) {
            if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][i] != ActivityHelper.defaultCopyParams[i]) {
                // The in-memory table is updated before the database, so calling this again with
                // no new edits writes nothing.
                ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][i] = ActivityHelper.defaultCopyParams[i];
                Log.e("ActCpParameterSetup", "ModParameterNo=" + i);
                // For each changed value, the slot's row is looked up by name and reloaded into
                // qcParameterMap, then that single field is put into the map and updated in the
                // database.
                ActivityHelper.qcParameterMap = ActivityHelper.database.queryById(" NineItem ",
                        ActivityHelper.database.findIdByName(" NineItem ", ActivityHelper.qcNames[ActivityHelper.qcReadyState]));
                ActivityHelper.qcParameterMap.put(sItem[i], ActivityHelper.defaultCopyParams[i]);
                ActivityHelper.database.updateField(" NineItem ", sItem[i],
                        ActivityHelper.database.findIdByName(" NineItem ", ActivityHelper.qcNames[ActivityHelper.qcReadyState]),
                        ActivityHelper.qcParameterMap);
            }
        }
    }

    /**
     * The child at position defaultCopyParams[3] is pre-checked; OK goes to
     * MultipleUpRadioListener and cancel to CancelClickListener.
     */
    public void showMultipleUpDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter03_setup_multiple_up, null);
        final RadioGroup RGMultipleUp = ((RadioGroup) view.findViewById(R.id.rgMultipleUp));
        ((RadioButton) RGMultipleUp.getChildAt(ActivityHelper.defaultCopyParams[3])).setChecked(true);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new CancelClickListener(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new MultipleUpRadioListener(this,dialog, RGMultipleUp));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Uses the rgMultipleUpPart layout, but it is still pre-checked by the raw value at index 3,
     * so that layout must have a child at every value the setting can hold.
     */
    public void showMultipleUpPartDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter03_setup_multiple_up_part, null);
        final RadioGroup RGMultipleUp = ((RadioGroup) view.findViewById(R.id.rgMultipleUpPart));
        ((RadioButton) RGMultipleUp.getChildAt(ActivityHelper.defaultCopyParams[3])).setChecked(true);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener1(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice3Listener(this, dialog, RGMultipleUp));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The child at position defaultCopyParams[4] is pre-checked; the choice is handed to
     * RadioChoice4Listener when OK is pressed.
     */
    public void showPagingSortDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter04_setup_paging_sort, null);
        final RadioGroup RGFeedMode = ((RadioGroup) view.findViewById(R.id.rgPagingSort));
        ((RadioButton) RGFeedMode.getChildAt(ActivityHelper.defaultCopyParams[4])).setChecked(true);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener2(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice4Listener(this, dialog, RGFeedMode));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The child at position defaultCopyParams[5] is pre-checked; the choice is handed to
     * RadioChoice5Listener when OK is pressed.
     */
    public void showTextImagesDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter05_setup_text_images, null);
        final RadioGroup RGOriginalType = ((RadioGroup) view.findViewById(R.id.rgTextImages));
        ((RadioButton) RGOriginalType.getChildAt(ActivityHelper.defaultCopyParams[5])).setChecked(true);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener3(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice5Listener(this, dialog, RGOriginalType));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /* 戻るキー押下時は、設定値を保存してから画面遷移を実行する。*/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Only the key-down of the back key is handled here, and it is consumed. Changes are saved
        // before onBackPressed so they reach the table before the screen is left. All other keys
        // and events, including the back key's release, go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                saveModifiedParameters();
                this.onBackPressed();
                result = true;
            }
        }
        if (!result) {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * The child at position defaultCopyParams[6] is pre-checked; the choice is handed to
     * RadioChoice6Listener when OK is pressed.
     */
    public void showTonerLevelDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter06_setup_toner_level, null);
        final RadioGroup RGTonerLevel = ((RadioGroup) view.findViewById(R.id.rgTonerLevel));
        ((RadioButton) RGTonerLevel.getChildAt(ActivityHelper.defaultCopyParams[6])).setChecked(true);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener4(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice6Listener(this, dialog, RGTonerLevel));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Density variant using rgTonerLevelPart and RadioChoice6OtherListener; it is still
     * pre-checked by the raw value at index 6.
     */
    public void showTonerLevelPartDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter06_setup_toner_level_part, null);
        final RadioGroup RGTonerLevel = ((RadioGroup) view.findViewById(R.id.rgTonerLevelPart));
        ((RadioButton) RGTonerLevel.getChildAt(ActivityHelper.defaultCopyParams[6])).setChecked(true);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener5(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice6OtherListener(this, dialog, RGTonerLevel));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void showZoomRatingDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter07_setup_zoom_rating_linkage, null);
        final RadioGroup RGZoomOption = ((RadioGroup) view.findViewById(R.id.rgZoomRatingLinkage));
        ((RadioButton) RGZoomOption.getChildAt(ActivityHelper.defaultCopyParams[7])).setChecked(true);
        // With 2-up or 4-up, every option is disabled except child 1. The pre-check above runs
        // first, so an option that is now disabled can still appear checked.
        if (ActivityHelper.defaultCopyParams[3] == MultipleUp.MULTIPLEUP_2UP.ordinal() || ActivityHelper.defaultCopyParams[3] == MultipleUp.MULTIPLEUP_4UP.ordinal()){
            for(int i=0; i<RGZoomOption.getChildCount(); i++){
                RadioButton rb = (RadioButton) RGZoomOption.getChildAt(i);
                rb.setEnabled(false);
                // These are ARGB colours: alpha 0x4D gives dimmed black text for disabled options,
                // and alpha 0xFF gives opaque black for enabled ones.
                rb.setTextColor(0x4D000000);
            }
            RadioButton rb = (RadioButton) RGZoomOption.getChildAt(1);
            rb.setEnabled(true);
            rb.setTextColor(0xFF000000);
        }else {
            for(int i=0; i<RGZoomOption.getChildCount(); i++) {
                RadioButton rb = (RadioButton) RGZoomOption.getChildAt(i);
                rb.setEnabled(true);
                rb.setTextColor(0xFF000000);
            }
        }
        ((RadioButton) RGZoomOption.getChildAt(2)).setOnClickListener(new ReloadParameterListener(this));
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener6(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice7Listener(this, dialog, RGZoomOption));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Opens the custom-percent editor pre-filled with defaultCopyParams[11], with all text
     * selected; its buttons use the btnCancel2nd and btnOk2nd ids, and OK goes to
     * ZoomRatioInputListener.
     */
    public void showZoomCustomDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter11_input_zoom_custom, null);
        final EditText etZoomCustom = ((EditText) view.findViewById(R.id.etZoomCustom));
        etZoomCustom.setText(Integer.toString(ActivityHelper.defaultCopyParams[11]));
        etZoomCustom.setSelection(etZoomCustom.getText().length());
        etZoomCustom.setFocusable(true);
        etZoomCustom.setFocusableInTouchMode(true);
        etZoomCustom.requestFocus();
        etZoomCustom.selectAll();
        etZoomCustom.postDelayed(new ShowKeyboardTask2(this, etZoomCustom), 100);
        ((Button) view.findViewById(R.id.btnCancel2nd)).setOnClickListener(new DismissDialogListener7(this, dialog));
        ((Button) view.findViewById(R.id.btnOk2nd)).setOnClickListener(new ZoomRatioInputListener(this, dialog, etZoomCustom));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Error dialog for a rejected custom percent; its close button goes to
     * DismissAndReloadListener.
     */
    public void showWrongZoomCustomDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter11_wrong_zoom_custom, null);
        ((Button) view.findViewById(R.id.btnClose)).setOnClickListener(new DismissAndReloadListener(this, dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void showPlatenSizeDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter08_setup_platen_size, null);
        final RadioGroup RGPlatenSize = ((RadioGroup) view.findViewById(R.id.rgPlatenSize));
        // The checked button is also given to the MyScrollView that wraps the group.
        final RadioButton curPlaten = ((RadioButton) RGPlatenSize.getChildAt(ActivityHelper.defaultCopyParams[8]));
        curPlaten.setChecked(true);
        final MyScrollView PlatenSizeScrollView = ((MyScrollView) view.findViewById(R.id.svPlatenSize));
        PlatenSizeScrollView.setRadioButton(curPlaten);
        PlatenSizeScrollView.setVerticalScrollBarEnabled(false);
        // guideFlags[i] enables or dims child i. The group needs at least guideFlags.length
        // children, or getChildAt returns null and the cast call throws; children beyond that
        // length keep their layout state.
        for (int i=0; i<ActivityHelper.guideFlags.length; i++) {
            final RadioButton rbGroup = (RadioButton) RGPlatenSize.getChildAt(i);
            if (ActivityHelper.guideFlags[i]) {
                rbGroup.setEnabled(true);
                rbGroup.setTextColor(0xFF000000);
            }else {
                rbGroup.setEnabled(false);
                rbGroup.setTextColor(0x4D000000);
            }
        }
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener8(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice8Listener(this, dialog, RGPlatenSize));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void showPlatenSizeIdCardDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter08_setup_platen_size_id_card, null);
        final RadioGroup RGIdCard = ((RadioGroup) view.findViewById(R.id.rgPlatenSizeIdCard));
        // Only two choices: child 0 when the original size is MEDIACODE_SINGLE_ID_CARD, and child
        // 1 for every other value.
        if (ActivityHelper.defaultCopyParams[8] == MediaSize.MEDIACODE_SINGLE_ID_CARD.ordinal()) {
            ((RadioButton)RGIdCard.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton)RGIdCard.getChildAt(1)).setChecked(true);
        }
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener9(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new IdCardTypeListener(this, dialog, RGIdCard));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void showSelectTrayDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter09_setup_select_tray_linkage, null);
        final RadioGroup RGSelectTray = ((RadioGroup) view.findViewById(R.id.rgSelectTrayLinkage));
        ((RadioButton) RGSelectTray.getChildAt(ActivityHelper.defaultCopyParams[9])).setChecked(true);
        // With 2-up or 4-up, tray option 2 is dimmed and disabled. Otherwise it is set enabled
        // explicitly, so both branches leave it in a known state.
        if (ActivityHelper.defaultCopyParams[3] == MultipleUp.MULTIPLEUP_2UP.ordinal() || ActivityHelper.defaultCopyParams[3] == MultipleUp.MULTIPLEUP_4UP.ordinal()){
            RadioButton rb =(RadioButton) RGSelectTray.getChildAt(2);
            rb.setEnabled(false);
            rb.setTextColor(0x4D000000);
        } else {
            RadioButton rb =(RadioButton) RGSelectTray.getChildAt(2);
            rb.setEnabled(true);
            rb.setTextColor(0xFF000000);
        }
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener10(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice9Listener(this, dialog, RGSelectTray));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * ID-card tray variant, pre-checked by the raw value at index 9, with OK going to
     * RadioChoice9OtherListener.
     */
    public void showSelectTrayIdCardDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter09_setup_select_tray_id_card, null);
        final RadioGroup RGSelectTrayIdCard = ((RadioGroup) view.findViewById(R.id.rgSelectTrayIdCard));
        ((RadioButton) RGSelectTrayIdCard.getChildAt(ActivityHelper.defaultCopyParams[9])).setChecked(true);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener11(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice9OtherListener(this, dialog, RGSelectTrayIdCard));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void showSupplySizeDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter10_setup_supply_size, null);
        final RadioGroup RGSupplySize = ((RadioGroup) view.findViewById(R.id.rgSupplySize));
        // The supply-size dialog mirrors showPlatenSizeDialog: the checked button goes to its
        // MyScrollView, and guideFlags gates its children by position.
        final RadioButton curSupply = ((RadioButton) RGSupplySize.getChildAt(ActivityHelper.defaultCopyParams[10]));
        curSupply.setChecked(true);
        final MyScrollView SupplySizeScrollView = ((MyScrollView) view.findViewById(R.id.svSupplySize));
        SupplySizeScrollView.setRadioButton(curSupply);
        SupplySizeScrollView.setVerticalScrollBarEnabled(false);
        for (int i=0; i<ActivityHelper.guideFlags.length; i++) {
            RadioButton rbGroup = (RadioButton) RGSupplySize.getChildAt(i);
            if (ActivityHelper.guideFlags[i]) {
                rbGroup.setEnabled(true);
                rbGroup.setTextColor(0xFF000000);
            }else {
                rbGroup.setEnabled(false);
                rbGroup.setTextColor(0x4D000000);
            }
        }
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener12(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new RadioChoice10Listener(this, dialog, RGSupplySize));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The name field starts with the generic copy title fully selected; the name is read by
     * FavouriteSaveListener when OK is pressed.
     */
    public void showFavouriteCreateDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_favourite_create, null);
        final EditText etFavouriteName = ((EditText) view.findViewById(R.id.etFavouriteName));
        etFavouriteName.setText(getResources().getString(R.string.str_title_msg_copy));
        etFavouriteName.setSelection(etFavouriteName.getText().length());
        etFavouriteName.setFocusable(true);
        etFavouriteName.setFocusableInTouchMode(true);
        etFavouriteName.requestFocus();
        etFavouriteName.selectAll();
        etFavouriteName.postDelayed(new ShowKeyboardTaskOther(this, etFavouriteName), 100);
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new DismissDialogListener13(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new FavouriteSaveListener(this, dialog, etFavouriteName));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActCpParameterSetup", "+onCreate+");
        // requestWindowFeature has to come before setContentView, and the custom title layout can
        // only be set after the content, which is why these lines run in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_copy_prepare_parameter_setup);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE , R.layout.ab_ps);
        MyApplication.getInstance().registerActivity(this);
        // Created once here; onResume and onPause switch its dispatch on and off.
        screenLifecycleHelper = new NfcManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActCpParameterSetup", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs: super is not called and setIntent is not used, so getIntent still returns the
        // intent that started the activity.
        Log.i("ActCpParameterSetup","onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch is disabled when the screen leaves the foreground, paired with enableDispatch
        // in onResume.
        screenLifecycleHelper.disableDispatch();
        Log.e("ActCpParameterSetup", "-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActCpParameterSetup", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenLifecycleHelper.enableDispatch();
        Log.e("ActCpParameterSetup", "+onResume+++");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("ActCpParameterSetup", "+onStart++");
        CrashHandler.getInstance().init(this);
        // ensureLoaded runs before the sync check and the list build, both of which read
        // ActivityHelper state.
        ActivityHelper.ensureLoaded(this);
        // The after-sync handling runs only when the stored flag is true and dataInitFlag is
        // false.
        if (ActivityHelper.syncCheckPrefs.getBoolean("keyFlagAfterSyncCheck", false) && !ActivityHelper.dataInitFlag )
        {
            AlertHelper.handleAfterSyncCheck(this);
        }
        // The title is bound and reset to the plain name before buildParameterList, which
        // overwrites it with the change count.
        titleButton = ((Button) findViewById(R.id.btnTitlePs));
        titleButton.setText(ActivityHelper.copyNameInit);
        titleButton.setOnClickListener(new BackClickListener(this));
        parameterListView = ((ListView) findViewById(R.id.lvParameterSetup));
        // The rows are rebuilt on every start, so returning from another screen shows the current
        // values and marks.
        parameterList = buildParameterList();
        parameterListAdapter = new ParameterListAdapter(this, this);
        parameterListView.setAdapter(parameterListAdapter);
        favouriteCreateButton = ((Button) findViewById(R.id.btnFavouriteCreate));
        copyExecuteButton = ((Button) findViewById(R.id.btnCopyExecute));
        defaultButton = ((Button) findViewById(R.id.btnDefault));
        // When qcCount is 9, only the favourite button's text colour is dimmed; its click listener
        // is still attached below.
        if (ActivityHelper.qcCount == 9)
            favouriteCreateButton.setTextColor(0x4D000000);
        parameterListView.setOnItemClickListener(new CopyTypeListItemClickListener(this));
        favouriteCreateButton.setOnClickListener(new FavouriteLimitCheckListener(this));
        copyExecuteButton.setOnClickListener(new CopyStartCheckListener(this));
        defaultButton.setOnClickListener(new ResetParamsListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActCpParameterSetup", "-onStop--");
    }

}
