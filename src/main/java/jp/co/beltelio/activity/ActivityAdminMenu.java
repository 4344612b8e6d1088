/*
 * Shows the administrator menu screen: three menu buttons, a back button in the custom title bar,
 * and a drop-down popup that opens and closes on alternate taps. Android lifecycle callbacks drive
 * the screen. onCreate builds the window and creates the NFC helper, and onStart looks up the
 * buttons and attaches new listeners. onResume and onPause switch NFC dispatch on and off around
 * the time the screen is in the foreground. Between taps on the popup anchor, the popup object and
 * its popupShowing flag carry the state. A Back key press asks the whole application to exit
 * instead of closing only this screen.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

/**
 * Admin Menu.
 */
public class ActivityAdminMenu extends Activity {

	/**
	 * Created once in onCreate. onResume and onPause dereference it, which works because onCreate
	 * always runs before them.
	 */
	private NfcManager  lifecycleHelper;

	/**
	 * These three are assigned in onStart, so they are null until the first onStart has run.
	 */
	Button    menuSetupButton      ;
	Button    menuDashboardButton  ;
	Button    menuDiagnosticButton ;
	/**
	 * A new instance replaces this field each time the popup opens. popupShowing records that this
	 * class opened it, while isShowing() tells whether it is still on screen.
	 */
	PopupWindow popupWindow;
	private boolean popupShowing = false;

	/**
	 * Sets the opacity of the whole activity window, from 0.0 (transparent) to 1.0 (opaque). The
	 * attributes are read, changed and written back, because editing the params object alone does
	 * not update the window.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * listen the [Back] to exit application
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down event is matched, so one press calls exitApp once. Returning true
		// consumes it, so onBackPressed is not reached from the Back key.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			MyApplication.getInstance().exitApp();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	public void fnPopupWindowAdminMenu(View v){
		// The popup closes only when both checks agree. Example: the popup is opened (popupShowing
		// true) and then dismissed by an outside touch (isShowing false); the next call takes the
		// else branch and opens a new popup.
		if (popupShowing && popupWindow.isShowing() ){
			popupShowing = false;
			popupWindow.dismiss();
		}else {
				// Inflated with a null parent, so the popup sizes itself through the WRAP_CONTENT
				// values given to the PopupWindow.
				View popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_at_am_2lines, null);  
				popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
				// A background drawable is set so that touches outside can dismiss the popup, and
				// alpha 0 keeps it invisible.
				ColorDrawable dw = new ColorDrawable(0x00000000);
				popupWindow.setBackgroundDrawable(dw);
				popupWindow.update();
				popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);   
				popupWindow.setTouchable(true);
				popupWindow.setOutsideTouchable(true);  
		        popupWindow.setFocusable(true);    
			    // The popup is anchored below the tapped view, and the flag is set right after so
			    // the next call closes it.
			    popupWindow.showAsDropDown(v);
			    popupShowing = true;
		        popupWindow.setOnDismissListener(new AdminMenuDismissListener(this));
		        // The buttons are looked up in this popup's own inflated view, not in the activity
		        // layout.
		        Button jumpToApplicationSetupWindowButton = (Button) popupView.findViewById(R.id.btnJumpToApplicationSetup);
		        jumpToApplicationSetupWindowButton.setOnClickListener(new AdminMenuSetupListener2(this));
		        Button logoutButton = (Button) popupView.findViewById(R.id.btnLogOut);
		        logoutButton.setOnClickListener(new AdminMenuLogoutClickListener(this));
		    }
	}
	
	/**
	 * override the onBackPressed
	 */
	@Override
	public void onBackPressed() {
		// Only logs. super is not called, so the default finish on Back never runs here.
		Log.e("ActAdminMenu", "onBackPressed");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActAdminMenu", "+onCreate+");

		/* Use a custom title bar. */
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// This call must come after requestWindowFeature and before setFeatureInt, because Android
		// rejects window features requested once the content is set.
		setContentView(R.layout.activity_admin_menu);

		/* Set the custom title layout. */
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_am);

		MyApplication.getInstance().registerActivity(this);

		// NFCプラグイン初期化
		lifecycleHelper = new NfcManager(this);
	}

	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActAdminMenu", "-onDestroy-");
	}

	@Override
    protected void onNewIntent(Intent intent) {
		// Only logs and does not call setIntent, so getIntent() keeps returning the intent that
		// started this activity.
		Log.i("ActAdminMenu", "onNewIntent.");
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with enableDispatch in onResume, so NFC dispatch is active only while this screen
		// is in the foreground.
		lifecycleHelper.disableDispatch();
		Log.e("ActAdminMenu", "-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActAdminMenu", "-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
		lifecycleHelper.enableDispatch();
		Log.e("ActAdminMenu", "+onResume+++");
	}

	/**
	 * set layout and listener
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActAdminMenu", "+onStart++");

		// Runs on every onStart, which repeats after each onRestart, not just once.
		CrashHandler.getInstance().init(this);

		ActivityHelper.ensureLoaded(this);

		/* Back */
		Button btnBack = (Button) findViewById(R.id.btnR1);
		// Listeners are created again on each start. setOnClickListener replaces the earlier
		// listener, so handlers do not pile up.
		btnBack.setOnClickListener(new AdminMenuClickListener(this));

		menuSetupButton = (Button) findViewById(R.id.btnMenuSetup);
		menuDashboardButton = (Button) findViewById(R.id.btnMenuDashboard);
		menuDiagnosticButton = (Button) findViewById(R.id.btnMenuDiagnostic);
		
		// Any earlier disabled state on these buttons is cleared each time the screen starts.
		menuSetupButton.setEnabled(true);
		menuDashboardButton.setEnabled(true);
		menuDiagnosticButton.setEnabled(true);

		/* Menu(Setup) */
		menuSetupButton.setOnTouchListener(new AdminTouchListener(this));
		// Each menu button has a touch listener and a click listener. The touch listener sees each
		// event first, and when it returns true the click does not fire.
		menuSetupButton.setOnClickListener(new AdminMenuSetupListener(this));

		/* Menu(Dashboard) */
		menuDashboardButton.setOnTouchListener(new AdminMenuTouchListener(this));
		menuDashboardButton.setOnClickListener(new AdminMenuDashboardListener(this));

		/* Menu(NFC Diagnostic) */
		menuDiagnosticButton.setOnTouchListener(new AdminMenuTouchListener2(this));
		menuDiagnosticButton.setOnClickListener(new AdminNfcDiagnosticClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActAdminMenu", "-onStop--");
	}
}
