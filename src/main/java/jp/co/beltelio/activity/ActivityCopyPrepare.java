/*
 * Shows the copy presets in a horizontal gallery, displays the selected preset's settings, and
 * starts a copy job from them. All data lives in static ActivityHelper fields: row qcReadyState of
 * qcParameterTable is the selected preset, qcNames holds the preset names and qcCount the number
 * of rows. onCreate binds the views and the adapter. onStart loads the configuration, fills the
 * gallery, calls refreshQcDisplay and wires the buttons. Listener objects built with this activity
 * call back into its dialog methods and startCopyMission. startCopyMission copies the selected row
 * into ActivityHelper.mixedCopyParams, builds a CopySettings2 and opens ActivityNfcTouchCopy with
 * it.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.beltelio.alert.AccountSlot;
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
 * Each preset row stores its live values in columns 1 to 11 and a second value for each in columns
 * 16 to 26, always 15 places later. refreshQcDisplay and startCopyMission compare each pair to
 * decide whether the preset has been edited. Columns 13 and 14 index the icon arrays
 * jobPrepareIcons and presetFavorIcons.
 */
public class ActivityCopyPrepare extends Activity {

    /**
     * refreshQcDisplay sets this to the sorted or unsorted image, chosen from column 4 of the
     * selected row.
     */
    ImageView sortIcon;

    TextView zoomRatingText;

    TextView selectTrayText;

    TextView supplySizeText;

    TextView largeImageName;

    /**
     * 复印份数按钮
     */
    Button copyingQtyButton;

    /**
     * Looked up again on every updateUserButton call, so it is bound from onStart onward.
     */
    Button userButton;
    ImageButton nextPageButton;
    ImageButton frontPageButton;
    /**
     * Passed to the scroll view in setupListeners along with the paging buttons and the name
     * label, so the scroll view can drive these views itself.
     */
    MyImageButton deleteImageButton;
    private ImageView contentImage;
    /**
     * 预设项目横向滚动列表
     */
    MyHorizontalScrollView horizontalScrollView;
    /**
     * Created in onCreate. Dispatch is enabled in onResume and disabled in onPause, so NFC events
     * reach this screen only while it is in the foreground.
     */
    private NfcManager nfcManager;
    /**
     * Built in onCreate from the four five-entry lists below and handed to the gallery in
     * setupListeners.
     */
    private IndexGalleryAdapter adapter;

    /*统一个数*/
    private List defaultCounts = new ArrayList(
            Arrays.asList(
                    1, 1, 1, 1, 1
            ));
    /*任务准备图标*/
    private List jobPrepareIconIds = new ArrayList(
            Arrays.asList(
                    R.mipmap.job_prepare_simp_1up,
                    R.mipmap.job_prepare_simp_1up_narrow,
                    R.mipmap.job_prepare_simp_1up_expand,
                    R.mipmap.job_prepare_dup_2up,
                    R.mipmap.job_prepare_id_copy));
    /*预设收藏图标*/
    private List presetFavourIconIds = new ArrayList(
            Arrays.asList(
                    R.mipmap.preset_favor_history_simp_1up,
                    R.mipmap.preset_favor_history_a3_to_a4_copy_simp,
                    R.mipmap.preset_favor_history_a4_to_a3_copy_simp,
                    R.mipmap.preset_favor_history_dup_2up,
                    R.mipmap.preset_favor_history_id_copy
            ));
    /*名字集合*/
    List presetNames = new ArrayList(
            Arrays.asList("Preset01", "Preset02",
                    "Preset03", "Preset04", "Preset05"));
    private int counter = 0;
    /**
     * Set true when fnPopupWindowCopyPrepare shows the overflow popup and false when it dismisses
     * it. The toggle also checks popupWindow.isShowing(), so a popup closed by an outside touch is
     * reopened rather than dismissed again.
     */
    private boolean popupShowing = false;
    /**
     * Text shown as the item name in the delete confirmation dialog.
     */
    String favouriteName;
    /**
     * Replaced by a new PopupWindow each time the overflow menu opens. Only the most recent one is
     * kept for the dismiss toggle.
     */
    PopupWindow popupWindow;

