/*
 * Handles the result of the reset-all-accounts mission (number 15) on the handler's thread. Any
 * other mission number is ignored. A non-zero code plays the error tone and shows the error text
 * and hex code. Zero shows a success alert, resets account rows 1 to 10 in memory, writes them to
 * each row's preferences, and logs the whole table.
 */
package jp.co.beltelio.activity;

import android.content.SharedPreferences;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import jp.co.beltelio.alert.AccountInfo;
import jp.co.beltelio.alert.PrinterStatus;

class ResetAllMultiAccountHandler extends Handler
{
	final ActivityNfcTouchSetupResetAllMultiAccount account;

	ResetAllMultiAccountHandler(final ActivityNfcTouchSetupResetAllMultiAccount field)
	{
		this.account = field;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		// msg.what is the retryCount that the reset worker posts, and 0 means success.
		final int error = msg.what;
		// Mission 15: reset all multi accounts
		if (this.account.targetMission == 15)
		{
			if (error != 0)
			{
				ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
				this.account.showAlert(PrinterStatus.getErrorMessage(this.account.getApplicationContext(), error));
				Toast.makeText(this.account, "Error: 0x" + Integer.toHexString(error), Toast.LENGTH_LONG).show();
			}
			else
			{
				ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
				// The success alert is shown before the stored data is reset.
				this.account.showAlert(this.account.getResources().getString(R.string.str_body_msg_success));

				// Each row gets flag false, the empty nickname, a copy count of 0 and its default
				// password. The password for row i is defaultPasswords[i - 1], so row 1 takes
				// index 0 and row 10 takes index 9.
				for (int i = 1;i <= 10; i++)
				{
					ActivityHelper.multiUserInfo[i][0] = false;
					ActivityHelper.multiUserInfo[i][1] = ActivityHelper.nickNameEmpty;
					ActivityHelper.multiUserInfo[i][2] = AccountInfo.defaultPasswords[i - 1];
					ActivityHelper.multiUserInfo[i][3] = 0;
				}

				// All rows are updated in memory first, then saved. Column 4 of each row must hold
				// that row's SharedPreferences.
				for (int i = 1;i <= 10; i++)
				{
					((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putBoolean("keyRegisterUser", (Boolean) ActivityHelper.multiUserInfo[i][0]).commit();
					((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putString("keyNickName", (String) ActivityHelper.multiUserInfo[i][1]).commit();
					((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putString("keyMultiPwd", (String) ActivityHelper.multiUserInfo[i][2]).commit();
					((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putInt("keyCopyCount", (Integer) ActivityHelper.multiUserInfo[i][3]).commit();
				}

				// Unlike the writes, this log also covers row 0: it prints rows 0 to 10, columns 0
				// to 6 except column 2.
				for (int i = 0; i <= 10; i++)
				{
					for (int j = 0; j <= 6; j++)
					{
						if (j == 4)
						{
							Log.e("ActNfcTouchSetupRAMA", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=spUser" + i + "," + ActivityHelper.multiUserInfo[i][j]);
						}
						else if (j != 2)
						{
							Log.e("ActNfcTouchSetupRAMA", "Data.arrayMixMultiUserInfo[" + i + "][" + j + "]=" + ActivityHelper.multiUserInfo[i][j]);
						}
					}
				}
			}
		}
	}
}
