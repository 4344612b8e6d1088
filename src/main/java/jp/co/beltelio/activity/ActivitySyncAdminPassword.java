/*
 * Shows the current value of ActivityHelper.koPassword and offers two EditText fields, a new
 * password and its confirmation, for the listeners, which receive this activity. onStart wires the
 * title, cancel and save buttons, focuses the first field and schedules a keyboard task on a fresh
 * timer. onStop cancels that timer. NFC dispatch is enabled only between onResume and onPause.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivitySyncAdminPassword extends Activity {

    private NfcManager activityHelper;

    private Timer keyboardTimer;

    EditText newPasswordField;
    EditText confirmPasswordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActSyncAdminPwd", "+onCreate+");
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_sync_admin_password);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_title_darkgrey);
        MyApplication.getInstance().registerActivity(this);
        activityHelper = new NfcManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActSyncAdminPwd", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("ActSyncAdminPwd", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityHelper.disableDispatch();
        Log.e("ActSyncAdminPwd", "-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActSyncAdminPwd", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityHelper.enableDispatch();
        Log.e("ActSyncAdminPwd", "+onResume+++");
    }

    @Override
    protected void onStart(){
        super.onStart();
        Log.e("ActSyncAdminPwd", "+onStart++");

        CrashHandler.getInstance().init(this);
        ActivityHelper.ensureLoaded(this);

        Button backButton = (Button) findViewById(R.id.btnTitle);
        backButton.setText(R.string.str_option_title_sync_admin_password);
        backButton.setOnClickListener(new SyncAdminPasswordBackListener(ActivitySyncAdminPassword.this));

        TextView oldPassTv = (TextView) findViewById(R.id.tvAdminOldPwd);
        // The value is read again on every start and shown in a plain TextView, not in an editable
        // field.
        oldPassTv.setText(ActivityHelper.koPassword);

        newPasswordField = (EditText)findViewById(R.id.etAdminNewPwd);
        confirmPasswordField = (EditText)findViewById(R.id.etAdminAckPwd);

        // Making the field focusable in touch mode lets requestFocus take effect while the user is
        // touching the screen, and selectAll then makes typed text replace any existing content.
        newPasswordField.setFocusable(true);
        newPasswordField.setFocusableInTouchMode(true);
        newPasswordField.requestFocus();
        newPasswordField.selectAll();
        keyboardTimer = new Timer();
        // A new timer is made on each start because the previous one was cancelled in onStop, and
        // a cancelled java.util.Timer cannot schedule again.
        keyboardTimer.schedule(new SyncAdminPasswordKeyboardTask(ActivitySyncAdminPassword.this), 100);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new SyncAdminPasswordCancelListener(ActivitySyncAdminPassword.this));
        Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new SyncAdminPasswordSaveListener(ActivitySyncAdminPassword.this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling discards the keyboard task if it has not yet run, and the reference is then
        // dropped so the next onStart builds its own timer.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
            keyboardTimer = null;
        }
        Log.e("ActSyncAdminPwd", "-onStop--");
    }

}
