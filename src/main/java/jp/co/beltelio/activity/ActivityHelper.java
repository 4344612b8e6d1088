/*
 * Keeps app-wide state in static fields and moves it between SharedPreferences files and the
 * NineItem and JobHistory tables reached through database. registerPrefs binds the preference
 * files. initializePrefs and initializeDatabase write defaults and seed five quick-copy presets.
 * reloadPrefs and reloadDatabase read stored values back, and ensureLoaded runs both reloads only
 * while dataLoaded is false. Quick-copy slots are tied across the two stores by name:
 * quickCopyNamePrefs holds slot i's name, and the NineItem row with that name is cached in
 * qcParameterTable row i.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import jp.co.beltelio.alert.Density;
import jp.co.beltelio.alert.FeedMode;
import jp.co.beltelio.alert.Magnification;
import jp.co.beltelio.alert.MediaSize;
import jp.co.beltelio.alert.MultipleUp;
import jp.co.beltelio.alert.OriginalType;
import jp.co.beltelio.alert.PaperClass;
import jp.co.beltelio.alert.PrintSchedule;
import jp.co.beltelio.alert.TrayType;
import jp.co.beltelio.database.DBManager;

/**
 * Shared state across all activities.
 */
public class ActivityHelper {
    public static Dialog activeDialog;
    public static int statusCode;
    public static int statusDetail;
    /**
     * Not assigned in this class. initializeDatabase and reloadDatabase call it directly, so it
     * has to be set before either runs or they throw NullPointerException.
     */
    public static DBManager database;
    public static ToneGenerator toneGenerator;

