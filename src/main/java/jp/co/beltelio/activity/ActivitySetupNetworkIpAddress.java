/*
 * Lets the user choose an automatic or a manual IP setup and enter the address, subnet mask and
 * gateway as four octet fields each. onCreate fills the twelve fields from
 * ActivityHelper.manualNetworkPrefs and checks a radio button from flagManualIpAddress. onStart
 * wires focus, text and button listeners and enables or greys the fields to match that radio. The
 * back key acts as save: automatic mode stores only the flag, while manual mode checks every octet
 * and commits all three addresses before setting the flag.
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
import android.widget.TextView;

import jp.co.beltelio.alert.AlertHelper;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivitySetupNetworkIpAddress extends Activity {

	private Button titleButton;
	TextView ipAddressLabel;
	TextView subnetLabel;
	TextView gatewayLabel;
	MyEditText ipAddressB1Edit;
	MyEditText ipAddressB2Edit;
	MyEditText ipAddressB3Edit;
	MyEditText ipAddressB4Edit;
	MyEditText subnetB1Edit;
	MyEditText subnetB2Edit;
	MyEditText subnetB3Edit;
	MyEditText subnetB4Edit;
	MyEditText gatewayB1Edit;
	MyEditText gatewayB2Edit;
	MyEditText gatewayB3Edit;
	MyEditText gatewayB4Edit;
	RadioGroup ipAddressTypeGroup;
	private NfcManager activityHelper;
	/**
	 * One watcher per octet field, kept so that onStop can remove the same instances onStart
	 * added.
	 */
	private IpOctet1TextWatcher[] ipAddressWatchers = new IpOctet1TextWatcher[4];
	private IpOctet2TextWatcher[] subnetWatchers = new IpOctet2TextWatcher[4];
	private GatewayOctetTextWatcher[] gatewayWatchers = new GatewayOctetTextWatcher[4];
	boolean dirty = false;

	@Override
	public void onBackPressed() {
		Log.e("ActSetupNetworkIA", "onBackPressed");
		// Child 0 is automatic. Choosing it saves only the flag and leaves the stored addresses as
		// they were.
		if (ipAddressTypeGroup.getCheckedRadioButtonId() == ipAddressTypeGroup
				.getChildAt(0).getId()) {
			ActivityHelper.flagManualIpAddress = false;
			// commit writes to storage before finish runs.
			ActivityHelper.flagPrefs.edit()
					.putBoolean("keyFlagManualIpAddress",
							ActivityHelper.flagManualIpAddress).commit();
			finish();
		} else {
			// Any empty field among the twelve gives the general network-parameter alert before
			// any number is parsed.
			if (ipAddressB1Edit.getText().toString().length() != 0
					&& ipAddressB2Edit.getText().toString().length() != 0
					&& ipAddressB3Edit.getText().toString().length() != 0
					&& ipAddressB4Edit.getText().toString().length() != 0
					&& subnetB1Edit.getText().toString().length() != 0
					&& subnetB2Edit.getText().toString().length() != 0
					&& subnetB3Edit.getText().toString().length() != 0
					&& subnetB4Edit.getText().toString().length() != 0
					&& gatewayB1Edit.getText().toString().length() != 0
					&& gatewayB2Edit.getText().toString().length() != 0
					&& gatewayB3Edit.getText().toString().length() != 0
					&& gatewayB4Edit.getText().toString().length() != 0) {
				if (Integer.parseInt(ipAddressB1Edit.getText().toString()) <= 255
						&& Integer.parseInt(ipAddressB2Edit.getText().toString()) <= 255
						&& Integer.parseInt(ipAddressB3Edit.getText().toString()) <= 255
						&& Integer.parseInt(ipAddressB4Edit.getText()
								.toString()) <= 255) {
					if (Integer.parseInt(subnetB1Edit.getText().toString()) <= 255
							&& Integer.parseInt(subnetB2Edit.getText()
									.toString()) <= 255
							&& Integer.parseInt(subnetB3Edit.getText()
									.toString()) <= 255
							&& Integer.parseInt(subnetB4Edit.getText()
									.toString()) <= 255) {
						if (Integer.parseInt(gatewayB1Edit.getText()
								.toString()) <= 255
								&& Integer.parseInt(gatewayB2Edit.getText()
										.toString()) <= 255
								&& Integer.parseInt(gatewayB3Edit.getText()
										.toString()) <= 255
								&& Integer.parseInt(gatewayB4Edit.getText()
										.toString()) <= 255) {
							String tmpIpAddress = Integer
									.parseInt(ipAddressB1Edit.getText()
											.toString())
									+ "."
									+ Integer.parseInt(ipAddressB2Edit
											.getText().toString())
									+ "."
									+ Integer.parseInt(ipAddressB3Edit
											.getText().toString())
									+ "."
									+ Integer.parseInt(ipAddressB4Edit
											.getText().toString());
							// Each key is committed on its own, with the flag written last.
							ActivityHelper.manualNetworkPrefs
									.edit()
									.putString("keyIpAddress",
											tmpIpAddress).commit();
							Log.e("ActSetupNetworkIA", "IpAddress:"
									+ tmpIpAddress);
							String tmpSubnet = Integer
									.parseInt(subnetB1Edit.getText().toString())
									+ "."
									+ Integer.parseInt(subnetB2Edit.getText()
											.toString())
									+ "."
									+ Integer.parseInt(subnetB3Edit.getText()
											.toString())
									+ "."
									+ Integer.parseInt(subnetB4Edit.getText()
											.toString());
							ActivityHelper.manualNetworkPrefs
									.edit()
									.putString("keySubnet",
											tmpSubnet).commit();
							Log.e("ActSetupNetworkIA", "Subnet:" + tmpSubnet);
							String tmpGateway = Integer
									.parseInt(gatewayB1Edit.getText()
											.toString())
									+ "."
									+ Integer.parseInt(gatewayB2Edit.getText()
											.toString())
									+ "."
									+ Integer.parseInt(gatewayB3Edit.getText()
											.toString())
									+ "."
									+ Integer.parseInt(gatewayB4Edit.getText()
											.toString());
							ActivityHelper.manualNetworkPrefs
									.edit()
									.putString("keyGateway",
											tmpGateway).commit();
							// The manual flag turns true only after all three addresses have been
							// committed.
							ActivityHelper.flagManualIpAddress = true;
							ActivityHelper.flagPrefs
									.edit()
									.putBoolean(
											"keyFlagManualIpAddress",
											ActivityHelper.flagManualIpAddress)
									.commit();
							finish();
						} else {
							AlertHelper
									.showAlert(
											this,
											getString(R.string.str_alert_msg_input_correct_gateway_address));
						}
					} else {
						AlertHelper
								.showAlert(
										this,
										getString(R.string.str_alert_msg_input_correct_subnet_mask));
					}
				} else {
					AlertHelper
							.showAlert(
									this,
									getString(R.string.str_alert_msg_input_correct_ip_address));
				}
			} else {
				AlertHelper
						.showAlert(
								this,
								getString(R.string.str_alert_msg_input_correct_network_parameter));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActSetupNetworkIA", "+onCreate+");
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_setup_network_ip_address);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.ab_ss);
		MyApplication.getInstance().registerActivity(this);
		
		activityHelper = new NfcManager(this);
		
		ipAddressB1Edit = (MyEditText)findViewById(R.id.etIpAddressB1);
		ipAddressB2Edit = (MyEditText)findViewById(R.id.etIpAddressB2);
		ipAddressB3Edit = (MyEditText)findViewById(R.id.etIpAddressB3);
		ipAddressB4Edit = (MyEditText)findViewById(R.id.etIpAddressB4);
		
		subnetB1Edit = (MyEditText)findViewById(R.id.etSubnetB1);
		subnetB2Edit = (MyEditText)findViewById(R.id.etSubnetB2);
		subnetB3Edit = (MyEditText)findViewById(R.id.etSubnetB3);
		subnetB4Edit = (MyEditText)findViewById(R.id.etSubnetB4);
		
		gatewayB1Edit = (MyEditText)findViewById(R.id.etGatewayB1);
		gatewayB2Edit = (MyEditText)findViewById(R.id.etGatewayB2);
		gatewayB3Edit = (MyEditText)findViewById(R.id.etGatewayB3);
		gatewayB4Edit = (MyEditText)findViewById(R.id.etGatewayB4);
		
		ActivityHelper.ensureLoaded(this);
		if("Empty".equals(ActivityHelper.manualNetworkPrefs.getString("keyIpAddress", "0.0.0.0"))
				|| "Empty".equals(ActivityHelper.manualNetworkPrefs.getString("keySubnet", "0.0.0.0"))
				|| "Empty".equals(ActivityHelper.manualNetworkPrefs.getString("keyGateway", "0.0.0.0"))){
			//do nothing
		} else {
			String ipAddress = ActivityHelper.manualNetworkPrefs.getString("keyIpAddress", "0.0.0.0");
			// split takes a regular expression, so the dot is escaped. Indexes 0 to 3 expect
			// exactly four parts.
			ipAddressB1Edit.setText(ipAddress.split("\\.")[0]);
			ipAddressB2Edit.setText(ipAddress.split("\\.")[1]);
			ipAddressB3Edit.setText(ipAddress.split("\\.")[2]);
			ipAddressB4Edit.setText(ipAddress.split("\\.")[3]);
			
			String subnetMask =  ActivityHelper.manualNetworkPrefs.getString("keySubnet", "0.0.0.0");
			subnetB1Edit.setText(subnetMask.split("\\.")[0]);
			subnetB2Edit.setText(subnetMask.split("\\.")[1]);
			subnetB3Edit.setText(subnetMask.split("\\.")[2]);
			subnetB4Edit.setText(subnetMask.split("\\.")[3]);
			
			String gatewayAddress = ActivityHelper.manualNetworkPrefs.getString("keyGateway", "0.0.0.0");
			gatewayB1Edit.setText(gatewayAddress.split("\\.")[0]);
			gatewayB2Edit.setText(gatewayAddress.split("\\.")[1]);
			gatewayB3Edit.setText(gatewayAddress.split("\\.")[2]);
			gatewayB4Edit.setText(gatewayAddress.split("\\.")[3]);
		}
		
		ipAddressTypeGroup = (RadioGroup)findViewById(R.id.radioGroupSetupNetworkIpAddressType);
		
		// The radio must be set here because onStart reads its checked state to decide whether the
		// fields are enabled.
		if (!ActivityHelper.flagManualIpAddress) {
			((RadioButton) ipAddressTypeGroup.getChildAt(0)).setChecked(true);
			((RadioButton) ipAddressTypeGroup.getChildAt(1)).setChecked(false);
		} else {
			((RadioButton) ipAddressTypeGroup.getChildAt(0)).setChecked(false);
			((RadioButton) ipAddressTypeGroup.getChildAt(1)).setChecked(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActSetupNetworkIA", "-onDestroy-");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("ActSetupNetworkIA", "onNewIntent.");
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		activityHelper.disableDispatch();
		Log.e("ActSetupNetworkIA", "-onPause---");
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		Log.e("ActSetupNetworkIA", "-onRestart+");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		activityHelper.enableDispatch();
		Log.e("ActSetupNetworkIA", "+onResume+++");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActSetupNetworkIA", "+onStart++");
		CrashHandler.getInstance().init(this);
		ActivityHelper.ensureLoaded(this);
		titleButton = (Button)findViewById(R.id.btnTitle);
		titleButton.setText(R.string.str_option_title_setup_network);
		titleButton.setOnClickListener(new IpAddressBackClickListener(this));
		ipAddressLabel = (TextView) findViewById(R.id.tvIpAddress);
		subnetLabel = (TextView) findViewById(R.id.tvSubnet);
		gatewayLabel = (TextView) findViewById(R.id.tvGateway);
		// Android color ints are ARGB, so 0x59FFFFFF is white at alpha 0x59 (89/255, about 35%),
		// giving a greyed label.
		ipAddressLabel.setTextColor(0x59FFFFFF);
		subnetLabel.setTextColor(0x59FFFFFF);
		gatewayLabel.setTextColor(0x59FFFFFF);
		// One focus listener is shared by all four fields of a row: IP, subnet or gateway.
		IpAddressFocusFirstField ipAddressFocusFirstField = new IpAddressFocusFirstField(this);
		ipAddressB1Edit.setOnMyClickListener(ipAddressFocusFirstField);
		ipAddressB2Edit.setOnMyClickListener(ipAddressFocusFirstField);
		ipAddressB3Edit.setOnMyClickListener(ipAddressFocusFirstField);
		ipAddressB4Edit.setOnMyClickListener(ipAddressFocusFirstField);
		IpAddressFocusSecondField subnetFocusSecondField = new IpAddressFocusSecondField(this);
		subnetB1Edit.setOnMyClickListener(subnetFocusSecondField);
		subnetB2Edit.setOnMyClickListener(subnetFocusSecondField);
		subnetB3Edit.setOnMyClickListener(subnetFocusSecondField);
		subnetB4Edit.setOnMyClickListener(subnetFocusSecondField);
		IpAddressFocusThirdField gatewayFocusThirdField = new IpAddressFocusThirdField(this);
		gatewayB1Edit.setOnMyClickListener(gatewayFocusThirdField);
		gatewayB2Edit.setOnMyClickListener(gatewayFocusThirdField);
		gatewayB3Edit.setOnMyClickListener(gatewayFocusThirdField);
		gatewayB4Edit.setOnMyClickListener(gatewayFocusThirdField);
		// Each watcher is built with the activity and the one field it watches.
		ipAddressWatchers[0] = new IpOctet1TextWatcher(this, ipAddressB1Edit);
		ipAddressWatchers[1] = new IpOctet1TextWatcher(this, ipAddressB2Edit);
		ipAddressWatchers[2] = new IpOctet1TextWatcher(this, ipAddressB3Edit);
		ipAddressWatchers[3] = new IpOctet1TextWatcher(this, ipAddressB4Edit);
		ipAddressB1Edit.addTextChangedListener(ipAddressWatchers[0]);
		ipAddressB2Edit.addTextChangedListener(ipAddressWatchers[1]);
		ipAddressB3Edit.addTextChangedListener(ipAddressWatchers[2]);
		ipAddressB4Edit.addTextChangedListener(ipAddressWatchers[3]);
		subnetWatchers[0] = new IpOctet2TextWatcher(this, subnetB1Edit);
		subnetWatchers[1] = new IpOctet2TextWatcher(this, subnetB2Edit);
		subnetWatchers[2] = new IpOctet2TextWatcher(this, subnetB3Edit);
		subnetWatchers[3] = new IpOctet2TextWatcher(this, subnetB4Edit);
		subnetB1Edit.addTextChangedListener(subnetWatchers[0]);
		subnetB2Edit.addTextChangedListener(subnetWatchers[1]);
		subnetB3Edit.addTextChangedListener(subnetWatchers[2]);
		subnetB4Edit.addTextChangedListener(subnetWatchers[3]);
		gatewayWatchers[0] = new GatewayOctetTextWatcher(this, gatewayB1Edit);
		gatewayWatchers[1] = new GatewayOctetTextWatcher(this, gatewayB2Edit);
		gatewayWatchers[2] = new GatewayOctetTextWatcher(this, gatewayB3Edit);
		gatewayWatchers[3] = new GatewayOctetTextWatcher(this, gatewayB4Edit);
		gatewayB1Edit.addTextChangedListener(gatewayWatchers[0]);
		gatewayB2Edit.addTextChangedListener(gatewayWatchers[1]);
		gatewayB3Edit.addTextChangedListener(gatewayWatchers[2]);
		gatewayB4Edit.addTextChangedListener(gatewayWatchers[3]);
		// This listener handles later mode changes. The block below applies the state set in
		// onCreate, which was chosen before this listener was attached.
		ipAddressTypeGroup.setOnCheckedChangeListener(new IpAddressModeCheckedListener(this));
		Button cancelButton = (Button)findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new IpAddressCancelClickListener(this));
		Button setupButton = (Button)findViewById(R.id.btnLogin);
		setupButton.setOnClickListener(new IpAddressSetupClickListener(this));
		RadioButton autoButton = (RadioButton)ipAddressTypeGroup.getChildAt(0);
		RadioButton manualButton = (RadioButton)ipAddressTypeGroup.getChildAt(1);
		// If neither button is checked, the fields keep their current state and the labels keep
		// the dim color set above.
		if (autoButton.isChecked()) {
			ipAddressLabel.setTextColor(0x59FFFFFF);
			subnetLabel.setTextColor(0x59FFFFFF);
			gatewayLabel.setTextColor(0x59FFFFFF);
			ipAddressB1Edit.setEnabled(false);
			ipAddressB2Edit.setEnabled(false);
			ipAddressB3Edit.setEnabled(false);
			ipAddressB4Edit.setEnabled(false);
			subnetB1Edit.setEnabled(false);
			subnetB2Edit.setEnabled(false);
			subnetB3Edit.setEnabled(false);
			subnetB4Edit.setEnabled(false);
			gatewayB1Edit.setEnabled(false);
			gatewayB2Edit.setEnabled(false);
			gatewayB3Edit.setEnabled(false);
			gatewayB4Edit.setEnabled(false);
		} else if (manualButton.isChecked()) {
			// 0xFFFFFFFF is fully opaque white, for active labels.
			ipAddressLabel.setTextColor(0xFFFFFFFF);
			subnetLabel.setTextColor(0xFFFFFFFF);
			gatewayLabel.setTextColor(0xFFFFFFFF);
			ipAddressB1Edit.setEnabled(true);
			ipAddressB2Edit.setEnabled(true);
			ipAddressB3Edit.setEnabled(true);
			ipAddressB4Edit.setEnabled(true);
			subnetB1Edit.setEnabled(true);
			subnetB2Edit.setEnabled(true);
			subnetB3Edit.setEnabled(true);
			subnetB4Edit.setEnabled(true);
			gatewayB1Edit.setEnabled(true);
			gatewayB2Edit.setEnabled(true);
			gatewayB3Edit.setEnabled(true);
			gatewayB4Edit.setEnabled(true);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActSetupNetworkIA", "-onStop--");
		// Removes the watchers onStart added, so they do not pile up; the next onStart builds new
		// ones.
		ipAddressB1Edit.removeTextChangedListener(ipAddressWatchers[0]);
		ipAddressB2Edit.removeTextChangedListener(ipAddressWatchers[1]);
		ipAddressB3Edit.removeTextChangedListener(ipAddressWatchers[2]);
		ipAddressB4Edit.removeTextChangedListener(ipAddressWatchers[3]);
		subnetB1Edit.removeTextChangedListener(subnetWatchers[0]);
		subnetB2Edit.removeTextChangedListener(subnetWatchers[1]);
		subnetB3Edit.removeTextChangedListener(subnetWatchers[2]);
		subnetB4Edit.removeTextChangedListener(subnetWatchers[3]);
		gatewayB1Edit.removeTextChangedListener(gatewayWatchers[0]);
		gatewayB2Edit.removeTextChangedListener(gatewayWatchers[1]);
		gatewayB3Edit.removeTextChangedListener(gatewayWatchers[2]);
		gatewayB4Edit.removeTextChangedListener(gatewayWatchers[3]);
	}

}
