/*
 * Routes the user-account next click by which account-type radio button is checked. The second
 * button and the fallback case both open the NFC touch setup screen, with different TargetMission
 * values. The third button first reloads the slots of ActivityHelper.multiUserInfo from each
 * slot's SharedPreferences, then opens the collective multi-account screen.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import jp.co.beltelio.alert.AccountInfo;

/**
 * ユーザアカウント設定次へボタンのOnClickListener実装
 */
class AccountNextClickListener implements View.OnClickListener {
    final ActivitySetupUserAccount activity;
    AccountNextClickListener(ActivitySetupUserAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The second button is tested before the third, and every other case, including the first
        // button or no selection, reaches the final else with mission 7.
        if (activity.secondAccountTypeButton.isChecked()) {
            // NFCタッチ設定画面へ
            Intent successSetupNfcTouch = new Intent(activity, ActivityNfcTouchSetup.class);
            successSetupNfcTouch.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_option_title_setup_user_account));
            // This value alone separates this launch from the else branch, whose intent is
            // otherwise identical.
            successSetupNfcTouch.putExtra("TargetMission", 8);
            activity.startActivity(successSetupNfcTouch);

            // 「ユーザアカウント設定多重ログイン(集合)」に接続
        } else if (activity.thirdAccountTypeButton.isChecked()) {

            // SharedPreferences の値を配列に読み込む
            for (int i = 1; i <= 10; i++) {
                // Slots 1 to 10 are reloaded from the SharedPreferences held in column 4. Row 0 is
                // not reloaded. Slot i falls back to defaultPasswords[i - 1], so slot 1 uses
                // entry 0.
                ActivityHelper.multiUserInfo[i][0] = ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).getBoolean("keyRegisterUser", false);
                // A slot with no saved nickname gets ActivityHelper.nickNameEmpty.
                ActivityHelper.multiUserInfo[i][1] = ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).getString("keyNickName", ActivityHelper.nickNameEmpty);
                ActivityHelper.multiUserInfo[i][2] = ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).getString("keyMultiPwd", AccountInfo.defaultPasswords[i - 1]);
                // Column 3 holds the saved copy count as an Integer, 0 when absent.
                ActivityHelper.multiUserInfo[i][3] = ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).getInt("keyCopyCount", 0);
            }

            // デバッグ用
            for (int i = 0; i <= 10; i++) {
                // Logs rows 0 to 10 and columns 0 to 6 except column 2, so multiUserInfo must be at least 11 by 7.
                for (int j = 0; j <= 6; j++) {
                    // Column 4 is the SharedPreferences object itself, so it is logged under an
                    // spUser label, while column 2, loaded from keyMultiPwd, is never logged.
                    if (j == 4) {
                        Log.e("ActSetupUserAccount", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=spUser" + i + "," + ActivityHelper.multiUserInfo[i][j]);
                    } else if (j != 2) {
                        Log.e("ActSetupUserAccount", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=" + ActivityHelper.multiUserInfo[i][j]);
                    }
                }
            }
            // The collective screen starts only after the reload, so it sees the fresh values in
            // the shared static array.
            Intent intent = new Intent(activity, ActivitySetupMultiAccountCollective.class);
            activity.startActivity(intent);

            // NFCタッチ設定画面へ
        } else {
            Intent successSetupNfcTouch = new Intent(activity, ActivityNfcTouchSetup.class);
            successSetupNfcTouch.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_option_title_setup_user_account));
            successSetupNfcTouch.putExtra("TargetMission", 7);
            activity.startActivity(successSetupNfcTouch);
        }
    }
}