    /**
     * 根据账户状态更新用户按钮
     */
    private void updateUserButton() {
        // ActivityHelper.appAccountInfo selects one of four cases. The NONE, SINGLE and ADMIN
        // ordinals each have a branch, and any other value is treated as a multi-user index.
        userButton = (Button) findViewById(R.id.btnUserCp);
        Log.e("ActCopyPrepare", "varAppAccountMode=" + ActivityHelper.appAccountMode);
        Log.e("ActCopyPrepare", "varAppAccountInfo=" + ActivityHelper.appAccountInfo);
        // With no account the button is hidden with INVISIBLE, not GONE, so it still takes up its
        // space in the layout.
        if (ActivityHelper.appAccountInfo == UserType.NONE.ordinal()) {
            userButton.setVisibility(View.INVISIBLE);
        } else if (ActivityHelper.appAccountInfo == UserType.SINGLE.ordinal()) {
            userButton.setVisibility(View.VISIBLE);
            userButton.setText(R.string.str_msg_single_user);
        } else if (ActivityHelper.appAccountInfo == UserType.ADMIN.ordinal()) {
            userButton.setVisibility(View.VISIBLE);
            userButton.setText(R.string.str_msg_administrator);
            // An administrator account is sent straight to ActivityAdminMenu. finish() removes
            // this screen, so returning from the admin menu does not land here.
            startActivity(new Intent(ActivityCopyPrepare.this, ActivityAdminMenu.class));
            finish();
        } else {
            userButton.setVisibility(View.VISIBLE);
            // For multi-user accounts, appAccountInfo is used as a row index into multiUserInfo
            // and column 6 supplies the label. The value must be a valid row and the cell must
            // hold a String, or the cast throws.
            userButton.setText((String) ActivityHelper.multiUserInfo[ActivityHelper.appAccountInfo][6]);
        }
    }

    /**
     * 事件处理设置
     */
    private void setupListeners() {
        // Needs horizontalScrollView, the paging buttons, deleteImageButton, largeImageName and
        // adapter to be set already, which is why onCreate calls this last. Each listener receives
        // this activity so it can call back into it.
        horizontalScrollView.setOnItemClickListener(new GalleryItemClickListener(this));
        horizontalScrollView.setOnScrollChanged(new ScrollChangeListener(this));
        horizontalScrollView.setOnItemDragListener(new DragListener(this));
        frontPageButton.setOnClickListener(new ResetPositionClickListener(this));//左移动
        nextPageButton.setOnClickListener(new CopyPrepareClickListener(this));//右移动
        horizontalScrollView.setOnChangeEndListener(new ChangeEndListener(this));
        horizontalScrollView.setOnDeletEndListener(new DeleteEndListener(this));
        horizontalScrollView.setAdapter(adapter);
        horizontalScrollView.setControlViews(deleteImageButton, frontPageButton, nextPageButton, largeImageName);
    }

