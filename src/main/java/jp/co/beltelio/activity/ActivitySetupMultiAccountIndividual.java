/*
 * Lets the user edit one numbered account slot in the shared ActivityHelper.multiUserInfo table,
 * picked by the "deliverUserCode" intent extra. onCreate reads the slot index, and onStart then
 * binds the views, fills them through loadUserInfo and wires the listeners, so userIndex is set
 * before it is used. The back key acts as save: onBackPressed runs validateInput, then either
 * writes the slot and finishes, or shows an alert and stays open. NFC dispatch is turned on in
 * onResume and off in onPause, and the static activityInstance points at the live screen.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Timer;

import jp.co.beltelio.alert.AccountInfo;
import jp.co.beltelio.alert.AlertHelper;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivitySetupMultiAccountIndividual extends Activity
{
	EditText userNameEdit;
	EditText userNewPwdEdit;
	EditText userAckPwdEdit;
	EditText copyCountEdit;
	TextView copyCountLabel;
	TextView unitCountLabel;
	RadioButton copyCountOffRadio;
	RadioButton copyCountOnRadio;
	/**
	 * Row index into multiUserInfo, and also used as userIndex - 1 into
	 * AccountInfo.defaultPasswords, so slot numbers start at 1.
	 */
	int userIndex = 1;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
	 * newer instance's reference is not wiped by an older one being destroyed.
	 */
	public static ActivitySetupMultiAccountIndividual activityInstance = null;
	private NfcManager activityHelper;
	private Timer keyboardTimer;
	
	/**
	 * Built at field initialisation with this activity, but attached to copyCountEdit only in
	 * onStart once the view exists.
	 */
	TextWatcher textWatcher = new CopyCountTextWatcher(this);
	
	// 0: account cleared, 1: valid without copy limit, 2: valid with copy limit, negative: invalid input
	final int validateInput()
	{
		int retVal = 2;
		String tmpUserName = userNameEdit.getText().toString().trim();
		String tmpUserNewPwd = userNewPwdEdit.getText().toString();
		String tmpUserAckPwd = userAckPwdEdit.getText().toString();
		String tmpCopyCount = copyCountEdit.getText().toString();
		Log.e("ActSetupMAI", "strTmpUserName=" + tmpUserName);
		Log.e("ActSetupMAI", "strTmpUserNewPwd=****");
		Log.e("ActSetupMAI", "strTmpUserAckPwd=****");
		Log.e("ActSetupMAI", "strTmpCopyCount=" + tmpCopyCount);
		// Every field empty with the limit off means the user wants the slot cleared.
		if (tmpUserName.length() == 0 && tmpUserNewPwd.length() == 0 && tmpUserAckPwd.length() == 0 && copyCountOffRadio.isChecked())
		{
			retVal = 0;
		}
		else if (tmpUserName.length() != 0 && tmpUserNewPwd.equals(tmpUserAckPwd) && tmpUserNewPwd.length() > 3 && tmpUserAckPwd.length() > 3 && copyCountOffRadio.isChecked())
		{
			retVal = 1;
		}
		else if (tmpUserName.length() != 0 && tmpUserNewPwd.equals(tmpUserAckPwd) && tmpUserNewPwd.length() > 3 && tmpUserAckPwd.length() > 3 && copyCountOnRadio.isChecked() && tmpCopyCount.length() != 0 && !tmpCopyCount.startsWith("0") && Integer.parseInt(tmpCopyCount) > 0 && Integer.parseInt(tmpCopyCount) < 256)
		{
			retVal = 2;
		}
		else
		{
			// Reports only the first failing rule, in the same priority as the alerts shown by
			// onBackPressed.
			if (tmpUserName.length() == 0)
			{
				retVal = -1;
			}
			else if (!tmpUserNewPwd.equals(tmpUserAckPwd))
			{
				retVal = -2;
			}
			else if (tmpUserNewPwd.length() < 4)
			{
				retVal = -3;
			}
			else if (tmpCopyCount.length() == 0 || tmpCopyCount.startsWith("0") || Integer.parseInt(tmpCopyCount) <= 0 || Integer.parseInt(tmpCopyCount) >= 256)
			{
				retVal = -4;
			}
		}
		return retVal;
	}
	
	/**
	 * Column 1 holds the name, column 2 the password and column 3 the copy limit as an Integer,
	 * where 0 means no limit. A name that starts with a space marks an empty slot and blanks the
	 * form.
	 */
	private void loadUserInfo(int userCode)
	{
		String tmpUsername = (String)ActivityHelper.multiUserInfo[userCode][1];
		Log.e("ActSetupMAI", "tmpUsername=" + tmpUsername);
		if (tmpUsername.startsWith(" "))
		{
			userNameEdit.setText("");
			userNewPwdEdit.setText("");
			userAckPwdEdit.setText("");
			copyCountOffRadio.setChecked(true);
			copyCountOnRadio.setChecked(false);
			copyCountEdit.setVisibility(View.INVISIBLE);
			copyCountLabel.setVisibility(View.INVISIBLE);
			unitCountLabel.setVisibility(View.INVISIBLE);
			// The hidden count field is reset to "1" so that switching the limit on starts from a
			// value validateInput accepts.
			copyCountEdit.setText("1");
			copyCountLabel.setText("1");
		}
		else
		{
			userNameEdit.setText((String)ActivityHelper.multiUserInfo[userCode][1]);
			// Puts the cursor at the end of the trimmed name.
			userNameEdit.setSelection(userNameEdit.getText().toString().trim().length());
			// Both password fields get the stored password, so saving an unchanged slot passes the
			// match check.
			userNewPwdEdit.setText((String)ActivityHelper.multiUserInfo[userCode][2]);
			userAckPwdEdit.setText((String)ActivityHelper.multiUserInfo[userCode][2]);
			if (((Integer)ActivityHelper.multiUserInfo[userCode][3]).intValue() == 0)
			{
				copyCountOffRadio.setChecked(true);
				copyCountOnRadio.setChecked(false);
				copyCountEdit.setVisibility(View.INVISIBLE);
				copyCountLabel.setVisibility(View.INVISIBLE);
				unitCountLabel.setVisibility(View.INVISIBLE);
				copyCountEdit.setText("1");
				copyCountLabel.setText("1");
			}
			else
			{
				copyCountOffRadio.setChecked(false);
				copyCountOnRadio.setChecked(true);
				copyCountEdit.setVisibility(View.VISIBLE);
				copyCountLabel.setVisibility(View.VISIBLE);
				unitCountLabel.setVisibility(View.VISIBLE);
				String tmpCopyCount = "" + ((Integer)ActivityHelper.multiUserInfo[userCode][3]).intValue();
				copyCountEdit.setText(tmpCopyCount);
				copyCountLabel.setText(tmpCopyCount);
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		Log.e("ActSetupMAI", "onBackPressed");
		// Outcomes 0, 1 and 2 write the slot and finish. Negative outcomes show an alert and leave
		// the screen open.
		int tmpRetVal = validateInput();
		Log.e("ActSetupMAI", "tmpRetVal=" + tmpRetVal);
		if (tmpRetVal == 0)
		{
			// Clearing puts back the empty-name marker and the slot's default password. For
			// example, slot 1 takes defaultPasswords[0]. Column 0 is set to false in every branch
			// that saves.
			ActivityHelper.multiUserInfo[userIndex][0] = false;
			ActivityHelper.multiUserInfo[userIndex][1] = ActivityHelper.nickNameEmpty;
			ActivityHelper.multiUserInfo[userIndex][2] = AccountInfo.defaultPasswords[userIndex - 1];
			ActivityHelper.multiUserInfo[userIndex][3] = Integer.valueOf(0);
			Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + userIndex + "][1]=" + ActivityHelper.multiUserInfo[userIndex][1]);
			Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + userIndex + "][2]=****");
			Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + userIndex + "][3]=" + ActivityHelper.multiUserInfo[userIndex][3]);
			finish();
		}
		else if (tmpRetVal == 1)
		{
			ActivityHelper.multiUserInfo[userIndex][0] = false;
			ActivityHelper.multiUserInfo[userIndex][1] = userNameEdit.getText().toString().trim();
			ActivityHelper.multiUserInfo[userIndex][2] = userNewPwdEdit.getText().toString();
			ActivityHelper.multiUserInfo[userIndex][3] = Integer.valueOf(0);
			Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + userIndex + "][1]=" + ActivityHelper.multiUserInfo[userIndex][1]);
			Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + userIndex + "][2]=****");
			Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + userIndex + "][3]=" + ActivityHelper.multiUserInfo[userIndex][3]);
			finish();
		}
		else if (tmpRetVal == 2)
		{
			ActivityHelper.multiUserInfo[userIndex][0] = false;
			ActivityHelper.multiUserInfo[userIndex][1] = userNameEdit.getText().toString().trim();
			ActivityHelper.multiUserInfo[userIndex][2] = userNewPwdEdit.getText().toString();
			// Reached only when validateInput returned 2, so the text is digits for a value from 1
			// to 255.
			ActivityHelper.multiUserInfo[userIndex][3] = Integer.valueOf(Integer.parseInt(copyCountEdit.getText().toString()));
			Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + userIndex + "][1]=" + ActivityHelper.multiUserInfo[userIndex][1]);
			Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + userIndex + "][2]=****");
			Log.e("ActSetupMAI", "Data.arrayMixMultiUserInfo[" + userIndex + "][3]=" + ActivityHelper.multiUserInfo[userIndex][3]);
			finish();
		}
		else if (tmpRetVal == -1)
		{
			AlertHelper.showAlert(this, getString(R.string.str_alert_msg_input_correct_username));
		}
		else if (tmpRetVal == -2)
		{
			AlertHelper.showAlert(this, getString(R.string.str_alert_msg_input_correct_password_twice));
		}
		else if (tmpRetVal == -3)
		{
			AlertHelper.showAlert(this, getString(R.string.str_alert_msg_input_correct_password_length));
		}
		else
		{
			// Covers -4 and any other value.
			AlertHelper.showAlert(this, getString(R.string.str_alert_msg_input_correct_copy_count));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e("ActSetupMAI", "+onCreate+");
		// requestWindowFeature must come before setContentView. The custom title layout can only
		// be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_setup_multi_account_individual);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_ss);
        MyApplication.getInstance().registerActivity(this);
		
		activityHelper = new NfcManager(this);
        
	    activityInstance = ActivitySetupMultiAccountIndividual.this; 

		try
		{
			Intent tmpIntent = getIntent();
			if (tmpIntent != null)
			{
				// A missing extra leaves slot 1.
				userIndex = tmpIntent.getIntExtra("deliverUserCode", 1);
				Log.e("ActSetupMAI", "deliverUserCode=" + userIndex);
			}
		}
		catch (NullPointerException e)
		{
			// On failure userIndex keeps its default of 1 and the screen still opens.
			CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (activityInstance == this)
		{
			activityInstance = null;
		}
		Log.e("ActSetupMAI", "-onDestroy-");
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// The new intent is neither stored nor read, so userIndex does not change.
		Log.i("ActSetupMAI", "onNewIntent.");
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with enableDispatch in onResume, so NFC dispatch is active only while this screen
		// is in the foreground.
		activityHelper.disableDispatch();
		Log.e("ActSetupMAI", "-onPause---");
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		Log.e("ActSetupMAI", "-onRestart+");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		activityHelper.enableDispatch();
		Log.e("ActSetupMAI", "+onResume+++");
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		Log.e("ActSetupMAI", "+onStart++");
		CrashHandler.getInstance().init(this);
		// Shared data must be loaded before loadUserInfo and the title read multiUserInfo.
		ActivityHelper.ensureLoaded(this);
		userNameEdit = (EditText)findViewById(R.id.etUserName);
		userNewPwdEdit = (EditText)findViewById(R.id.etUserNewPwd);
		userAckPwdEdit = (EditText)findViewById(R.id.etUserAckPwd);
		userNameEdit.setFocusable(true);
		userNameEdit.setFocusableInTouchMode(true);
		userNameEdit.requestFocus();
		userNameEdit.selectAll();
		keyboardTimer = new Timer();
		// The keyboard task runs 100 ms later on the Timer's thread. onStop cancels the timer so a
		// pending task does not fire after the screen is hidden.
		keyboardTimer.schedule(new ShowSoftKeyboardTask(this), 100);
		RadioGroup copyCountModeGroup = (RadioGroup)findViewById(R.id.radioGroupCopyCountType);
		// Child 0 of the group is the no-limit option and child 1 is the limit option.
		copyCountOffRadio = (RadioButton)copyCountModeGroup.getChildAt(0);
		copyCountOnRadio = (RadioButton)copyCountModeGroup.getChildAt(1);
		copyCountEdit = (EditText)findViewById(R.id.etCopyCount);
		copyCountEdit.addTextChangedListener(textWatcher);
		copyCountLabel = (TextView)findViewById(R.id.tvCopyCount);
		unitCountLabel = (TextView)findViewById(R.id.tvUnitCount);
		Button resetButton = (Button)findViewById(R.id.btnClear);
		copyCountModeGroup.setOnCheckedChangeListener(new CopyLimitCheckedListener(this));
		// Runs on every onStart, so the fields are refilled from the stored slot each time the
		// screen becomes visible again.
		loadUserInfo(userIndex);
		Button tmpTitle = (Button)findViewById(R.id.btnTitle);
		// Column 5 supplies the title button's text.
		tmpTitle.setText((String)ActivityHelper.multiUserInfo[userIndex][5]);
		tmpTitle.setOnClickListener(new IndividualBackClickListener(this));
		resetButton.setOnClickListener(new IndividualResetClickListener(this));
		Button saveButton = (Button)findViewById(R.id.btnLogin);
		saveButton.setOnClickListener(new IndividualSaveClickListener(this));
		Button cancelButton = (Button)findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new IndividualCancelClickListener(this));
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		if (keyboardTimer != null)
		{
			// Nulled after cancel because a cancelled Timer cannot schedule again; onStart creates
			// a new one.
			keyboardTimer.cancel();
			keyboardTimer = null;
		}
		Log.e("ActSetupMAI", "-onStop--");
	}
}
