/*
 * Runs the result of an NFC setup mission on the handler's thread. msg.what carries the error
 * code, where 0 is success, and activity.targetMission selects what to do with it. A failure plays
 * an error tone, shows an alert and a toast with the code in hex. A success plays a confirm tone,
 * writes whatever state that mission changes to the static fields and preferences in
 * ActivityHelper, and opens the matching completion dialog. Mission numbers other than 7 to 13 are
 * ignored.
 */
package jp.co.beltelio.activity;

import android.content.SharedPreferences;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import jp.co.beltelio.alert.PrinterStatus;

/**
 * The no-argument Handler constructor binds to the looper of the thread that creates this object,
 * so handleMessage runs on that thread.
 */
class NfcTouchSetupHandler extends Handler
{
    final ActivityNfcTouchSetup activity;

    NfcTouchSetupHandler(final ActivityNfcTouchSetup field)
    {
        this.activity = field;
    }

    @Override
    public void handleMessage(final Message msg)
    {
        // 0 means the mission succeeded. Any other value is a printer error code passed to
        // PrinterStatus for its text.
        final int error = msg.what;
        // Mission 7: switch the app to free mode
        if (this.activity.targetMission == 7)
        {
            // A failure changes no stored state. For example, error 26 shows PrinterStatus's
            // message for 26 and a toast reading "Error: 0x1a".
            if (error != 0)
            {
                // Every error branch plays the call-drop tone and every success branch the
                // press-hold-key tone.
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
                this.activity.showAlertDialog(PrinterStatus.getErrorMessage(this.activity.getApplicationContext(), error));
                Toast.makeText(this.activity, "Error: 0x" + Integer.toHexString(error), Toast.LENGTH_LONG).show();
            }
            else
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
                // The mode is stored as the enum ordinal, both in the static field and under
                // "keyAppAccountMode".
                ActivityHelper.appAccountMode = OperationMode.FREE_MODE.ordinal();
                ActivityHelper.appAccountModePrefs.edit().putInt("keyAppAccountMode", ActivityHelper.appAccountMode).commit();
                Log.e("ActNfcTouchSetup", "varAppAccountMode=" + ActivityHelper.appAccountMode);
                // The dialog is shown only after the new mode has been committed.
                this.activity.showSetupCompleteDialog();
            }
        }
        // Mission 8: switch the app to single mode
        else if (this.activity.targetMission == 8)
        {
            if (error != 0)
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
                this.activity.showAlertDialog(PrinterStatus.getErrorMessage(this.activity.getApplicationContext(), error));
                Toast.makeText(this.activity, "Error: 0x" + Integer.toHexString(error), Toast.LENGTH_LONG).show();
            }
            else
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
                // Same steps as mission 7, but it stores SINGLE_MODE's ordinal.
                ActivityHelper.appAccountMode = OperationMode.SINGLE_MODE.ordinal();
                ActivityHelper.appAccountModePrefs.edit().putInt("keyAppAccountMode", ActivityHelper.appAccountMode).commit();
                Log.e("ActNfcTouchSetup", "varAppAccountMode=" + ActivityHelper.appAccountMode);
                this.activity.showSetupCompleteDialog();
            }
        }
        // Mission 9: switch the app to multi mode and store every account
        else if (this.activity.targetMission == 9)
        {
            if (error != 0)
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
                this.activity.showAlertDialog(PrinterStatus.getErrorMessage(this.activity.getApplicationContext(), error));
                Toast.makeText(this.activity, "Error: 0x" + Integer.toHexString(error), Toast.LENGTH_LONG).show();
            }
            else
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
                // Same mode write as mission 10. This branch then goes on to refresh all ten
                // account rows.
                ActivityHelper.appAccountMode = OperationMode.MULTI_MODE.ordinal();
                ActivityHelper.appAccountModePrefs.edit().putInt("keyAppAccountMode", ActivityHelper.appAccountMode).commit();
                Log.e("ActNfcTouchSetup", "varAppAccountMode=" + ActivityHelper.appAccountMode);

                // Rows 1 to 10 are processed and row 0 is never touched. Column 0 is the
                // registered flag, 1 the nickname, 2 the password, 3 the copy count, and 4 that
                // row's SharedPreferences. The casts require those exact types, or a
                // ClassCastException is thrown.
                for (int i = 1; i <= 10; i++)
                {
                    // Column 1 must be non-null for equals to run. A row whose nickname equals
                    // nickNameEmpty counts as unregistered.
                    if (ActivityHelper.multiUserInfo[i][1].equals(ActivityHelper.nickNameEmpty))
                    {
                        // Both branches write the same four keys, each with its own commit. Only
                        // the registered flag differs.
                        ActivityHelper.multiUserInfo[i][0] = false;
                        ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putBoolean("keyRegisterUser", (Boolean) ActivityHelper.multiUserInfo[i][0]).commit();
                        ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putString("keyNickName", (String) ActivityHelper.multiUserInfo[i][1]).commit();
                        ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putString("keyMultiPwd", (String) ActivityHelper.multiUserInfo[i][2]).commit();
                        ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putInt("keyCopyCount", (Integer) ActivityHelper.multiUserInfo[i][3]).commit();
                    }
                    else
                    {
                        // Any nickname other than the empty marker marks the row as registered
                        // before it is saved.
                        ActivityHelper.multiUserInfo[i][0] = true;
                        ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putBoolean("keyRegisterUser", (Boolean) ActivityHelper.multiUserInfo[i][0]).commit();
                        ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putString("keyNickName", (String) ActivityHelper.multiUserInfo[i][1]).commit();
                        ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putString("keyMultiPwd", (String) ActivityHelper.multiUserInfo[i][2]).commit();
                        ((SharedPreferences) ActivityHelper.multiUserInfo[i][4]).edit().putInt("keyCopyCount", (Integer) ActivityHelper.multiUserInfo[i][3]).commit();
                    }
                }

                this.activity.showSetupCompleteDialog();
            }
        }
        // Mission 10: multi mode, store only the selected account
        else if (this.activity.targetMission == 10)
        {
            if (error != 0)
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
                this.activity.showAlertDialog(PrinterStatus.getErrorMessage(this.activity.getApplicationContext(), error));
                Toast.makeText(this.activity, "Error: 0x" + Integer.toHexString(error), Toast.LENGTH_LONG).show();
            }
            else
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
                ActivityHelper.appAccountMode = OperationMode.MULTI_MODE.ordinal();
                ActivityHelper.appAccountModePrefs.edit().putInt("keyAppAccountMode", ActivityHelper.appAccountMode).commit();
                Log.e("ActNfcTouchSetup", "varAppAccountMode=" + ActivityHelper.appAccountMode);
                Log.e("ActNfcTouchSetup", "accountId=" + this.activity.accountType.ordinal());

                // The rows are offset by one from the enum because row 0 is not an account slot.
                // Ordinal 0 maps to row 1, and ordinal 9 to row 10.
                final int accountId = this.activity.accountType.ordinal() + 1;
                // Only the selected row is rewritten. The other nine rows keep their stored
                // values.
                if (ActivityHelper.multiUserInfo[accountId][1].equals(ActivityHelper.nickNameEmpty))
                {
                    ActivityHelper.multiUserInfo[accountId][0] = false;
                    ((SharedPreferences) ActivityHelper.multiUserInfo[accountId][4]).edit().putBoolean("keyRegisterUser", (Boolean) ActivityHelper.multiUserInfo[accountId][0]).commit();
       		        ((SharedPreferences) ActivityHelper.multiUserInfo[accountId][4]).edit().putString("keyNickName", (String) ActivityHelper.multiUserInfo[accountId][1]).commit();
       		        ((SharedPreferences) ActivityHelper.multiUserInfo[accountId][4]).edit().putString("keyMultiPwd", (String) ActivityHelper.multiUserInfo[accountId][2]).commit();
       		        ((SharedPreferences) ActivityHelper.multiUserInfo[accountId][4]).edit().putInt("keyCopyCount", (Integer) ActivityHelper.multiUserInfo[accountId][3]).commit();
                }
                else
                {
                    ActivityHelper.multiUserInfo[accountId][0] = true;
                    ((SharedPreferences) ActivityHelper.multiUserInfo[accountId][4]).edit().putBoolean("keyRegisterUser", (Boolean) ActivityHelper.multiUserInfo[accountId][0]).commit();
       		        ((SharedPreferences) ActivityHelper.multiUserInfo[accountId][4]).edit().putString("keyNickName", (String) ActivityHelper.multiUserInfo[accountId][1]).commit();
       		        ((SharedPreferences) ActivityHelper.multiUserInfo[accountId][4]).edit().putString("keyMultiPwd", (String) ActivityHelper.multiUserInfo[accountId][2]).commit();
       		        ((SharedPreferences) ActivityHelper.multiUserInfo[accountId][4]).edit().putInt("keyCopyCount", (Integer) ActivityHelper.multiUserInfo[accountId][3]).commit();
                }

                // Logs columns 0 to 6 of the row, so every row needs at least seven entries or
                // this throws ArrayIndexOutOfBoundsException. Column 2 is shown as "***", and
                // column 4, the preferences object, is shown with an "spUser" prefix.
                for (int i = 0; i <= 6; i++)
                {
                	if (i == 4)
                	{
                		Log.e("ActNfcTouchSetup", "Data.arrayMixMultiUserInfo[" + accountId + "][" + i + "]=spUser" + accountId + "," + ActivityHelper.multiUserInfo[accountId][i]);
                	}
                	else
                	{
                		Log.e("ActNfcTouchSetup", "Data.arrayMixMultiUserInfo[" + accountId + "][" + i + "]=" + (i == 2 ? "***" : ActivityHelper.multiUserInfo[accountId][i]));
                	}
                }

                // This branch shows the success dialog, unlike missions 7 to 9, which show the
                // setup-complete dialog.
                this.activity.showSetupSuccessDialog();
            }
        }
        else if (this.activity.targetMission == 11)
        {
            // Missions 11 and 12 change no stored state. On success they only play the tone and
            // show the reset-complete dialog.
            if (error != 0)
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
                this.activity.showAlertDialog(PrinterStatus.getErrorMessage(this.activity.getApplicationContext(), error));
                Toast.makeText(this.activity, "Error: 0x" + Integer.toHexString(error), Toast.LENGTH_LONG).show();
            }
            else
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
                this.activity.showSetupResetCompleteDialog();
            }
        }
        else if (this.activity.targetMission == 12)
        {
            if (error != 0)
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
                this.activity.showAlertDialog(PrinterStatus.getErrorMessage(this.activity.getApplicationContext(), error));
                Toast.makeText(this.activity, "Error: 0x" + Integer.toHexString(error), Toast.LENGTH_LONG).show();
            }
            else
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
                // Same outcome as mission 11.
                this.activity.showSetupResetCompleteDialog();
            }
        }
        // Mission 13: IP filter setting; "0.0.0.0" turns the filter off
        else if (this.activity.targetMission == 13)
        {
            if (error != 0)
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
                this.activity.showAlertDialog(PrinterStatus.getErrorMessage(this.activity.getApplicationContext(), error));
                Toast.makeText(this.activity, "Error: 0x" + Integer.toHexString(error), Toast.LENGTH_LONG).show();
            }
            else
            {
                ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);
                Log.e("ActNfcTouchSetup", "ipFilterId=" + this.activity.ipFilterMode.ordinal());

                if (this.activity.ipFilter.equals("0.0.0.0"))
                {
                    // ipFilterMode's ordinal indexes both ipFilterSwitchKeys and
                    // ipFilterContentKeys, so the two arrays must list their keys in the same
                    // order.
                    ActivityHelper.ipFilterPrefs.edit().putBoolean(ActivityHelper.ipFilterSwitchKeys[this.activity.ipFilterMode.ordinal()], false).commit();
                }
                else
                {
                    ActivityHelper.ipFilterPrefs.edit().putBoolean(ActivityHelper.ipFilterSwitchKeys[this.activity.ipFilterMode.ordinal()], true).commit();
                }

                ActivityHelper.ipFilterPrefs.edit().putString(ActivityHelper.ipFilterContentKeys[this.activity.ipFilterMode.ordinal()], this.activity.ipFilter).commit();
                // The dialog is shown after both preference writes have been committed.
                this.activity.showSetupResetSuccessDialog();
            }
        }
    }
}