    /**
     * Releases the current generator and builds a new one whose volume follows
     * flagNfcHintTonePlay: MAX_VOLUME when the hint tone is on, MIN_VOLUME when it is off, so the
     * tone is muted rather than skipped. toneGenerator must already be set, since a null field
     * throws NullPointerException at the release call.
     */
    public static void resetToneGenerator() {
        ToneGenerator previous = toneGenerator;
        previous.release();
        // The field is replaced only after the old generator is released, so if this constructor
        // throws, toneGenerator still points at the released instance.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, flagNfcHintTonePlay ? ToneGenerator.MAX_VOLUME : ToneGenerator.MIN_VOLUME);
    }
    /**
     * Holds the row last read from NineItem. Each pass of the preset loops in initializeDatabase
     * and reloadDatabase replaces it, so afterwards it holds the last slot's row, not any
     * particular preset.
     */
    public static Map qcParameterMap = null;
    public static SharedPreferences appVersionPrefs = null;
    /**
     * Holds three boolean flags under keyFlagGuideCopyNormal, keyFlagManualIpAddress and
     * keyFlagNfcHintTonePlay. initializePrefs writes them, and reloadPrefs reads them back with
     * fallbacks equal to the field initializers below: true, false, true.
     */
    public static SharedPreferences flagPrefs = null;
    public static SharedPreferences appAccountModePrefs = null;
    public static SharedPreferences appAccountInfoPrefs = null;
    public static SharedPreferences loginAccountPrefs = null;
    public static SharedPreferences adminPrefs = null;
    public static SharedPreferences user00Prefs = null;
    public static SharedPreferences user01Prefs = null;
    public static SharedPreferences user02Prefs = null;
    public static SharedPreferences user03Prefs = null;
    public static SharedPreferences user04Prefs = null;
    public static SharedPreferences user05Prefs = null;
    public static SharedPreferences user06Prefs = null;
    public static SharedPreferences user07Prefs = null;
    public static SharedPreferences user08Prefs = null;
    public static SharedPreferences user09Prefs = null;
    public static SharedPreferences user10Prefs = null;
    public static SharedPreferences dealerInfoPrefs = null;
    public static SharedPreferences switchStatusPrefs = null;
    public static SharedPreferences manualNetworkPrefs = null;
    public static SharedPreferences ipFilterPrefs = null;
    public static SharedPreferences quickCopyNamePrefs = null;
    public static SharedPreferences paperSizePrefs = null;
    public static SharedPreferences mediaTablePrefs = null;
    public static SharedPreferences syncCountPrefs = null;
    public static SharedPreferences nfcSerialPrefs = null;
    public static SharedPreferences syncCheckPrefs = null;
    public static boolean dataInitFlag = false;
    /**
     * Guard for ensureLoaded; false means the reloads still have to run. markLoaded and
     * ensureLoaded set it to true, and no method in this class sets it back to false.
     */
    public static boolean dataLoaded = false;
    /**
     * Seventeen entries: the first fourteen start true and the last three start false.
     */
    public static boolean[] guideFlags = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false, false};
    public static boolean flagGuideCopyNormal = true;
    public static boolean flagManualIpAddress = false;
    public static boolean flagNfcHintTonePlay = true;
    /**
     * Persisted by initializePrefs as the ordinal of an OperationMode constant and read back by
     * reloadPrefs with FREE_MODE's ordinal as fallback. Reordering the enum constants would change
     * which mode a stored integer selects. appAccountInfo works the same way with UserType.
     */
    public static int appAccountMode = OperationMode.FREE_MODE.ordinal();
    public static int appAccountInfo = UserType.NONE.ordinal();
    /**
     * The starting login code and the password below equal columns 6 and 2 of multiUserInfo row 8.
     * reloadPrefs uses whatever these fields currently hold as its fallback, so when the keys are
     * missing the in-memory values survive rather than being reset.
     */
    public static String loginUserCode = "08";
    public static String loginPassword = "0008";
    /**
     * reloadPrefs falls back to the same literal when keyKoPassword is absent, so changing the
     * default means changing both places.
     */
    public static String koPassword = "11111";
    /**
     * initializePrefs writes 0 for keySyncCount and a six-zero string for keyNfcSerialNumber as
     * literals and leaves these fields alone. The in-memory values therefore only follow that
     * reset after reloadPrefs runs.
     */
    public static int syncCount = 0;
    public static String nfcSerialNumber = "000000";
    public static String dealerCode = "";
    /**
     * Placeholder nickname. initializePrefs and reloadPrefs replace it with a single space
     * followed by the str_nick_name_empty resource. Both methods then use it as the nickname of
     * users that are not registered, so it must be set before their user loops.
     */
    public static String nickNameEmpty = " (Empty) ";
    /**
     * Preference keys for the eleven quick-copy name slots. Entry i names slot i and matches
     * qcNames[i] and qcParameterTable row i. The last entry ends in X rather than 10.
     */
    public static String[] qcKeyNames = new String[]{"keyNameQcPos0", "keyNameQcPos1", "keyNameQcPos2", "keyNameQcPos3", "keyNameQcPos4", "keyNameQcPos5", "keyNameQcPos6", "keyNameQcPos7", "keyNameQcPos8", "keyNameQcPos9", "keyNameQcPosX"};
    /**
     * Parallel to ipFilterContentKeys: entry i of each names the on/off switch and the address
     * text of filter i + 1. initializePrefs resets all ten pairs to off and 0.0.0.0.
     */
    public static String[] ipFilterSwitchKeys = new String[]{"keyIpFilter01Switch", "keyIpFilter02Switch", "keyIpFilter03Switch", "keyIpFilter04Switch", "keyIpFilter05Switch", "keyIpFilter06Switch", "keyIpFilter07Switch", "keyIpFilter08Switch", "keyIpFilter09Switch", "keyIpFilter10Switch"};
    public static String[] ipFilterContentKeys = new String[]{"keyIpFilter01Content", "keyIpFilter02Content", "keyIpFilter03Content", "keyIpFilter04Content", "keyIpFilter05Content", "keyIpFilter06Content", "keyIpFilter07Content", "keyIpFilter08Content", "keyIpFilter09Content", "keyIpFilter10Content"};
    /**
     * Eleven user rows of seven columns: 0 registered flag, 1 nickname, 2 password, 3 copy count,
     * 4 that user's SharedPreferences, 5 display title, 6 two-digit string. Column 4 is filled at
     * class load, when the prefs fields are still null because registerPrefs has not run yet.
     * initializePrefs and reloadPrefs therefore rebind rows 1 to 10 of that column before casting
     * it.
     */
    public static Object[][] multiUserInfo = new Object[][]{{false, "NickName00", "MPwd", 0, user00Prefs, "User00", "00"}, {false, "NickName01", "0001", 0, user01Prefs, "User01", "01"}, {false, "NickName02", "0002", 0, user02Prefs, "User02", "02"}, {false, "NickName03", "0003", 0, user03Prefs, "User03", "03"}, {false, "NickName04", "0004", 0, user04Prefs, "User04", "04"}, {false, "NickName05", "0005", 0, user05Prefs, "User05", "05"}, {false, "NickName06", "0006", 0, user06Prefs, "User06", "06"}, {false, "NickName07", "0007", 0, user07Prefs, "User07", "07"}, {false, "NickName08", "0008", 0, user08Prefs, "User08", "08"}, {false, "NickName09", "0009", 0, user09Prefs, "User09", "09"}, {false, "NickName10", "0010", 0, user10Prefs, "User10", "10"}};
    /**
     * Thirty integers laid out like a qcParameterTable row, followed by a name string at index 30.
     * This puts one preset's parameters and its name in a single Object array.
     */
    public static Object[] mixedCopyParams = new Object[]{1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, "name"};
    /**
     * Thirty columns in the same order as a qcParameterTable row: 0 type, 1 to 14 the current
     * settings, 15 the ID-card flag, 16 to 29 the default settings. Index 11 and index 26 hold the
     * free zoom values, 400 here.
     */
    public static int[] defaultCopyParams = new int[]{1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2};
    /**
     * Starts with the same values as defaultCopyParams but is a separate array, so writes to one
     * do not change the other.
     */
    public static int[] currentCopyParams = new int[]{1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2};
    /**
     * Rows are indexed by quick-copy slot 0 to 10, with columns as in defaultCopyParams. The
     * starting rows already mirror initializeDatabase: rows 2 and 3 hold zoom 70 and 141 at index
     * 11, and row 5 has 1 at index 15 like the ID-card preset. The loops in initializeDatabase and
     * reloadDatabase overwrite rows with database values.
     */
    public static int[][] qcParameterTable = new int[][]{{1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2}, {1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2}, {1, 1, 0, 0, 0, 0, 2, 4, 0, 0, 0, 70, 4, 12, 12, 0, 1, 0, 0, 0, 0, 2, 4, 0, 0, 0, 70, 4, 12, 12}, {1, 1, 0, 0, 0, 0, 2, 5, 0, 0, 0, 141, 4, 14, 14, 0, 1, 0, 0, 0, 0, 2, 5, 0, 0, 0, 141, 4, 14, 14}, {1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 3, 3, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 3, 3}, {1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 0, 0, 1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 0, 0}, {1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2}, {1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2}, {1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2}, {1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2}, {1, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2, 0, 1, 0, 0, 0, 0, 2, 1, 0, 0, 0, 400, 4, 2, 2}};
    /**
     * Fifteen icon ids. Entries 11 to 14 repeat the narrow and expand icons of entries 7 to 10,
     * while presetFavorIcons uses distinct A3/A4 icons at those positions.
     */
    public static int[] jobPrepareIcons = new int[]{R.mipmap.job_prepare_id_copy, R.mipmap.job_prepare_dup_1up, R.mipmap.job_prepare_simp_1up, R.mipmap.job_prepare_dup_2up, R.mipmap.job_prepare_simp_2up, R.mipmap.job_prepare_dup_4up, R.mipmap.job_prepare_simp_4up, R.mipmap.job_prepare_dup_1up_narrow, R.mipmap.job_prepare_simp_1up_narrow, R.mipmap.job_prepare_dup_1up_expand, R.mipmap.job_prepare_simp_1up_expand, R.mipmap.job_prepare_dup_1up_narrow, R.mipmap.job_prepare_simp_1up_narrow, R.mipmap.job_prepare_dup_1up_expand, R.mipmap.job_prepare_simp_1up_expand};
    public static int[] presetFavorIcons = new int[]{R.mipmap.preset_favor_history_id_copy, R.mipmap.preset_favor_history_dup_1up, R.mipmap.preset_favor_history_simp_1up, R.mipmap.preset_favor_history_dup_2up, R.mipmap.preset_favor_history_simp_2up, R.mipmap.preset_favor_history_dup_4up, R.mipmap.preset_favor_history_simp_4up, R.mipmap.preset_favor_history_dup_1up_narrow, R.mipmap.preset_favor_history_simp_1up_narrow, R.mipmap.preset_favor_history_dup_1up_expand, R.mipmap.preset_favor_history_simp_1up_expand, R.mipmap.preset_favor_history_a3_to_a4_copy_dup, R.mipmap.preset_favor_history_a3_to_a4_copy_simp, R.mipmap.preset_favor_history_a4_to_a3_copy_dup, R.mipmap.preset_favor_history_a4_to_a3_copy_simp};
    /**
     * Slot names, indexed like qcKeyNames. initializeDatabase writes slots 0 to 5, and
     * reloadDatabase refills slots 1 to qcCount from quickCopyNamePrefs. Each name is then used to
     * find its NineItem row.
     */
    public static String[] qcNames = new String[]{"QcPos0", "QcPos1", "QcPos2", "QcPos3", "QcPos4", "QcPos5", "QcPos6", "QcPos7", "QcPos8", "QcPos9", "QcPos10"};
    public static String copyNameInit = "CpNameInit";
    public static String jobNameInit = "JhNameInit";
    public static boolean flagEnabled = true;
    public static boolean flagDisabled = false;
    /**
     * Starts at 5, the number of presets initializeDatabase inserts. Both database methods replace
     * it with the NineItem row count.
     */
    public static int qcCount = 5;
    public static int jobHistoryCount = 0;
    /**
     * Stays 0 until one of the database methods has filled qcParameterTable, then becomes 1.
     */
    public static int qcReadyState = 0;
    public static int spareCount = 0;
    public static int spareTotal = 0;
    public static int spareIndex = 0;
    public static int spareState = 0;
    public static int spareCountAm = 0;
    public static int qcMarkDelPos = 0;
    public static int qcSwapStartPos = 0;
    public static int qcSwapFinalPos = 0;
    public static int curMinJobHistoryId = 0;
    public static int curMaxJobHistoryId = 0;

    /**
     * Binds every SharedPreferences field to its file with Context.MODE_PRIVATE. Must run
     * before initializePrefs, reloadPrefs or ensureLoaded, which dereference these fields. The
     * file names tie stored data to each field, so renaming one starts from an empty file.
     */
    public static void registerPrefs(Context context) {
        Log.e("TAG_classData", "fnDataSpRegister");
        appVersionPrefs = context.getSharedPreferences("fxsl.app.spAppVersion", Context.MODE_PRIVATE);
        flagPrefs = context.getSharedPreferences("fxsl.app.spFlagGroup", Context.MODE_PRIVATE);
        appAccountModePrefs = context.getSharedPreferences("fxsl.app.spAppAccountMode", Context.MODE_PRIVATE);
        appAccountInfoPrefs = context.getSharedPreferences("fxsl.app.spAppAccountInfo", Context.MODE_PRIVATE);
        loginAccountPrefs = context.getSharedPreferences("fxsl.app.spAppLoginAccount", Context.MODE_PRIVATE);
        adminPrefs = context.getSharedPreferences("fxsl.app.spAdminSingle", Context.MODE_PRIVATE);
        user00Prefs = context.getSharedPreferences("fxsl.app.spUser00", Context.MODE_PRIVATE);
        user01Prefs = context.getSharedPreferences("fxsl.app.spUser01", Context.MODE_PRIVATE);
        user02Prefs = context.getSharedPreferences("fxsl.app.spUser02", Context.MODE_PRIVATE);
        user03Prefs = context.getSharedPreferences("fxsl.app.spUser03", Context.MODE_PRIVATE);
        user04Prefs = context.getSharedPreferences("fxsl.app.spUser04", Context.MODE_PRIVATE);
        user05Prefs = context.getSharedPreferences("fxsl.app.spUser05", Context.MODE_PRIVATE);
        user06Prefs = context.getSharedPreferences("fxsl.app.spUser06", Context.MODE_PRIVATE);
        user07Prefs = context.getSharedPreferences("fxsl.app.spUser07", Context.MODE_PRIVATE);
        user08Prefs = context.getSharedPreferences("fxsl.app.spUser08", Context.MODE_PRIVATE);
        user09Prefs = context.getSharedPreferences("fxsl.app.spUser09", Context.MODE_PRIVATE);
        user10Prefs = context.getSharedPreferences("fxsl.app.spUser10", Context.MODE_PRIVATE);
        dealerInfoPrefs = context.getSharedPreferences("fxsl.app.spDealerInfo", Context.MODE_PRIVATE);
        switchStatusPrefs = context.getSharedPreferences("fxsl.app.spSwitchStatus", Context.MODE_PRIVATE);
        manualNetworkPrefs = context.getSharedPreferences("fxsl.app.spManualNetwork", Context.MODE_PRIVATE);
        ipFilterPrefs = context.getSharedPreferences("fxsl.app.spIpFilter", Context.MODE_PRIVATE);
        quickCopyNamePrefs = context.getSharedPreferences("fxsl.app.spQuickCopyName", Context.MODE_PRIVATE);
        paperSizePrefs = context.getSharedPreferences("fxsl.app.spPaperSize", Context.MODE_PRIVATE);
        mediaTablePrefs = context.getSharedPreferences("fxsl.app.spMediaTable", Context.MODE_PRIVATE);
        syncCountPrefs = context.getSharedPreferences("fxsl.app.spSyncCount", Context.MODE_PRIVATE);
        nfcSerialPrefs = context.getSharedPreferences("fxsl.app.spNfcSerialNumber", Context.MODE_PRIVATE);
        syncCheckPrefs = context.getSharedPreferences("fxsl.app.spFlagAfterSyncCheck", Context.MODE_PRIVATE);
    }

    /**
     * Sets dataLoaded without loading anything, so a later ensureLoaded skips both reloads.
     */
    public static void markLoaded() {
        dataLoaded = true;
    }

    /**
     * Writes defaults into every preference file bound by registerPrefs and refreshes the user
     * rows of multiUserInfo to match. Flags, account mode, account info and login fields are
     * written from the current field values, not literals, so a call after reloadPrefs persists
     * what was loaded. The sync, NFC, dealer, network, IP filter, quick-copy name and media keys
     * get literals. Each put opens its own editor and commits synchronously, and the boolean
     * result of each commit is ignored.
     */
    public static void initializePrefs(Context context) {
        Log.e("TAG_classData", "fnDataSpInitialize");
        Log.e("TAG_classData", "varFlagGuideCopyNormal=" + flagGuideCopyNormal);
        Log.e("TAG_classData", "varFlagManualIpAddress=" + flagManualIpAddress);
        Log.e("TAG_classData", "varFlagNfcHintTonePlay=" + flagNfcHintTonePlay);
        Log.e("TAG_classData", "varAppAccountMode=" + appAccountMode);
        Log.e("TAG_classData", "varAppAccountInfo=" + appAccountInfo);
        Log.e("TAG_classData", "strLoginUserCode=" + loginUserCode);
        Log.e("TAG_classData", "strLoginPassword=***");
        Log.e("TAG_classData", "strKoPassword=***");
        // Computed before the user loop below, which stores it as the nickname of every row 1 to
        // 10.
        nickNameEmpty = " " + context.getResources().getString(R.string.str_nick_name_empty);
        Log.e("TAG_classData", "strNickNameEmpty=" + nickNameEmpty);
        Log.e("TAG_classData", "strDefaultDealerInfo=");
        Log.e("TAG_classData", "strDefaultManualNetwork=Empty");
        flagPrefs.edit().putBoolean("keyFlagGuideCopyNormal", flagGuideCopyNormal).commit();
        flagPrefs.edit().putBoolean("keyFlagManualIpAddress", flagManualIpAddress).commit();
        flagPrefs.edit().putBoolean("keyFlagNfcHintTonePlay", flagNfcHintTonePlay).commit();
        appAccountModePrefs.edit().putInt("keyAppAccountMode", appAccountMode).commit();
        appAccountInfoPrefs.edit().putInt("keyAppAccountInfo", appAccountInfo).commit();
        loginAccountPrefs.edit().putString("keyLoginUserCode", loginUserCode).commit();
        loginAccountPrefs.edit().putString("keyLoginPassword", loginPassword).commit();
        adminPrefs.edit().putString("keyKoPassword", koPassword).commit();
        syncCountPrefs.edit().putInt("keySyncCount", 0).commit();
        nfcSerialPrefs.edit().putString("keyNfcSerialNumber", "000000").commit();
        syncCheckPrefs.edit().putBoolean("keyFlagAfterSyncCheck", false).commit();
        dealerInfoPrefs.edit().putString("keyDealerName", "").commit();
        dealerInfoPrefs.edit().putString("keyDealerCode", "").commit();
        dealerInfoPrefs.edit().putString("keyDealerAddr", "").commit();
        // The network keys get the text Empty as a placeholder, which matches the
        // strDefaultManualNetwork log entry above.
        manualNetworkPrefs.edit().putString("keyIpAddress", "Empty").commit();
        manualNetworkPrefs.edit().putString("keySubnet", "Empty").commit();
        manualNetworkPrefs.edit().putString("keyGateway", "Empty").commit();
        // Bounds 0 to 9 cover all ten entries of both IP filter key arrays.
        for (int i = 0; i <= 9; i++) {
            ipFilterPrefs.edit().putBoolean(ipFilterSwitchKeys[i], false).commit();
            ipFilterPrefs.edit().putString(ipFilterContentKeys[i], "0.0.0.0").commit();
        }
        // Slots 1 to 5 get the same resource strings that initializeDatabase stores in the name
        // column of its five rows. reloadDatabase finds each row by the name held here, so the two
        // lists must stay identical. Slot 0, slots 6 to 9 and slot X get reserve texts.
        quickCopyNamePrefs.edit().putString("keyNameQcPos0", "reserve0").commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPos1", context.getResources().getString(R.string.str_preset_normal_copy)).commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPos2", context.getResources().getString(R.string.str_preset_a3toa4_copy)).commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPos3", context.getResources().getString(R.string.str_preset_a4toa3_copy)).commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPos4", context.getResources().getString(R.string.str_preset_dup2up_copy)).commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPos5", context.getResources().getString(R.string.str_preset_idcard_copy)).commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPos6", "reserve1").commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPos7", "reserve2").commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPos8", "reserve3").commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPos9", "reserve4").commit();
        quickCopyNamePrefs.edit().putString("keyNameQcPosX", "reserveForever").commit();
        // Row 0 is left as is. Rows 1..10 take defaultPasswords[i - 1], so that array needs
        // at least 10 entries.
        for (int i = 1; i <= 10; i++) {
            multiUserInfo[i][0] = false;
            multiUserInfo[i][1] = nickNameEmpty;
            multiUserInfo[i][2] = jp.co.beltelio.alert.AccountInfo.defaultPasswords[i - 1];
            multiUserInfo[i][3] = 0;
        }
        // The write loop below casts this column to SharedPreferences, so it must hold the
        // instances registerPrefs created. Row 0 is not rebound.
        multiUserInfo[1][4] = user01Prefs;
        multiUserInfo[2][4] = user02Prefs;
        multiUserInfo[3][4] = user03Prefs;
        multiUserInfo[4][4] = user04Prefs;
        multiUserInfo[5][4] = user05Prefs;
        multiUserInfo[6][4] = user06Prefs;
        multiUserInfo[7][4] = user07Prefs;
        multiUserInfo[8][4] = user08Prefs;
        multiUserInfo[9][4] = user09Prefs;
        multiUserInfo[10][4] = user10Prefs;
        multiUserInfo[1][5] = context.getResources().getString(R.string.str_option_title_user01);
        multiUserInfo[2][5] = context.getResources().getString(R.string.str_option_title_user02);
        multiUserInfo[3][5] = context.getResources().getString(R.string.str_option_title_user03);
        multiUserInfo[4][5] = context.getResources().getString(R.string.str_option_title_user04);
        multiUserInfo[5][5] = context.getResources().getString(R.string.str_option_title_user05);
        multiUserInfo[6][5] = context.getResources().getString(R.string.str_option_title_user06);
        multiUserInfo[7][5] = context.getResources().getString(R.string.str_option_title_user07);
        multiUserInfo[8][5] = context.getResources().getString(R.string.str_option_title_user08);
        multiUserInfo[9][5] = context.getResources().getString(R.string.str_option_title_user09);
        multiUserInfo[10][5] = context.getResources().getString(R.string.str_option_title_user10);
        // Persists columns 0 to 3 of each row into that user's own file. Afterwards every user
        // file holds a false registered flag, the placeholder nickname, the default password for
        // that slot and a zero copy count. The Boolean and Integer casts succeed because the first
        // loop just stored those types.
        for (int i = 1; i <= 10; i++) {
            ((SharedPreferences) multiUserInfo[i][4]).edit().putBoolean("keyRegisterUser", (Boolean) multiUserInfo[i][0]).commit();
            ((SharedPreferences) multiUserInfo[i][4]).edit().putString("keyNickName", (String) multiUserInfo[i][1]).commit();
            ((SharedPreferences) multiUserInfo[i][4]).edit().putString("keyMultiPwd", (String) multiUserInfo[i][2]).commit();
            ((SharedPreferences) multiUserInfo[i][4]).edit().putInt("keyCopyCount", (Integer) multiUserInfo[i][3]).commit();
        }
        // Logs all eleven rows, including row 0, which this method does not rewrite.
        for (int i = 0; i <= 10; i++) {
            for (int j = 0; j <= 6; j++) {
                if (j == 4) {
                    // Column 4 goes through string concatenation, so the log shows the
                    // SharedPreferences object's toString, not its contents.
                    Log.e("TAG_classData", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=spUser" + i + "," + multiUserInfo[i][j]);
                } else if (j == 2) {
                    // password column is not written to the log
                    Log.e("TAG_classData", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=***");
                } else {
                    Log.e("TAG_classData", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=" + multiUserInfo[i][j]);
                }
            }
        }
        // The count equals the number of index slots that do not hold 255: slots 0 to 13 plus slot
        // 17 make fifteen, and slots 14 to 16 are left out. Slots 1 and 2 store 2 and 1, swapping
        // those two positions.
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeCount", 15).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex0", 0).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex1", 2).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex2", 1).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex3", 3).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex4", 4).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex5", 5).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex6", 6).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex7", 7).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex8", 8).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex9", 9).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex10", 10).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex11", 11).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex12", 12).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex13", 13).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex14", 255).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex15", 255).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex16", 255).commit();
        mediaTablePrefs.edit().putInt("keyOrigDocuSizeIndex17", 14).commit();
        // Same rule for tray sizes: slots 0 to 13 are filled and 14 to 17 hold 255, giving the
        // count 14. Slot 2 stores 13, so values 2 to 12 each sit one slot later.
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeCount", 14).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex0", 0).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex1", 1).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex2", 13).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex3", 2).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex4", 3).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex5", 4).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex6", 5).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex7", 6).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex8", 7).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex9", 8).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex10", 9).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex11", 10).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex12", 11).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex13", 12).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex14", 255).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex15", 255).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex16", 255).commit();
        mediaTablePrefs.edit().putInt("keyTrayPaperSizeIndex17", 255).commit();
    }

    /**
     * Rebuilds the NineItem table with five quick-copy presets and loads them into qcNames and
     * qcParameterTable; database must already be set. Rows are inserted in type order 1 to 5, each
     * with identical current_ and default_ values. They are then read back by name rather than by
     * insertion order.
     */
    public static void initializeDatabase(Context context) {
        Log.e("TAG_classData", "fnDataSqlInitialize");
        // Clearing first means repeated calls replace the presets instead of adding another five
        // each time.
        database.clearTable(" NineItem ");
        Map<String, Object> values = new HashMap<>();
        values.clear();
        // Milliseconds since the epoch, taken separately for each row.
        values.put("create_date", System.currentTimeMillis());
        values.put("name", context.getResources().getString(R.string.str_preset_normal_copy));
        // type runs 1 to 5 in insertion order and lands in column 0 of qcParameterTable. For
        // example, the normal-copy row with type 1 is loaded into slot 1.
        values.put("type", 1);
        values.put("current_copy_quantity", 1);
        values.put("current_two_sided", FeedMode.FEED_SIMP_SIMP.ordinal());
        values.put("current_pages_per_side", MultipleUp.MULTIPLEUP_1UP.ordinal());
        values.put("current_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("current_original_type", OriginalType.ORIGINAL_TEXT.ordinal());
        values.put("current_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("current_reduce_enlarge", Magnification.MAGNIFICATION_AUTO.ordinal());
        values.put("current_original_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        values.put("current_paper_supply_tray", TrayType.TRAY_1.ordinal());
        values.put("current_supply_paper_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        // Same zoom value as index 11 and index 26 of the qcParameterTable initializer rows 1 and
        // 4.
        values.put("current_free_define_zoom", 400);
        values.put("current_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("current_large_image", IndexLayoutType.INDEX_SIMP_1UP.ordinal());
        values.put("current_small_image", IndexLayoutType.INDEX_SIMP_1UP.ordinal());
        values.put("id_card_copy", 0);
        values.put("default_copying_quantity", 1);
        values.put("default_two_sided", FeedMode.FEED_SIMP_SIMP.ordinal());
        values.put("default_pages_per_side", MultipleUp.MULTIPLEUP_1UP.ordinal());
        values.put("default_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("default_original_type", OriginalType.ORIGINAL_TEXT.ordinal());
        values.put("default_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("default_reduce_enlarge", Magnification.MAGNIFICATION_AUTO.ordinal());
        values.put("default_original_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        values.put("default_paper_supply_tray", TrayType.TRAY_1.ordinal());
        values.put("default_supply_paper_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        values.put("default_free_define_zoom", 400);
        values.put("default_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("default_large_image", IndexLayoutType.INDEX_SIMP_1UP.ordinal());
        values.put("default_small_image", IndexLayoutType.INDEX_SIMP_1UP.ordinal());
        database.insertRecord(" NineItem ", values);

        // The same map is reused. This block and each later one put every key the first block
        // wrote, so no value from the previous preset carries into the next insert.
        values.put("create_date", System.currentTimeMillis());
        values.put("name", context.getResources().getString(R.string.str_preset_a3toa4_copy));
        values.put("type", 2);
        values.put("current_copy_quantity", 1);
        values.put("current_two_sided", FeedMode.FEED_SIMP_SIMP.ordinal());
        values.put("current_pages_per_side", MultipleUp.MULTIPLEUP_1UP.ordinal());
        values.put("current_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("current_original_type", OriginalType.ORIGINAL_TEXT.ordinal());
        values.put("current_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("current_reduce_enlarge", Magnification.MAGNIFICATION_A3TOA4.ordinal());
        values.put("current_original_size", MediaSize.MEDIACODE_A3_SEF.ordinal());
        values.put("current_supply_paper_size", MediaSize.MEDIACODE_A4_SEF.ordinal());
        values.put("current_paper_supply_tray", TrayType.TRAY_1.ordinal());
        // This value and 141 in the next preset are the free zoom values, equal to index 11 of the
        // starting qcParameterTable rows 2 and 3.
        values.put("current_free_define_zoom", 70);
        values.put("current_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("current_large_image", IndexLayoutType.INDEX_SIMP_1UP_A3TOA4.ordinal());
        values.put("current_small_image", IndexLayoutType.INDEX_SIMP_1UP_A3TOA4.ordinal());
        values.put("id_card_copy", 0);
        values.put("default_copying_quantity", 1);
        values.put("default_two_sided", FeedMode.FEED_SIMP_SIMP.ordinal());
        values.put("default_pages_per_side", MultipleUp.MULTIPLEUP_1UP.ordinal());
        values.put("default_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("default_original_type", OriginalType.ORIGINAL_TEXT.ordinal());
        values.put("default_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("default_reduce_enlarge", Magnification.MAGNIFICATION_A3TOA4.ordinal());
        values.put("default_original_size", MediaSize.MEDIACODE_A3_SEF.ordinal());
        values.put("default_supply_paper_size", MediaSize.MEDIACODE_A4_SEF.ordinal());
        values.put("default_paper_supply_tray", TrayType.TRAY_1.ordinal());
        values.put("default_free_define_zoom", 70);
        values.put("default_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("default_large_image", IndexLayoutType.INDEX_SIMP_1UP_A3TOA4.ordinal());
        values.put("default_small_image", IndexLayoutType.INDEX_SIMP_1UP_A3TOA4.ordinal());
        database.insertRecord(" NineItem ", values);

        values.put("create_date", System.currentTimeMillis());
        values.put("name", context.getResources().getString(R.string.str_preset_a4toa3_copy));
        values.put("type", 3);
        values.put("current_copy_quantity", 1);
        values.put("current_two_sided", FeedMode.FEED_SIMP_SIMP.ordinal());
        values.put("current_pages_per_side", MultipleUp.MULTIPLEUP_1UP.ordinal());
        values.put("current_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("current_original_type", OriginalType.ORIGINAL_TEXT.ordinal());
        values.put("current_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("current_reduce_enlarge", Magnification.MAGNIFICATION_A4TOA3.ordinal());
        values.put("current_original_size", MediaSize.MEDIACODE_A4_SEF.ordinal());
        values.put("current_paper_supply_tray", TrayType.TRAY_1.ordinal());
        values.put("current_supply_paper_size", MediaSize.MEDIACODE_A3_SEF.ordinal());
        values.put("current_free_define_zoom", 141);
        values.put("current_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("current_large_image", IndexLayoutType.INDEX_SIMP_1UP_A4TOA3.ordinal());
        values.put("current_small_image", IndexLayoutType.INDEX_SIMP_1UP_A4TOA3.ordinal());
        values.put("id_card_copy", 0);
        values.put("default_copying_quantity", 1);
        values.put("default_two_sided", FeedMode.FEED_SIMP_SIMP.ordinal());
        values.put("default_pages_per_side", MultipleUp.MULTIPLEUP_1UP.ordinal());
        values.put("default_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("default_original_type", OriginalType.ORIGINAL_TEXT.ordinal());
        values.put("default_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("default_reduce_enlarge", Magnification.MAGNIFICATION_A4TOA3.ordinal());
        values.put("default_original_size", MediaSize.MEDIACODE_A4_SEF.ordinal());
        values.put("default_paper_supply_tray", TrayType.TRAY_1.ordinal());
        values.put("default_supply_paper_size", MediaSize.MEDIACODE_A3_SEF.ordinal());
        values.put("default_free_define_zoom", 141);
        values.put("default_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("default_large_image", IndexLayoutType.INDEX_SIMP_1UP_A4TOA3.ordinal());
        values.put("default_small_image", IndexLayoutType.INDEX_SIMP_1UP_A4TOA3.ordinal());
        database.insertRecord(" NineItem ", values);

        values.put("create_date", System.currentTimeMillis());
        values.put("name", context.getResources().getString(R.string.str_preset_dup2up_copy));
        values.put("type", 4);
        values.put("current_copy_quantity", 1);
        // Differs from the normal-copy preset only in two_sided, pages_per_side, the two image
        // columns, name and type.
        values.put("current_two_sided", FeedMode.FEED_DUP_DUP.ordinal());
        values.put("current_pages_per_side", MultipleUp.MULTIPLEUP_2UP.ordinal());
        values.put("current_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("current_original_type", OriginalType.ORIGINAL_TEXT.ordinal());
        values.put("current_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("current_reduce_enlarge", Magnification.MAGNIFICATION_AUTO.ordinal());
        values.put("current_original_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        values.put("current_paper_supply_tray", TrayType.TRAY_1.ordinal());
        values.put("current_supply_paper_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        values.put("current_free_define_zoom", 400);
        values.put("current_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("current_large_image", IndexLayoutType.INDEX_DUP_2UP.ordinal());
        values.put("current_small_image", IndexLayoutType.INDEX_DUP_2UP.ordinal());
        values.put("id_card_copy", 0);
        values.put("default_copying_quantity", 1);
        values.put("default_two_sided", FeedMode.FEED_DUP_DUP.ordinal());
        values.put("default_pages_per_side", MultipleUp.MULTIPLEUP_2UP.ordinal());
        values.put("default_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("default_original_type", OriginalType.ORIGINAL_TEXT.ordinal());
        values.put("default_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("default_reduce_enlarge", Magnification.MAGNIFICATION_AUTO.ordinal());
        values.put("default_original_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        values.put("default_paper_supply_tray", TrayType.TRAY_1.ordinal());
        values.put("default_supply_paper_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        values.put("default_free_define_zoom", 400);
        values.put("default_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("default_large_image", IndexLayoutType.INDEX_DUP_2UP.ordinal());
        values.put("default_small_image", IndexLayoutType.INDEX_DUP_2UP.ordinal());
        database.insertRecord(" NineItem ", values);

        values.put("create_date", System.currentTimeMillis());
        values.put("name", context.getResources().getString(R.string.str_preset_idcard_copy));
        values.put("type", 5);
        values.put("current_copy_quantity", 1);
        values.put("current_two_sided", FeedMode.FEED_SIMP_SIMP.ordinal());
        values.put("current_pages_per_side", MultipleUp.MULTIPLEUP_1UP.ordinal());
        values.put("current_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("current_original_type", OriginalType.ORIGINAL_TEXT_PHOTO.ordinal());
        values.put("current_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("current_reduce_enlarge", Magnification.MAGNIFICATION_100.ordinal());
        values.put("current_original_size", MediaSize.MEDIACODE_SINGLE_ID_CARD.ordinal());
        values.put("current_paper_supply_tray", TrayType.TRAY_1.ordinal());
        values.put("current_supply_paper_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        values.put("current_free_define_zoom", 100);
        values.put("current_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("current_large_image", IndexLayoutType.INDEX_IDCARD.ordinal());
        values.put("current_small_image", IndexLayoutType.INDEX_IDCARD.ordinal());
        // Only this preset sets id_card_copy to 1. It also uses text-and-photo originals,
        // MAGNIFICATION_100, the single ID card original size and zoom 100.
        values.put("id_card_copy", 1);
        values.put("default_copying_quantity", 1);
        values.put("default_two_sided", FeedMode.FEED_SIMP_SIMP.ordinal());
        values.put("default_pages_per_side", MultipleUp.MULTIPLEUP_1UP.ordinal());
        values.put("default_collated", PrintSchedule.PRINT_SCHEDULE_UNCOLLATE.ordinal());
        values.put("default_original_type", OriginalType.ORIGINAL_TEXT_PHOTO.ordinal());
        values.put("default_lighten_darken", Density.DENSITY_COMMON.ordinal());
        values.put("default_reduce_enlarge", Magnification.MAGNIFICATION_100.ordinal());
        values.put("default_original_size", MediaSize.MEDIACODE_SINGLE_ID_CARD.ordinal());
        values.put("default_paper_supply_tray", TrayType.TRAY_1.ordinal());
        values.put("default_supply_paper_size", MediaSize.MEDIACODE_A4_LEF.ordinal());
        values.put("default_free_define_zoom", 100);
        values.put("default_paper_class", PaperClass.AB_SERIES_8K_16K.ordinal());
        values.put("default_large_image", IndexLayoutType.INDEX_IDCARD.ordinal());
        values.put("default_small_image", IndexLayoutType.INDEX_IDCARD.ordinal());
        database.insertRecord(" NineItem ", values);

        // Filled with the exact strings inserted above, because the loop below finds each row by
        // name. A name that differs between the insert and this lookup would make the row lookup
        // miss.
        qcNames[0] = "reserve0";
        qcNames[1] = context.getResources().getString(R.string.str_preset_normal_copy);
        qcNames[2] = context.getResources().getString(R.string.str_preset_a3toa4_copy);
        qcNames[3] = context.getResources().getString(R.string.str_preset_a4toa3_copy);
        qcNames[4] = context.getResources().getString(R.string.str_preset_dup2up_copy);
        qcNames[5] = context.getResources().getString(R.string.str_preset_idcard_copy);
        // Read from the table, yet the loop below always reads five slots, so it relies on all
        // five inserts above having succeeded.
        qcCount = database.countRows(" NineItem ");
        Log.e("TAG_classData", "Data.qcCurrentSum=" + qcCount);
        for (int i = 1; i <= 5; i++) {
            // The row is found by name and then fetched by its id. The result is keyed by column
            // name, as the gets below show.
            qcParameterMap = database.queryById(" NineItem ", database.findIdByName(" NineItem ", qcNames[i]));
            // Columns are copied in a fixed order: 0 type, 1 to 14 current_ columns, 15
            // id_card_copy, 16 to 29 default_ columns. Each Integer cast unboxes into an int, so a
            // null value throws NullPointerException and the slot stays partly filled.
            qcParameterTable[i][0] = (Integer) qcParameterMap.get("type");
            qcParameterTable[i][1] = (Integer) qcParameterMap.get("current_copy_quantity");
            qcParameterTable[i][2] = (Integer) qcParameterMap.get("current_two_sided");
            qcParameterTable[i][3] = (Integer) qcParameterMap.get("current_pages_per_side");
            qcParameterTable[i][4] = (Integer) qcParameterMap.get("current_collated");
            qcParameterTable[i][5] = (Integer) qcParameterMap.get("current_original_type");
            qcParameterTable[i][6] = (Integer) qcParameterMap.get("current_lighten_darken");
            qcParameterTable[i][7] = (Integer) qcParameterMap.get("current_reduce_enlarge");
            qcParameterTable[i][8] = (Integer) qcParameterMap.get("current_original_size");
            qcParameterTable[i][9] = (Integer) qcParameterMap.get("current_paper_supply_tray");
            qcParameterTable[i][10] = (Integer) qcParameterMap.get("current_supply_paper_size");
            qcParameterTable[i][11] = (Integer) qcParameterMap.get("current_free_define_zoom");
            qcParameterTable[i][12] = (Integer) qcParameterMap.get("current_paper_class");
            qcParameterTable[i][13] = (Integer) qcParameterMap.get("current_large_image");
            qcParameterTable[i][14] = (Integer) qcParameterMap.get("current_small_image");
            qcParameterTable[i][15] = (Integer) qcParameterMap.get("id_card_copy");
            qcParameterTable[i][16] = (Integer) qcParameterMap.get("default_copying_quantity");
            qcParameterTable[i][17] = (Integer) qcParameterMap.get("default_two_sided");
            qcParameterTable[i][18] = (Integer) qcParameterMap.get("default_pages_per_side");
            qcParameterTable[i][19] = (Integer) qcParameterMap.get("default_collated");
            qcParameterTable[i][20] = (Integer) qcParameterMap.get("default_original_type");
            qcParameterTable[i][21] = (Integer) qcParameterMap.get("default_lighten_darken");
            qcParameterTable[i][22] = (Integer) qcParameterMap.get("default_reduce_enlarge");
            qcParameterTable[i][23] = (Integer) qcParameterMap.get("default_original_size");
            qcParameterTable[i][24] = (Integer) qcParameterMap.get("default_paper_supply_tray");
            qcParameterTable[i][25] = (Integer) qcParameterMap.get("default_supply_paper_size");
            qcParameterTable[i][26] = (Integer) qcParameterMap.get("default_free_define_zoom");
            qcParameterTable[i][27] = (Integer) qcParameterMap.get("default_paper_class");
            qcParameterTable[i][28] = (Integer) qcParameterMap.get("default_large_image");
            qcParameterTable[i][29] = (Integer) qcParameterMap.get("default_small_image");
        }
        // Set only after all five rows are copied, so an exception above leaves it unchanged.
        qcReadyState = 1;
        for (int i = 1; i <= 5; i++) {
            Log.e("TAG_classData", "arrayStrQcName[" + i + "]=" + qcNames[i]);
            for (int j = 0; j <= 29; j++) {
                Log.e("TAG_classData", "ar2DimQcParameter[" + i + "][" + j + "]=" + qcParameterTable[i][j]);
            }
        }
    }

    /**
     * Reads the stored preferences back into the static fields, rebuilds user rows 1 to 10 of
     * multiUserInfo from each user's file, then asks CopySettings2 to load the media tables.
     * Missing keys fall back to literals equal to the field initializers, with two exceptions.
     * dealerCode uses a different fallback. The login code and password fall back to the fields'
     * current values.
     */
    public static void reloadPrefs(Context context) {
        Log.e("TAG_classData", "fnDataSpReload");
        flagGuideCopyNormal = flagPrefs.getBoolean("keyFlagGuideCopyNormal", true);
        flagManualIpAddress = flagPrefs.getBoolean("keyFlagManualIpAddress", false);
        flagNfcHintTonePlay = flagPrefs.getBoolean("keyFlagNfcHintTonePlay", true);
        appAccountMode = appAccountModePrefs.getInt("keyAppAccountMode", OperationMode.FREE_MODE.ordinal());
        appAccountInfo = appAccountInfoPrefs.getInt("keyAppAccountInfo", UserType.NONE.ordinal());
        loginUserCode = loginAccountPrefs.getString("keyLoginUserCode", loginUserCode);
        loginPassword = loginAccountPrefs.getString("keyLoginPassword", loginPassword);
        koPassword = adminPrefs.getString("keyKoPassword", "11111");
        syncCount = syncCountPrefs.getInt("keySyncCount", 0);
        nfcSerialNumber = nfcSerialPrefs.getString("keyNfcSerialNumber", "000000");
        // This fallback only applies when keyDealerCode was never written. initializePrefs stores
        // an empty string under it, so after a reset dealerCode reads back empty, not this
        // literal.
        dealerCode = dealerInfoPrefs.getString("keyDealerCode", "55501234");
        Log.e("TAG_classData", "varFlagGuideCopyNormal=" + flagGuideCopyNormal);
        Log.e("TAG_classData", "varFlagManualIpAddress=" + flagManualIpAddress);
        Log.e("TAG_classData", "varFlagNfcHintTonePlay=" + flagNfcHintTonePlay);
        Log.e("TAG_classData", "varAppAccountMode=" + appAccountMode);
        Log.e("TAG_classData", "varAppAccountInfo=" + appAccountInfo);
        Log.e("TAG_classData", "strLoginUserCode=" + loginUserCode);
        Log.e("TAG_classData", "strLoginPassword=***");
        Log.e("TAG_classData", "strKoPassword=***");
        Log.e("TAG_classData", "varSyncCount=" + syncCount);
        Log.e("TAG_classData", "strNfcSerialNumber=" + nfcSerialNumber);
        Log.e("TAG_classData", "strDealerPhoneNumber=" + dealerCode);
        // Recomputed before the user loop because it is the fallback nickname for users whose file
        // has no keyNickName.
        nickNameEmpty = " " + context.getResources().getString(R.string.str_nick_name_empty);
        Log.e("TAG_classData", "strNickNameEmpty=" + nickNameEmpty);
        // Rebound on every reload because the loop below casts this column to SharedPreferences.
        multiUserInfo[1][4] = user01Prefs;
        multiUserInfo[2][4] = user02Prefs;
        multiUserInfo[3][4] = user03Prefs;
        multiUserInfo[4][4] = user04Prefs;
        multiUserInfo[5][4] = user05Prefs;
        multiUserInfo[6][4] = user06Prefs;
        multiUserInfo[7][4] = user07Prefs;
        multiUserInfo[8][4] = user08Prefs;
        multiUserInfo[9][4] = user09Prefs;
        multiUserInfo[10][4] = user10Prefs;
        multiUserInfo[1][5] = context.getResources().getString(R.string.str_option_title_user01);
        multiUserInfo[2][5] = context.getResources().getString(R.string.str_option_title_user02);
        multiUserInfo[3][5] = context.getResources().getString(R.string.str_option_title_user03);
        multiUserInfo[4][5] = context.getResources().getString(R.string.str_option_title_user04);
        multiUserInfo[5][5] = context.getResources().getString(R.string.str_option_title_user05);
        multiUserInfo[6][5] = context.getResources().getString(R.string.str_option_title_user06);
        multiUserInfo[7][5] = context.getResources().getString(R.string.str_option_title_user07);
        multiUserInfo[8][5] = context.getResources().getString(R.string.str_option_title_user08);
        multiUserInfo[9][5] = context.getResources().getString(R.string.str_option_title_user09);
        multiUserInfo[10][5] = context.getResources().getString(R.string.str_option_title_user10);
        for (int i = 1; i <= 10; i++) {
            // Each row 1 to 10 is read from its own user file. The fallbacks are the same values
            // initializePrefs writes: not registered, the placeholder nickname,
            // AccountInfo.defaultPasswords[i - 1] and a zero count. For example, row 3 falls back
            // to entry 2.
            multiUserInfo[i][0] = ((SharedPreferences) multiUserInfo[i][4]).getBoolean("keyRegisterUser", false);
            multiUserInfo[i][1] = ((SharedPreferences) multiUserInfo[i][4]).getString("keyNickName", nickNameEmpty);
            multiUserInfo[i][2] = ((SharedPreferences) multiUserInfo[i][4]).getString("keyMultiPwd", jp.co.beltelio.alert.AccountInfo.defaultPasswords[i - 1]);
            multiUserInfo[i][3] = ((SharedPreferences) multiUserInfo[i][4]).getInt("keyCopyCount", 0);
        }
        for (int i = 0; i <= 10; i++) {
            for (int j = 0; j <= 6; j++) {
                if (j == 4) {
                    Log.e("TAG_classData", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=spUser" + i + "," + multiUserInfo[i][j]);
                } else if (j == 2) {
                    // password column is not written to the log
                    Log.e("TAG_classData", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=***");
                } else {
                    Log.e("TAG_classData", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=" + multiUserInfo[i][j]);
                }
            }
        }
        // Runs last, after the fields and user rows above are refreshed; the media tables are kept
        // by CopySettings2, not by fields of this class.
        jp.co.beltelio.alert.CopySettings2.loadOrigDocuSizes();
        jp.co.beltelio.alert.CopySettings2.loadTrayPaperSizes();
    }

    /**
     * Refreshes the job history count and reloads each quick-copy slot from NineItem, using the
     * slot names saved in quickCopyNamePrefs. Unlike initializeDatabase, it changes no rows. It
     * reads as many slots as the table has rows.
     */
    public static void reloadDatabase(Context context) {
        Log.e("TAG_classData", "fnDataSqlReload");
        jobHistoryCount = database.countRows(" JobHistory ");
        Log.e("TAG_classData", "Data.jhCurrentSum=" + jobHistoryCount);
        // The row count bounds the loop below. With 3 rows, slots 1 to 3 are reloaded and slots 4
        // to 10 keep their previous contents.
        qcCount = database.countRows(" NineItem ");
        Log.e("TAG_classData", "Data.qcCurrentSum=" + qcCount);
        for (int i = 1; i <= qcCount; i++) {
            // The name comes from preferences, with defQcName as the fallback when the slot key is
            // missing, and the NineItem row is then found by that name. Renaming a preset
            // therefore means updating both its row and this key.
            qcNames[i] = quickCopyNamePrefs.getString(qcKeyNames[i], "defQcName");
            qcParameterMap = database.queryById(" NineItem ", database.findIdByName(" NineItem ", qcNames[i]));
            qcParameterTable[i][0] = (Integer) qcParameterMap.get("type");
            qcParameterTable[i][1] = (Integer) qcParameterMap.get("current_copy_quantity");
            qcParameterTable[i][2] = (Integer) qcParameterMap.get("current_two_sided");
            qcParameterTable[i][3] = (Integer) qcParameterMap.get("current_pages_per_side");
            qcParameterTable[i][4] = (Integer) qcParameterMap.get("current_collated");
            qcParameterTable[i][5] = (Integer) qcParameterMap.get("current_original_type");
            qcParameterTable[i][6] = (Integer) qcParameterMap.get("current_lighten_darken");
            qcParameterTable[i][7] = (Integer) qcParameterMap.get("current_reduce_enlarge");
            qcParameterTable[i][8] = (Integer) qcParameterMap.get("current_original_size");
            qcParameterTable[i][9] = (Integer) qcParameterMap.get("current_paper_supply_tray");
            qcParameterTable[i][10] = (Integer) qcParameterMap.get("current_supply_paper_size");
            qcParameterTable[i][11] = (Integer) qcParameterMap.get("current_free_define_zoom");
            qcParameterTable[i][12] = (Integer) qcParameterMap.get("current_paper_class");
            qcParameterTable[i][13] = (Integer) qcParameterMap.get("current_large_image");
            qcParameterTable[i][14] = (Integer) qcParameterMap.get("current_small_image");
            qcParameterTable[i][15] = (Integer) qcParameterMap.get("id_card_copy");
            qcParameterTable[i][16] = (Integer) qcParameterMap.get("default_copying_quantity");
            qcParameterTable[i][17] = (Integer) qcParameterMap.get("default_two_sided");
            qcParameterTable[i][18] = (Integer) qcParameterMap.get("default_pages_per_side");
            qcParameterTable[i][19] = (Integer) qcParameterMap.get("default_collated");
            qcParameterTable[i][20] = (Integer) qcParameterMap.get("default_original_type");
            qcParameterTable[i][21] = (Integer) qcParameterMap.get("default_lighten_darken");
            qcParameterTable[i][22] = (Integer) qcParameterMap.get("default_reduce_enlarge");
            qcParameterTable[i][23] = (Integer) qcParameterMap.get("default_original_size");
            qcParameterTable[i][24] = (Integer) qcParameterMap.get("default_paper_supply_tray");
            qcParameterTable[i][25] = (Integer) qcParameterMap.get("default_supply_paper_size");
            qcParameterTable[i][26] = (Integer) qcParameterMap.get("default_free_define_zoom");
            qcParameterTable[i][27] = (Integer) qcParameterMap.get("default_paper_class");
            qcParameterTable[i][28] = (Integer) qcParameterMap.get("default_large_image");
            qcParameterTable[i][29] = (Integer) qcParameterMap.get("default_small_image");
        }
        // Set after the loop, as in initializeDatabase.
        qcReadyState = 1;
        // Logs slots 1 to 5 whatever qcCount is.
        for (int i = 1; i <= 5; i++) {
            Log.e("TAG_classData", "arrayStrQcName[" + i + "]=" + qcNames[i]);
            for (int j = 0; j <= 29; j++) {
                Log.e("TAG_classData", "ar2DimQcParameter[" + i + "][" + j + "]=" + qcParameterTable[i][j]);
            }
        }
    }

    /**
     * Loads preference and database state on first use. Both reloads need registerPrefs to have
     * run and database to be set.
     */
    public static void ensureLoaded(Context context) {
        if (!dataLoaded) {
            // The flag is set before the reloads, so if one of them throws, later calls still skip
            // loading.
            dataLoaded = true;
            reloadPrefs(context);
            reloadDatabase(context);
        }
    }
}
