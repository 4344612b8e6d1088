/*
 * Writes the individual account form into the row of ActivityHelper.multiUserInfo at
 * activity.userIndex, then opens the NFC touch setup screen for that account. When input is
 * rejected, it shows an alert instead. The result of the activity's validateInput chooses the
 * branch: 0, 1 and 2 fill the row in different ways, -1, -2 and -3 each pick a specific message,
 * and any other value shows the copy count message. Each saving branch sends mission code 10 with
 * the zero-based account id, followed by the password and copy limit read back from the row just
 * written.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import jp.co.beltelio.alert.AccountInfo;
import jp.co.beltelio.alert.AlertHelper;

class IndividualSaveClickListener implements View.OnClickListener {
    final ActivitySetupMultiAccountIndividual activity;
    IndividualSaveClickListener(ActivitySetupMultiAccountIndividual activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        //  入力検証
        int tmpRetVal = activity.validateInput();
        Log.e("ActSetupMAI", "tmpRetVal=" + tmpRetVal);
        
        //  検証結果による処理の振り分け
        if (tmpRetVal == 0) {
            //  ユーザアカウント情報
            ActivityHelper.multiUserInfo[activity.userIndex][0] = false;
            // Row columns by index are: 0, a Boolean set false on every save; 1, the name; 2, the
            // password String; 3, the copy limit Integer. Code 0 stores the empty-nickname
            // placeholder and the account's default password instead of typed values.
            ActivityHelper.multiUserInfo[activity.userIndex][1] = ActivityHelper.nickNameEmpty;
            // userIndex is one-based here. For example, userIndex 3 takes defaultPasswords[2] and
            // is sent as AccountId 2, while userIndex 0 would index -1 and throw.
            ActivityHelper.multiUserInfo[activity.userIndex][2] = AccountInfo.defaultPasswords[activity.userIndex - 1];
            ActivityHelper.multiUserInfo[activity.userIndex][3] = 0;
            Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + activity.userIndex + "][1]=" + ActivityHelper.multiUserInfo[activity.userIndex][1]);
            // The password is logged as a fixed mask, while the name and limit are printed as
            // stored.
            Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + activity.userIndex + "][2]=********");
            Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + activity.userIndex + "][3]=" + ActivityHelper.multiUserInfo[activity.userIndex][3]);
            
            //  画面遷移
            Intent intent = new Intent(activity, ActivityNfcTouchSetup.class);
            intent.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_option_title_setup_user_account));
            intent.putExtra("TargetMission", 10);
            intent.putExtra("AccountId", (activity.userIndex - 1));
            // Password and limit are read back from the row, so the intent carries exactly what
            // was stored. The casts hold because this branch has just written a String and an
            // Integer there.
            intent.putExtra("Password", (String)ActivityHelper.multiUserInfo[activity.userIndex][2]);
            intent.putExtra("CopyJobLimit", ((Integer)ActivityHelper.multiUserInfo[activity.userIndex][3]).intValue());
            activity.startActivity(intent);
        } else if (tmpRetVal == 1) {
            //  ユーザアカウント情報
            ActivityHelper.multiUserInfo[activity.userIndex][0] = false;
            // Code 1 stores the typed name with surrounding spaces trimmed, but stores the new
            // password untrimmed. The copy limit is stored as 0, as in code 0.
            ActivityHelper.multiUserInfo[activity.userIndex][1] = activity.userNameEdit.getText().toString().trim();
            ActivityHelper.multiUserInfo[activity.userIndex][2] = activity.userNewPwdEdit.getText().toString();
            ActivityHelper.multiUserInfo[activity.userIndex][3] = 0;
            Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + activity.userIndex + "][1]=" + ActivityHelper.multiUserInfo[activity.userIndex][1]);
            Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + activity.userIndex + "][2]=********");
            Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + activity.userIndex + "][3]=" + ActivityHelper.multiUserInfo[activity.userIndex][3]);
            
            //  画面遷移
            Intent intent = new Intent(activity, ActivityNfcTouchSetup.class);
            intent.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_option_title_setup_user_account));
            // These extras are the same as in the code 0 branch; only the stored name and password
            // differ.
            intent.putExtra("TargetMission", 10);
            intent.putExtra("AccountId", (activity.userIndex - 1));
            intent.putExtra("Password", (String)ActivityHelper.multiUserInfo[activity.userIndex][2]);
            intent.putExtra("CopyJobLimit", ((Integer)ActivityHelper.multiUserInfo[activity.userIndex][3]).intValue());
            activity.startActivity(intent);
        } else if (tmpRetVal == 2) {
            //  ユーザアカウント情報
            ActivityHelper.multiUserInfo[activity.userIndex][0] = false;
            ActivityHelper.multiUserInfo[activity.userIndex][1] = activity.userNameEdit.getText().toString().trim();
            ActivityHelper.multiUserInfo[activity.userIndex][2] = activity.userNewPwdEdit.getText().toString();
            // Only code 2 stores the typed copy count. parseInt throws NumberFormatException on
            // text that is not a decimal int, so the field must hold digits whenever validateInput
            // returns 2.
            ActivityHelper.multiUserInfo[activity.userIndex][3] = Integer.parseInt(activity.copyCountEdit.getText().toString());
            Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + activity.userIndex + "][1]=" + ActivityHelper.multiUserInfo[activity.userIndex][1]);
            Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + activity.userIndex + "][2]=********");
            Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + activity.userIndex + "][3]=" + ActivityHelper.multiUserInfo[activity.userIndex][3]);
            
            //  画面遷移
            Intent intent = new Intent(activity, ActivityNfcTouchSetup.class);
            intent.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_option_title_setup_user_account));
            intent.putExtra("TargetMission", 10);
            intent.putExtra("AccountId", (activity.userIndex - 1));
            intent.putExtra("Password", (String)ActivityHelper.multiUserInfo[activity.userIndex][2]);
            intent.putExtra("CopyJobLimit", ((Integer)ActivityHelper.multiUserInfo[activity.userIndex][3]).intValue());
            activity.startActivity(intent);
        } else if (tmpRetVal == -1) {
            //  エラーダイアログ表示
            AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_username));
        } else if (tmpRetVal == -2) {
            //  エラーダイアログ表示
            AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_password_twice));
        } else if (tmpRetVal == -3) {
            //  エラーダイアログ表示
            AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_password_length));
        } else {
            //  エラーダイアログ表示
            AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_copy_count));
        }
    }
}
