/*
 * Shows the dealer's phone number on an underlined button and lets the customer call it after
 * confirming in a dialog. showDealerPhone fills the dealerPhoneButton field from
 * ActivityHelper.dealerCode, and both the confirm dialog and dialDealerNumber read the number back
 * from that button's text, so it must run before either. Calling goes through
 * checkPermissionAndCall, which dials at once when CALL_PHONE is held and otherwise asks for it;
 * onRequestPermissionsResult then dials on a grant or shows a toast on refusal. NFC dispatch is on
 * only between onResume and onPause, and the back key is swallowed.
 */
package jp.co.beltelio.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityFaultTonerOrderByCustomer extends Activity
{
	private static final String TAG = "ActFaultTonerOrder";
	private NfcManager nfcController;
	/**
	 * Assigned in showDealerPhone, not at construction, so it stays null until that runs;
	 * showCallDialog and dialDealerNumber rely on onCreate having called it.
	 */
	Button dealerPhoneButton;

	private void showDealerPhone()
	{
		dealerPhoneButton = (Button) findViewById(R.id.btnDealerPhoneNumber);
		// equals dereferences the code, so a null dealer code throws here; an empty one shows a
		// placeholder message instead of a number.
		String dlrCode = ActivityHelper.dealerCode;
		
		Log.e(TAG, dlrCode);
		
		if(dlrCode.equals(""))
		{			
			dealerPhoneButton.setText(getResources().getString(R.string.str_body_msg_dealer_info_empty));				
		}
		else
		{
			dealerPhoneButton.setText(dlrCode);
		}
		// setFlags replaces the paint's whole flag set with the underline flag alone rather than
		// adding to it.
		dealerPhoneButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	
	//为了兼容，初期化动态权限
	private boolean isPermissionGranted(Context ctx, String permission) 
	{
	    // Defaults to granted, which is what devices below API 23 get, since the check is skipped
	    // for them.
	    boolean result = true;
	    // Stays 0 if the package lookup fails, which sends an API 23+ device to the ContextCompat
	    // branch.
	    int targetSdkVersion = 0;
	    try 
	    {
	        final PackageInfo info = ctx.getPackageManager().getPackageInfo(
	                ctx.getPackageName(), 0);
	        targetSdkVersion = info.applicationInfo.targetSdkVersion;
	        Log.d(TAG, "selfPermissionGranted targetSdkVersion=" + targetSdkVersion);
	    } 
	    catch (PackageManager.NameNotFoundException e) 
	    {
	        e.printStackTrace();
	    }

	    // Runtime permissions exist only from API 23; both branches ask the same question, through
	    // the framework call when the app targets 23 or later and through the support library
	    // otherwise.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
	    {
	        // If your app targets Marshmallow (API level 23) 
	        if (targetSdkVersion >= Build.VERSION_CODES.M)
	        {
	            result = ctx.checkSelfPermission(permission)== PackageManager.PERMISSION_GRANTED;               
	        } 
	        else
	        {
	            result = ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;      
	        } 
	        
	        Log.d(TAG, "selfPermissionGranted permission:" + permission + " grant:" + result);
	    } 

	    return result;
	}
	
	//判断电话号码是否符合规范
    public static boolean isValidPhoneNumber(String phoneNum)
    {
    	//可以是任何数字，可以有空格和 (),没有首字母限制
    	//3位-3位-5位
    	Pattern p = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$");
    	// Each pattern allows an optional parenthesis on either side of the first group,
    	// independently of each other, and one optional dash or space between groups; the digit
    	// totals are 11 for the first four shapes, 12 for the fifth and 8 for the last.
    	Matcher m = p.matcher(phoneNum);
    	    	    	
    	//3位-4位-4位
    	p = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
    	Matcher m2 = p.matcher(phoneNum);
    	
    	//4位-4位-3位
    	p = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{4})[- ]?(\\d{3})$");
    	Matcher m3 = p.matcher(phoneNum);
    	
    	//4位-3位-4位
    	p = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{3})[- ]?(\\d{4})$");
    	Matcher m4 = p.matcher(phoneNum);
    	
    	//4位-4位-4位
    	p = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$");
    	Matcher m5 = p.matcher(phoneNum);
    	
    	//4位-4位
    	p = Pattern.compile("^\\(?(\\d{4})\\)?[- ]?(\\d{4})$");
    	Matcher m6 = p.matcher(phoneNum);    	
    	
    	// Any one shape is enough: "(090) 1234 5678" fits the 3-4-4 pattern and "1234-5678" fits
    	// the 4-4 pattern, while "12-3456-7890" fits none and returns false.
    	if (m.matches() || m2.matches()|| m3.matches()|| m4.matches()|| m5.matches()|| m6.matches())
    	{
    		return true;
    	}
    	
    	return false;
    }

	/**
	 * 显示电话确认对话框
	 */
    final void showCallDialog()
	{
		// The number shown is the button's current text; Yes goes to FaultTonerOrderListener and
		// No to FaultTonerDismissListener, and both receive the dialog so they can close it.
		Dialog dialog = new Dialog(this, R.style.dialog);
		
		View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_calling_dark, null);

		TextView tvPhoneNo = (TextView) viewDialog.findViewById(R.id.tvPhoneNumber);
		String number = dealerPhoneButton.getText().toString();
		tvPhoneNo.setText(number);
		
		Button btnNo = (Button) viewDialog.findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new FaultTonerDismissListener(this, dialog));
		
		Button btnYes = (Button) viewDialog.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new FaultTonerOrderListener(this, dialog));
				
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(viewDialog);
		dialog.show();

		Window w = dialog.getWindow(); 
		w.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = w.getAttributes();
		// Removes the window padding and widens the shown dialog to the full screen width, with
		// height fitted to its content.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
		w.setAttributes(lp);				
	}

	/**
	 * 显示重置代理店代码的确认对话框
	 */
	final void showResetDealerCodeDialog(String uri)
	{
		Dialog dialog = new Dialog(this, R.style.dialog);
		
		View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_reset_dealer_code, null);
		
		TextView tv = (TextView) viewDialog.findViewById(R.id.tvResetDealerCodeMsg);
		// The message is the uri argument as passed; Yes goes to TonerSetupListener and No to
		// TonerDialogDismissListener.
		tv.setText(uri);
		
		Button btnNo = (Button) viewDialog.findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new TonerDialogDismissListener(this, dialog));
		
		Button btnYes = (Button) viewDialog.findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new TonerSetupListener(this, dialog));
		
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(viewDialog);
		dialog.show();

		Window w = dialog.getWindow(); 
		w.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; 
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
		w.setAttributes(lp);		
	}
	
	final void checkPermissionAndCall()
	{
		//是否同意了呼出电话的权限
		if (isPermissionGranted(this, Manifest.permission.CALL_PHONE))
		{
			dialDealerNumber();
        }
        else
        {
        	// Request code 1 is not checked by onRequestPermissionsResult, which looks only at the
        	// first grant result.
        	ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CALL_PHONE} , 1); 
        }
	}

	/**
	 * 呼出给代理店
	 */
	private void dialDealerNumber()
	{
		String number = dealerPhoneButton.getText().toString() ;
		// Builds a tel: URI from the button text and starts a direct call, which needs CALL_PHONE;
		// reach it only through checkPermissionAndCall or the permission callback.
		Intent intent =new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
		startActivity(intent);     
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean ret = false;
		// Only the press of back is consumed, so back does nothing on this screen; every other
		// key, including the release of back, goes to the default dispatch.
		if ((event.getAction() ==  KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK))
		{
			Log.e(TAG, "ActionKeyCodeBack");
			ret = true;
		}
		else
		{
			ret = super.dispatchKeyEvent(event);
		}	

		return ret;		
	}	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.e(TAG, "+onCreate+");

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_fault_toner_order_by_customer);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_nfc_touch_diag);	
		MyApplication.getInstance().registerActivity(this);
		nfcController = new NfcManager(this);
		
		// Must come before the listener is set, because this call is what assigns
		// dealerPhoneButton.
		showDealerPhone();
		dealerPhoneButton.setOnClickListener(new TonerDealerCodeListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		Log.e(TAG, "-onDestroy-");
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		Log.i(TAG, "onNewIntent.");
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		nfcController.disableDispatch();

		Log.e(TAG, "-onPause---");
	}

	/**
	 * 通过权限验证的回调函数
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
        {          
        	dialDealerNumber();
        } 
        else 
        {
        	// 显示"需要权限"
            Toast.makeText(this, getResources().getString(R.string.str_msg_app_request_deny_permission_call_phone), Toast.LENGTH_SHORT).show();        
        }
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		Log.e(TAG, "-onRestart+");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Paired with disableDispatch in onPause, so NFC dispatch is active only while this screen
		// is in front.
		nfcController.enableDispatch();
		
		Log.e(TAG, "+onResume+++");
	}


	@Override
	protected void onStart()
	{
		super.onStart();

		Log.e(TAG, "+onStart++");
		
		CrashHandler.getInstance().init(this);
				
		ActivityHelper.ensureLoaded(this);

		Button btnTitleBack = (Button)findViewById(R.id.btnTitle);
		btnTitleBack.setText(getResources().getString(R.string.str_title_diagnostic));
		btnTitleBack.setOnClickListener(new TonerOrderBackListener(this));
		
		// Refreshed on every start, so a dealer code changed while this screen was hidden shows on
		// return.
		showDealerPhone();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		Log.e(TAG, "-onStop--");
	}
}
