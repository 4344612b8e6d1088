/*
 * Lets the user pick one of three account types from a radio group and confirm the choice, with a
 * title button to go back. Views and listeners are looked up and wired in onStart, so this happens
 * again on every start. The listeners receive this activity and can reach the three radio fields
 * and the confirm button. NFC dispatch is enabled only between onResume and onPause.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivitySetupUserAccount extends Activity {

    private RadioButton firstAccountTypeButton;
    RadioButton secondAccountTypeButton;
    RadioButton thirdAccountTypeButton;
    Button confirmButton;
    private NfcManager activityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActSetupUserAccount", "+onCreate+");
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_setup_user_account);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_ss);
        MyApplication.getInstance().registerActivity(this);
        activityHelper = new NfcManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActSetupUserAccount", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("ActSetupUserAccount", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityHelper.disableDispatch();
        Log.e("ActSetupUserAccount", "-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActSetupUserAccount", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityHelper.enableDispatch();
        Log.e("ActSetupUserAccount", "+onResume+++");
    }

    @Override
    protected void onStart(){
        super.onStart();
        Log.e("ActSetupUserAccount", "+onStart++");

        CrashHandler.getInstance().init(this);
        ActivityHelper.ensureLoaded(this);

        Button BackButton = (Button) findViewById(R.id.btnTitle);
        BackButton.setText(R.string.str_option_title_setup_user_account);
        BackButton.setOnClickListener(new AccountBackClickListener(ActivitySetupUserAccount.this));

        RadioGroup mainRadioGroup = (RadioGroup)findViewById(R.id.radioGroupUiUserAccountType);
        // The group's first three children are cast to RadioButton, so the layout must have radio
        // buttons at positions 0 to 2. Another view type there throws ClassCastException, and a
        // missing child leaves the field null.
        firstAccountTypeButton = (RadioButton)mainRadioGroup.getChildAt(0);
        secondAccountTypeButton = (RadioButton)mainRadioGroup.getChildAt(1);
        thirdAccountTypeButton = (RadioButton)mainRadioGroup.getChildAt(2);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        // Both listeners are set after all four fields are assigned, so any callback from here on
        // finds them filled for this start.
        mainRadioGroup.setOnCheckedChangeListener(new AccountModeChangeListener(ActivitySetupUserAccount.this));
        confirmButton.setOnClickListener(new AccountNextClickListener(ActivitySetupUserAccount.this));
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActSetupUserAccount", "-onStop--");
    }

}