    /**
     * Refresh the QC display when switching between
     */
    final void refreshQcDisplay() {
        // 获取资源
        String[] ZoomRatingListText = getResources().getStringArray(R.array.arrayTagZoomRating);
        // These string arrays are indexed directly by row values. Columns 7, 9 and 10 must stay
        // within the array lengths, or an ArrayIndexOutOfBoundsException is thrown.
        String[] SelectTrayListText = getResources().getStringArray(R.array.arrayTagSelectTray);
        String[] SupplySizeListText = getResources().getStringArray(R.array.arrayTagSupplySize);
        // Column 4 holds a PrintSchedule ordinal. Only PRINT_SCHEDULE_UNCOLLATE shows the unsorted
        // icon; every other value shows the sorted one.
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][4] == PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal()) {
            sortIcon.setImageResource(R.mipmap.job_prepare_unsort);
        } else {
            sortIcon.setImageResource(R.mipmap.job_prepare_sort);
        }
        // When column 7 is the custom Magnification ordinal, the label is built from column 11
        // instead of the array. For example, 141 in column 11 displays as "141%".
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][7] == Magnification.MAGNIFICATION_CUSTOM.ordinal()) {
            String CrossRangeText = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][11] + "%";
            zoomRatingText.setText(CrossRangeText);
        } else {
            zoomRatingText.setText(ZoomRatingListText[ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][7]]);
        }
        selectTrayText.setText(SelectTrayListText[ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][9]]);
        supplySizeText.setText(SupplySizeListText[ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][10]]);
        String copyQuantityInLarge = Integer.toString(ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][1]);
        // copyingQtyButton is assigned in onStart just before this method is called there, so
        // calling refreshQcDisplay before that assignment would hit a null button.
        copyingQtyButton.setText(copyQuantityInLarge);
        // Column 13 picks the large preview image from ActivityHelper.jobPrepareIcons.
        contentImage.setImageResource(ActivityHelper.jobPrepareIcons[ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][13]]);


        // 统计与预设值不同的设置项数(名称后显示"(X)")
        int diffCnt = 0;
        // diffCnt counts the setting pairs where the live column differs from its partner 15
        // columns later. Several pairs count only for certain values of column 0. For example, if
        // column 0 is 2 and only columns 1 and 3 differ, column 3 is skipped because mode 2 is not
        // 1 or 4, so diffCnt is 1.
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][1] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][16])
            diffCnt++;
        // The feed column (2) counts only when column 0 is 1 to 4.
        if ((ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 1
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 2
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 3
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 4))
            if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][2] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][17])
                diffCnt++;
        // The column 3 pair counts only when column 0 is 1 or 4.
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 1
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 4)
            if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][3] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][18])
                diffCnt++;
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 1
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 2
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 3
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 4)
            if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][4] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][19])
                diffCnt++;
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][5] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][20])
            diffCnt++;
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][6] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][21])
            diffCnt++;
        // The else belongs to the inner if. Column 11 is therefore compared with column 26 only
        // when column 0 is 1 and column 7 already equals column 22, and a change in either adds at
        // most one to the count.
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 1)
            if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][7] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][22])
                diffCnt++;
            else if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][11] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][26])
                diffCnt++;
        // The column 8 and column 10 pairs count only when column 0 is 1, 4 or 5. The tray pair (9
        // against 24) and columns 5 and 6 always count.
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 1
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 4
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 5)
            if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][8] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][23])
                diffCnt++;
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][9] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][24])
            diffCnt++;
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 1
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 4
                || ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0] == 5)
            if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][10] != ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][25])
                diffCnt++;
        // The count is appended to the preset name. For example, "Preset02" with two differences
        // is shown as "Preset02(2)"; with none, the bare name is shown.
        if (diffCnt != 0) {
            String largeImageNameText = ActivityHelper.qcNames[ActivityHelper.qcReadyState] + "(" + Integer.toString(diffCnt) + ")";
            largeImageName.setText(largeImageNameText);
        } else
            largeImageName.setText(ActivityHelper.qcNames[ActivityHelper.qcReadyState]);
    }

    /**
     * 复印引导对话框
     */
    final void showGuideDialog() {
        // The OK listener receives both the dialog and the checkbox, so it can read the "hide"
        // choice when it closes the dialog. The checkbox always starts unchecked.
        final Dialog dialog = new Dialog(ActivityCopyPrepare.this, R.style.dialog);
        View view = LayoutInflater.from(ActivityCopyPrepare.this).inflate(R.layout.dialog_guide_copy_normal, null);
        CheckBox hideCheckBox = (CheckBox) view.findViewById(R.id.cbHide);
        hideCheckBox.setChecked(false);
        Button OK = (Button) view.findViewById(R.id.btnOk);
        // OK的事件响应
        OK.setOnClickListener(new GuideCheckClickListener(ActivityCopyPrepare.this, dialog, hideCheckBox));
        // 点击外部不消失
        dialog.setCancelable(false);
        // Cancelable false also stops the back key from closing the dialog, so only the OK button
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // 取得Dialog的Window并设置布局属性
        Window dialogWindow = dialog.getWindow();
        // 重置默认的边框(边框padding清零)
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // The layout parameters are set after show(). Together with the cleared decor padding,
        // this makes the dialog span the full screen width at its content height. The same steps
        // close each dialog method below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 开始执行复印(将当前设置通过CopySettings2传给NFC触摸复印画面)
     */
    final void startCopyMission() {
        // 跳转到NFC触摸复印画面
        Intent copyTouchIntcn = new Intent(ActivityCopyPrepare.this, ActivityNfcTouchCopy.class);
        // The extra 1 under "TargetMission" tells the NFC touch screen which kind of job this
        // launch is for.
        copyTouchIntcn.putExtra("TargetMission", 1);
        CopySettings2 settingsPrim = new CopySettings2();
        // 设置未改动时使用预设名称
        if (ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][1] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][16]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][2] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][17]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][3] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][18]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][4] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][19]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][5] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][20]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][6] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][21]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][7] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][22]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][8] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][23]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][9] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][24]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][10] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][25]
                && ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][11] == ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][26]
                ) {
            // The preset's own name is used only when all eleven pairs (columns 1 to 11 against 16
            // to 26) match. Any edit switches the job title to the generic copy title string.
            ActivityHelper.mixedCopyParams[30] = ActivityHelper.qcNames[ActivityHelper.qcReadyState];
        } else {
            ActivityHelper.mixedCopyParams[30] = getResources().getString(R.string.str_title_msg_copy);
        }
        Log.e("ActCopyPrepare", "TouchName=" + ActivityHelper.mixedCopyParams[30]);
        // Slots 0 to 15 copy columns 0 to 15 of the selected row. Slots 16 to 29 then copy columns
        // 1 to 14 again, not columns 16 to 29, so the shared array's partner slots hold the values
        // being sent.
        ActivityHelper.mixedCopyParams[0] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][0];
        ActivityHelper.mixedCopyParams[1] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][1];//copycount
        ActivityHelper.mixedCopyParams[2] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][2];//feedmode
        ActivityHelper.mixedCopyParams[3] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][3];//mulitupmode
        ActivityHelper.mixedCopyParams[4] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][4];//printschedule
        ActivityHelper.mixedCopyParams[5] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][5];//origintype
        ActivityHelper.mixedCopyParams[6] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][6];//density
        ActivityHelper.mixedCopyParams[7] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][7];//magnification
        ActivityHelper.mixedCopyParams[8] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][8];//originsize
        ActivityHelper.mixedCopyParams[9] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][9];//chosetray
        ActivityHelper.mixedCopyParams[10] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][10];//suppliesize
        ActivityHelper.mixedCopyParams[11] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][11];
        ActivityHelper.mixedCopyParams[12] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][12];
        ActivityHelper.mixedCopyParams[13] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][13];
        ActivityHelper.mixedCopyParams[14] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][14];
        ActivityHelper.mixedCopyParams[15] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][15];
        ActivityHelper.mixedCopyParams[16] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][1];
        ActivityHelper.mixedCopyParams[17] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][2];
        ActivityHelper.mixedCopyParams[18] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][3];
        ActivityHelper.mixedCopyParams[19] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][4];
        ActivityHelper.mixedCopyParams[20] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][5];
        ActivityHelper.mixedCopyParams[21] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][6];
        ActivityHelper.mixedCopyParams[22] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][7];
        ActivityHelper.mixedCopyParams[23] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][8];
        ActivityHelper.mixedCopyParams[24] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][9];
        ActivityHelper.mixedCopyParams[25] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][10];
        ActivityHelper.mixedCopyParams[26] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][11];
        ActivityHelper.mixedCopyParams[27] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][12];
        ActivityHelper.mixedCopyParams[28] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][13];
        ActivityHelper.mixedCopyParams[29] = ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][14];
        // 账号类型判定
        Log.e("ActCopyPrepare", "varAppAccountMode=" + ActivityHelper.appAccountMode);
        Log.e("ActCopyPrepare", "varAppAccountInfo=" + ActivityHelper.appAccountInfo);
        // 未登录
        if (ActivityHelper.appAccountInfo == UserType.NONE.ordinal()) {
            settingsPrim.accountType = jp.co.beltelio.alert.AccountType.NO_ACCOUNT;
        }
        // 单用户
        else if (ActivityHelper.appAccountInfo == UserType.SINGLE.ordinal()) {
            settingsPrim.accountType = jp.co.beltelio.alert.AccountType.SINGLE_ACCOUNT;
        } else if (ActivityHelper.appAccountInfo == UserType.ADMIN.ordinal()) {
            // For an administrator the method returns after mixedCopyParams has already been
            // filled, so no copy screen is started, but the shared array is still changed.
            return;
        } else {
            settingsPrim.accountType = jp.co.beltelio.alert.AccountType.MULTI_ACCOUNT;
            // loginUserCode is parsed as a 1-based slot number. For example, "3" selects
            // AccountSlot index 2. A non-numeric code throws NumberFormatException, and a number
            // outside the slot count throws ArrayIndexOutOfBoundsException.
            settingsPrim.accountSlot = AccountSlot.values()[Integer.parseInt(ActivityHelper.loginUserCode) - 1];
        }
        // Sorting is enabled only when column 0 equals 5; every other mode turns it off.
        if (Integer.parseInt(String.valueOf(ActivityHelper.mixedCopyParams[0])) == 5) {
            settingsPrim.sortEnabled = true;
        } else {
            settingsPrim.sortEnabled = false;
        }
        // Each enum is rebuilt from the ordinal stored in the shared array. A stored value outside
        // an enum's range throws ArrayIndexOutOfBoundsException here, before any activity starts.
        settingsPrim.copyCount = (Integer) ActivityHelper.mixedCopyParams[1];
        settingsPrim.feedMode = FeedMode.values()[(int) ActivityHelper.mixedCopyParams[2]];
        settingsPrim.multipleUp = MultipleUp.values()[(int) ActivityHelper.mixedCopyParams[3]];
        settingsPrim.printSchedule = PrintSchedule.values()[(int) ActivityHelper.mixedCopyParams[4]];
        settingsPrim.density = Density.values()[(int) ActivityHelper.mixedCopyParams[6]];
        // The toner-save density overrides whatever original type column 5 holds, so the two stay
        // consistent in the sent settings.
        if (settingsPrim.density.equals(Density.DENSITY_TONER_SAVE)) {
            settingsPrim.originalType = OriginalType.ORIGINAL_TYPE_TONER_SAVE;
        } else {
            settingsPrim.originalType = OriginalType.values()[(int) ActivityHelper.mixedCopyParams[5]];
        }
        settingsPrim.magnification = Magnification.values()[(int) ActivityHelper.mixedCopyParams[7]];
        settingsPrim.originalSize = MediaSize.values()[(int) ActivityHelper.mixedCopyParams[8]];
        settingsPrim.tray = TrayType.values()[(int) ActivityHelper.mixedCopyParams[9]];
        settingsPrim.paperSize = MediaSize.values()[(int) ActivityHelper.mixedCopyParams[10]];
        settingsPrim.copyQuantity = (Integer) ActivityHelper.mixedCopyParams[11];
        // paperClass is a static field of CopySettings2. Java serialization skips static fields,
        // so this value is not carried in the bundle and is read from the class itself.
        CopySettings2.paperClass = PaperClass.values()[(int) ActivityHelper.mixedCopyParams[12]];
        Bundle contxBundle = new Bundle();
        // The whole settings object travels as one Serializable extra under "CopyParameters".
        contxBundle.putSerializable("CopyParameters", settingsPrim);
        copyTouchIntcn.putExtras(contxBundle);
        startActivity(copyTouchIntcn);
    }

    /**
     * 复印份数输入对话框
     */
    public void showQuantityDialog() {
        // The field is prefilled with the selected row's column 1 and all of it is selected, so
        // typing replaces the old value. The keyboard task is posted with a 100 ms delay, so it
        // runs after dialog.show() further down in this method.
        final Dialog dialog = new Dialog(ActivityCopyPrepare.this, R.style.dialog);
        View view = LayoutInflater.from(ActivityCopyPrepare.this).inflate(R.layout.dialog_at_cp_input_copying_qty, null);
        final EditText editCpQtyInput = (EditText) view.findViewById(R.id.etCpQtyInput);
        String tmpStrCpQty = Integer.toString(ActivityHelper.qcParameterTable[ActivityHelper.qcReadyState][1]);
        Log.e("ActCopyPrepare", "tmpStrCpQty=" + tmpStrCpQty);
        editCpQtyInput.setText(tmpStrCpQty);
        // The cursor is placed at the end first; selectAll() below then widens this to the whole
        // text.
        editCpQtyInput.setSelection(editCpQtyInput.getText().length());
        editCpQtyInput.setFocusable(true);
        editCpQtyInput.setFocusableInTouchMode(true);
        editCpQtyInput.requestFocus();
        editCpQtyInput.selectAll();
        // 延时执行，显示键盘
        editCpQtyInput.postDelayed(new ShowKeyboardTask(this, editCpQtyInput), 100L);

        // Cancel only closes the dialog. QuantityConfirmClickListener on OK receives the EditText,
        // so the typed quantity is read when OK is pressed rather than now.
        Button cancel = (Button) view.findViewById(R.id.btnCancel);
        // 点击取消的事件响应

        cancel.setOnClickListener(new DismissDialogClickListener(ActivityCopyPrepare.this, dialog));

        Button ok = (Button) view.findViewById(R.id.btnOk);
        // 点击确认的事件响应

        ok.setOnClickListener(new QuantityConfirmClickListener(ActivityCopyPrepare.this, dialog, editCpQtyInput));
        // 点击外部不消失
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // 取得Dialog的Window并设置布局属性
        Window dialogWindow = dialog.getWindow();
        // 重置默认的边框(边框padding清零)
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置Activity窗口的透明度
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of this activity's whole window, where 0 is fully transparent and 1 is
        // opaque, for example to dim the screen behind a popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 输入數量出錯引導頁面
     */
    public void showWrongQuantityDialog() {
        final Dialog dialog = new Dialog(ActivityCopyPrepare.this, R.style.dialog);
        View view = LayoutInflater.from(ActivityCopyPrepare.this).inflate(R.layout.dialog_at_cp_wrong_copying_qty, null);
        // Close is the only way out, since the dialog is made non-cancelable below.
        Button close = (Button) view.findViewById(R.id.btnClose);
        // 点击关闭的事件响应

        close.setOnClickListener(new RunActionClickListener(ActivityCopyPrepare.this, dialog));

        // 点击外部不消失
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // 取得Dialog的Window并设置布局属性
        Window dialogWindow = dialog.getWindow();
        // 重置默认的边框(边框padding清零)
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * ID卡复印：放置第一面的引导对话框
     */
    public void showIdCardSide1Dialog() {
        // Shown for ID card copying. Its OK listener receives the dialog, so it can both dismiss
        // it and act on the screen.
        final Dialog dialog = new Dialog(ActivityCopyPrepare.this, R.style.dialog);
        View view = LayoutInflater.from(ActivityCopyPrepare.this).inflate(R.layout.dialog_guide_copy_id_card_side1_put, null);
        Button ok = (Button) view.findViewById(R.id.btnOk);
        // 点击确认的事件响应

        ok.setOnClickListener(new GuideRefreshClickListener(ActivityCopyPrepare.this, dialog));

        // 点击外部不消失
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // 取得Dialog的Window并设置布局属性
        Window dialogWindow = dialog.getWindow();
        // 重置默认的边框(边框padding清零)
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 删除预设项目
     */
    public void showFavouriteDeleteDialog() {
        // The name text comes from favouriteName, so it must be set before this dialog is opened.
        final Dialog dialog = new Dialog(ActivityCopyPrepare.this, R.style.dialog);
        View view = LayoutInflater.from(ActivityCopyPrepare.this).inflate(R.layout.dialog_at_cp_favourite_delete, null);
        TextView deleteMessage = (TextView) view.findViewById(R.id.deleteItemName);
        deleteMessage.setText(favouriteName);
        // The loop reads presetNames for indexes 0 to qcCount-1. With qcCount above the list's
        // five entries, this throws IndexOutOfBoundsException.
        for (int i = 0; i < ActivityHelper.qcCount; i++) {
            Log.e("ActCopyPrepare", "mTexts[" + i + "]=" + (String) presetNames.get(i));
        }
        Button no = (Button) view.findViewById(R.id.btnNo);
        // No clears the selection and Yes confirms the deletion. Both listeners receive the dialog
        // so they can close it.
        no.setOnClickListener(new ClearSelectionClickListener(ActivityCopyPrepare.this, dialog));

        Button yes = (Button) view.findViewById(R.id.btnYes);
        yes.setOnClickListener(new DeleteConfirmClickListener(ActivityCopyPrepare.this, dialog));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        // 取得Dialog的Window并设置布局属性
        Window dialogWindow = dialog.getWindow();
        // 重置默认的边框(边框padding清零)
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key on press-down exits the whole application through MyApplication and
        // consumes the event, so it is never passed on to the superclass.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            MyApplication.getInstance().exitApp();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Overflow菜单等级1(主菜单)
     */
    public void fnPopupWindowCopyPrepare(View v) {
        // Works as a toggle on the view it is attached to. If a popup is open it is closed;
        // otherwise a new one is inflated and shown below v.
        if (popupShowing && popupWindow.isShowing()) {
            popupShowing = false;
            popupWindow.dismiss();
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_window_at_cp_3lines, null);
            popupWindow = new PopupWindow(view,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // A fully transparent background drawable is set so that outside touches and
            // setOutsideTouchable take effect and close the popup.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
            // 更新弹出窗口
            popupWindow.update();
            // 设置输入法模式
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // 设置可以获得焦点
            popupWindow.setFocusable(true);

            popupWindow.showAsDropDown(v);
            popupShowing = true;
            // The dismiss listener is attached after showAsDropDown, so it covers later dismissals
            // of this popup.
            popupWindow.setOnDismissListener(new PopupDismissListener(ActivityCopyPrepare.this));
            Button btnJumpToJobHistory = (Button) view.findViewById(R.id.btnJumpToJobHistory);
            // 跳转到JobHistory
            btnJumpToJobHistory.setOnClickListener(new JobHistoryClickListener2(ActivityCopyPrepare.this));

            Button btnJumpToApplicationSetup = (Button) view.findViewById(R.id.btnJumpToApplicationSetup);
            //设置按钮监听事件
            btnJumpToApplicationSetup.setOnClickListener(new ApplicationSetupClickListener(ActivityCopyPrepare.this));

            Button btnJumpToLogInOut = (Button) view.findViewById(R.id.btnJumpToLogInOut);
            // The third entry depends on login state. With no account it opens the account-type
            // login flow; any logged-in state shows logout and opens the logout dialog.
            if (ActivityHelper.appAccountInfo == UserType.NONE.ordinal()) {
                // 未登录
                btnJumpToLogInOut.setText(getString(R.string.str_overflow_login));
                btnJumpToLogInOut.setOnClickListener(new LoginAccountTypeClickListener(ActivityCopyPrepare.this));
            } else {
                // 已登录(显示登出)
                btnJumpToLogInOut.setText(getResources().getString(R.string.str_overflow_logout));
                btnJumpToLogInOut.setOnClickListener(new LogoutDialogClickListener(ActivityCopyPrepare.this));
            }
        }
    }

    /*屏蔽返回键*/
    @Override
    public void onBackPressed() {
        // Only logs. Back-key handling is done in dispatchKeyEvent.
        Log.e("ActCopyPrepare", "onBackPressed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("ActCopyPrepare", "+onCreate+");
        // requestWindowFeature must come before setContentView, or the window throws.
        // setFeatureInt then installs the custom title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_copy_prepare);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_cp);

        // Registering this activity with the application object lets exitApp, used from the back
        // key, close it together with the others.
        MyApplication.getInstance().registerActivity(this);
        nfcManager = new NfcManager(this);
        // Set true every time this screen is created.
        ActivityHelper.flagEnabled = true;
        Log.e("ActCopyPrepare", "flagCopyPrepareOnCreateM0(true):" + ActivityHelper.flagEnabled);
        sortIcon = (ImageView) findViewById(R.id.ivCurCpPagingSort);
        zoomRatingText = (TextView) findViewById(R.id.tvCurCpZoomRating);
        selectTrayText = (TextView) findViewById(R.id.tvCurCpSelectTray);
        supplySizeText = (TextView) findViewById(R.id.tvCurCpSupplySize);
        largeImageName = (TextView) findViewById(R.id.tvCurCpLargeImageName);
        frontPageButton = (ImageButton) findViewById(R.id.front_page);
        nextPageButton = (ImageButton) findViewById(R.id.next_page);
        deleteImageButton = (MyImageButton) findViewById(R.id.deleteImgBn);
        contentImage = (ImageView) findViewById(R.id.id_content);
        horizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.id_horizontalScrollView);

        // The four lists each hold five entries and are passed as parallel data: favourite icon,
        // name, job icon and count for each position.
        adapter = new IndexGalleryAdapter(this, presetFavourIconIds, presetNames, jobPrepareIconIds, defaultCounts);
        // Must run after every view lookup above and after the adapter is created, since it passes
        // all of them to the scroll view.
        setupListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActCopyPrepare", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs; the new intent is not stored or processed.
        Log.i("ActCopyPrepare", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        nfcManager.disableDispatch();
        Log.e("ActCopyPrepare", "-onPause---");
        // Saves the gallery's focus x-coordinate so that onStart can scroll back to it through
        // scheduleScroll when no preset was just created.
        ActivityHelper.spareCountAm = horizontalScrollView.getCurFocusCoodX();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActCopyPrepare", "-onRestart+");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcManager.enableDispatch();
        Log.e("ActCopyPrepare", "+onResume+++");
    }

    /**
     * Empty and without the super call, so no view hierarchy state is written to outState.
     * onRestoreInstanceState therefore has nothing to restore from this method.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("ActCopyPrepare", "+onStart++");

        //bug跟踪程序
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The crash handler and ActivityHelper.ensureLoaded run on every start, before any
        // ActivityHelper table is read below.
        crashHandler.init(this);

        ActivityHelper.ensureLoaded(this);//初始化配置

        // 同步检查后的处理
        if (ActivityHelper.syncCheckPrefs.getBoolean("keyFlagAfterSyncCheck", false) && !ActivityHelper.dataInitFlag) {
            // Runs only when the saved sync-check flag is true and data initialisation has not
            // happened yet.
            AlertHelper.handleAfterSyncCheck(ActivityCopyPrepare.this);
        }

        // May start ActivityAdminMenu and finish this activity. The remaining steps of onStart
        // still run afterward in that case.
        updateUserButton();
        Button diagnostic = (Button) findViewById(R.id.btnDiagCp);
        diagnostic.setOnClickListener(new NfcDiagnosticClickListener(this));

        // 呼出溢出菜单(三行)
        Button btnMore = (Button) findViewById(R.id.btnMoreCp);
        btnMore.setOnClickListener(new PopupOpenClickListener(this));
        // 复印份数按钮
        copyingQtyButton = (Button) findViewById(R.id.btnCurCpCopyingQty);
        // 打开复印数量输入对话框
        copyingQtyButton.setOnClickListener(new ReloadClickListener(this));
        Log.e("ActCopyPrepare", "Data.qcCurrentSum=" + ActivityHelper.qcCount);
        // Preset rows are numbered from 1 to qcCount while gallery positions start at 0, so row r
        // is shown at position r-1. Row 0 is never added to the gallery.
        horizontalScrollView.refreshAdapter();
        // 是否新建了预设项目
        if (ActivityHelper.flagDisabled) {
            Log.e("ActCopyPrepare", "flagCreateFavourite(Yes):" + ActivityHelper.flagDisabled);
            // The flag is cleared at once so the "new preset" handling happens only once. The
            // newest row, qcCount, becomes the selection. For example, with qcCount 4, row 4 is
            // selected and gallery position 3 is focused and highlighted.
            ActivityHelper.flagDisabled = false;
            for (int i = 1; i <= ActivityHelper.qcCount; i++) {
                horizontalScrollView.moveItem(ActivityHelper.qcParameterTable[i][1]
                        , ActivityHelper.jobPrepareIcons[ActivityHelper.qcParameterTable[i][13]]
                        , ActivityHelper.presetFavorIcons[ActivityHelper.qcParameterTable[i][14]]
                        , ActivityHelper.qcNames[i]);
            }
            ActivityHelper.qcReadyState = ActivityHelper.qcCount;
            horizontalScrollView.setCurFocusPos(ActivityHelper.qcReadyState - 1);//新增定位
            horizontalScrollView.rebuildChildren();
            horizontalScrollView.highlightItem(ActivityHelper.qcReadyState - 1);
        } else {
            Log.e("ActCopyPrepare", "flagCreateFavourite(No):" + ActivityHelper.flagDisabled);
            // Without a new preset, items are added without a refresh. The gallery then scrolls
            // back to the coordinate saved in onPause and refocuses the previously selected row.
            for (int i = 1; i <= ActivityHelper.qcCount; i++) {
                horizontalScrollView.moveItemNoRefresh(ActivityHelper.qcParameterTable[i][1]
                        , ActivityHelper.jobPrepareIcons[ActivityHelper.qcParameterTable[i][13]]
                        , ActivityHelper.presetFavorIcons[ActivityHelper.qcParameterTable[i][14]]
                        , ActivityHelper.qcNames[i]);
            }
            horizontalScrollView.scheduleScroll(ActivityHelper.spareCountAm);
            horizontalScrollView.setCurFocusPos(ActivityHelper.qcReadyState - 1);
            horizontalScrollView.rebuildChildren();
            horizontalScrollView.highlightItem(ActivityHelper.qcReadyState - 1);
        }
        Log.e("ActCopyPrepare", "Af_init_curCoodX=" + horizontalScrollView.getCurFocusCoodX());
        // 刷新当前设置的显示
        refreshQcDisplay();
        // refreshQcDisplay runs after the gallery is rebuilt, so the details match the highlighted
        // row.
        for (int i = 1; i <= ActivityHelper.qcCount; i++) {
            Log.e("ActCopyPrepare", "arrayStrQcName[" + i + "]=" + ActivityHelper.qcNames[i]);
        }
        Button buttonStartCopy = (Button) findViewById(R.id.btnEnterCps);
        buttonStartCopy.setOnClickListener(new EnterSettingsClickListener(this));
        MyImageButton copyStartButton = (MyImageButton) this.findViewById(R.id.myIbCopyExecute);
        copyStartButton.setText(getResources().getString(R.string.str_option_msg_copy));
        copyStartButton.setColor(Color.WHITE);
        // Turns 20 sp into pixels with rounding. For example, scaledDensity 1.33 gives 26.6 + 0.5
        // = 27.1, which becomes 27 px.
        int startDrawableTextSize = (int) (getResources().getDisplayMetrics().scaledDensity * 20.0f + 0.5f);
        copyStartButton.setTextSize(startDrawableTextSize);
        Log.e("ActCopyPrepare", "setTextSize,20sp=" + startDrawableTextSize + "px");
        Log.e("ActCopyPrepare", "setTextSize,20dp=" + (int) (getResources().getDisplayMetrics().density * 20.0f + 0.5f) + "px");
        // The copy button's listener is attached last, after the display reflects the selected
        // preset.
        copyStartButton.setOnClickListener(new PrintCheckClickListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActCopyPrepare", "-onStop--");
    }

}
