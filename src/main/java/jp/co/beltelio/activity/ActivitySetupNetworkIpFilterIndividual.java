/*
 * Edits one IP filter entry, chosen by an index passed in the launching intent, as four octet
 * fields with clear, confirm and cancel controls. onCreate reads the index. onStart looks up the
 * views and fills the fields from ActivityHelper's preferences, or clears them when the entry's
 * switch is off. It then attaches one text watcher per field and schedules the keyboard task.
 * onStop cancels the timer and detaches the watchers. validateInputs turns the fields into
 * currentIp for the listeners, which receive this activity, and the static instance points at the
 * live screen until it is destroyed.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivitySetupNetworkIpFilterIndividual extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still refers to that activity, so
     * destroying an older screen does not clear a newer one created first.
     */
    public static ActivitySetupNetworkIpFilterIndividual instance = null;

    private NfcManager activityHelper;
    /**
     * Created again on every onStart and cancelled in onStop, because a cancelled java.util.Timer
     * cannot schedule again.
     */
    private Timer keyboardTimer;

    TextView clearLabel;
    Button clearButton;
    EditText ipOctet1Field;
    EditText ipOctet2Field;
    EditText ipOctet3Field;
    EditText ipOctet4Field;
    /**
     * Kept so onStop can remove exactly the watchers that onStart added; without removal, each
     * restart would add another watcher to every field.
     */
    private IpFilterFieldTextWatcher[] octetWatchers
            = new IpFilterFieldTextWatcher[4];
    String currentIp = "0.0.0.0";
    /**
     * The index of the entry being edited, read from the deliverIpFilterIndex extra and 0 by
     * default. It indexes the preference key arrays and the tag names, so it must be in range for
     * them.
     */
    int deliveredIndex;

    /**
     * Empties the fields from last to first, puts focus on the first one, and hides and disables
     * both clear controls.
     */
    private void clearFields(){
        ipOctet4Field.setText("");
        ipOctet3Field.setText("");
        ipOctet2Field.setText("");
        ipOctet1Field.setText("");
        ipOctet1Field.requestFocus();
        clearLabel.setVisibility(View.INVISIBLE);
        clearLabel.setEnabled(false);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setEnabled(false);
    }

    private void fillFields(String ipAddress){
        ipOctet1Field.setText(ipAddress.split("\\.")[0]);
        ipOctet2Field.setText(ipAddress.split("\\.")[1]);
        ipOctet3Field.setText(ipAddress.split("\\.")[2]);
        ipOctet4Field.setText(ipAddress.split("\\.")[3]);
        ipOctet1Field.requestFocus();
        ipOctet1Field.selectAll();
        clearLabel.setVisibility(View.VISIBLE);
        clearLabel.setEnabled(true);
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setEnabled(true);
    }

    // Returns -1 for invalid input, 0 when all fields are empty and no other entry is enabled, else 1.
    final int validateInputs(){
        int result = 1;

        if (ipOctet1Field.getText().toString().length() != 0 && ipOctet2Field.getText().toString().length() != 0 && ipOctet3Field.getText().toString().length() != 0 && ipOctet4Field.getText().toString().length() != 0){
            if (    Integer.parseInt(ipOctet1Field.getText().toString()) <= 255 &&
                    Integer.parseInt(ipOctet2Field.getText().toString()) <= 255 &&
                    Integer.parseInt(ipOctet3Field.getText().toString()) <= 255 &&
                    Integer.parseInt(ipOctet4Field.getText().toString()) <= 255 ){
                currentIp = Integer.parseInt(ipOctet1Field.getText().toString()) + "."
                        + Integer.parseInt(ipOctet2Field.getText().toString()) + "."
                        + Integer.parseInt(ipOctet3Field.getText().toString()) + "."
                        + Integer.parseInt(ipOctet4Field.getText().toString());
                Log.e("ActSetupNIFI", currentIp);
            } else {
                result = -1;
            }
        } else
        if (ipOctet1Field.getText().toString().length() == 0 && ipOctet2Field.getText().toString().length() == 0 && ipOctet3Field.getText().toString().length() == 0 && ipOctet4Field.getText().toString().length() == 0) {
            currentIp = "0.0.0.0";
            Log.e("ActSetupNIFI", currentIp);
            // Returns 1 as soon as any other entry's switch is on, counting a missing switch as
            // on, and returns 0 only when every other entry is switched off.
            for (int i = 0; i <= 9; i++){
                if (i != deliveredIndex){
                    if (ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[i], true)){
                        return result;
                    }
                }
            }
            return 0;
        } else{
            result = -1;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActSetupNIFI", "+onCreate+");
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_setup_network_ip_filter_individual);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_ss);
        MyApplication.getInstance().registerActivity(this);
        activityHelper = new NfcManager(this);
        instance = this;

        // A NullPointerException while reading the index goes to CrashHandler instead of ending
        // onCreate, which leaves deliveredIndex at 0.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                deliveredIndex = intent.getIntExtra("deliverIpFilterIndex", 0);
                Log.e("ActSetupNIFI", "deliverIpFilterIndex=" + deliveredIndex);
            }
        } catch (NullPointerException ne) {
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), ne);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        Log.e("ActSetupNIFI", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("ActSetupNIFI", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityHelper.disableDispatch();
        Log.e("ActSetupNIFI", "-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActSetupNIFI", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityHelper.enableDispatch();
        Log.e("ActSetupNIFI", "+onResume+++");
    }

    @Override
    protected void onStart(){
        super.onStart();
        Log.e("ActSetupNIFI", "+onStart++");

        CrashHandler.getInstance().init(this);
        ActivityHelper.ensureLoaded(this);

        String[] tagNameStr = getResources().getStringArray(R.array.arrayIpFilterTagName);

        clearLabel = (TextView)findViewById(R.id.tvIpFliterClear);
        clearButton = (Button)findViewById(R.id.btnIpFliterClear);

        ipOctet1Field = (EditText)findViewById(R.id.etIpFilterB1);
        ipOctet2Field = (EditText)findViewById(R.id.etIpFilterB2);
        ipOctet3Field = (EditText)findViewById(R.id.etIpFilterB3);
        ipOctet4Field = (EditText)findViewById(R.id.etIpFilterB4);

        ipOctet1Field.setOnClickListener(new IpFilterOctet1ClickListener(ActivitySetupNetworkIpFilterIndividual.this));
        ipOctet2Field.setOnClickListener(new IpFilterOctet2ClickListener(ActivitySetupNetworkIpFilterIndividual.this));
        ipOctet3Field.setOnClickListener(new IpFilterOctet3ClickListener(ActivitySetupNetworkIpFilterIndividual.this));
        ipOctet4Field.setOnClickListener(new IpFilterOctet4ClickListener(ActivitySetupNetworkIpFilterIndividual.this));

        // The fields are filled before the watchers are attached below, so these setText calls
        // never reach the watchers.
        if (ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[deliveredIndex], true)) {
            String ipAddress = ActivityHelper.ipFilterPrefs.getString(ActivityHelper.ipFilterContentKeys[deliveredIndex], "0.0.0.0");
            Log.e("ActSetupNIFI", "IpFilter=" + ipAddress);
            fillFields(ipAddress);
        } else {
            clearFields();
        }

        clearButton.setOnClickListener(new ClearIpFieldsClickListener(ActivitySetupNetworkIpFilterIndividual.this));

        octetWatchers[0] = new IpFilterFieldTextWatcher(ActivitySetupNetworkIpFilterIndividual.this, ipOctet1Field);
        octetWatchers[1] = new IpFilterFieldTextWatcher(ActivitySetupNetworkIpFilterIndividual.this, ipOctet2Field);
        octetWatchers[2] = new IpFilterFieldTextWatcher(ActivitySetupNetworkIpFilterIndividual.this, ipOctet3Field);
        octetWatchers[3] = new IpFilterFieldTextWatcher(ActivitySetupNetworkIpFilterIndividual.this, ipOctet4Field);

        // New watchers are added on each start; onStop removes them, so they do not pile up across
        // restarts.
        ipOctet1Field.addTextChangedListener(octetWatchers[0]);
        ipOctet2Field.addTextChangedListener(octetWatchers[1]);
        ipOctet3Field.addTextChangedListener(octetWatchers[2]);
        ipOctet4Field.addTextChangedListener(octetWatchers[3]);

        Button BackButton = (Button) findViewById(R.id.btnTitle);
        BackButton.setText(tagNameStr[deliveredIndex]);
        BackButton.setOnClickListener(new IpFilterIndividualBackClickListener(ActivitySetupNetworkIpFilterIndividual.this));
        keyboardTimer = new Timer();
        // The keyboard task runs on the timer's own thread 100 ms later, and onStop discards it if
        // the screen stops first.
        keyboardTimer.schedule(
                new ShowKeyboardTask4(ActivitySetupNetworkIpFilterIndividual.this), 100);
        Button confirmButton = (Button)findViewById(R.id.btnLogin);
        confirmButton.setOnClickListener(new IpFilterConfirmClickListener(ActivitySetupNetworkIpFilterIndividual.this));
        Button cancelButton = (Button)findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new IpFilterCloseClickListener(ActivitySetupNetworkIpFilterIndividual.this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActSetupNIFI", "-onStop--");
        keyboardTimer.cancel();
        ipOctet1Field.removeTextChangedListener(octetWatchers[0]);
        ipOctet2Field.removeTextChangedListener(octetWatchers[1]);
        ipOctet3Field.removeTextChangedListener(octetWatchers[2]);
        ipOctet4Field.removeTextChangedListener(octetWatchers[3]);
    }

}
