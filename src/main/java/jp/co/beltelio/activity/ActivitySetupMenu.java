/*
 * Shows the setup menu: a list of three fixed entries, plus a drop-down popup opened from btnR1
 * that holds application-setup and logout buttons. onStart rebuilds the entry list and reattaches
 * the title, popup and list listeners each time the screen starts. The actions for items and
 * buttons live in those listener classes, which each receive this activity. NFC dispatch is
 * enabled in onResume and disabled in onPause, and any tag delivered meanwhile reaches
 * onNewIntent, which only logs it.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivitySetupMenu extends Activity {

    /**
     * Private, so only fnpopupWindowSetupMenu changes it; it can stay true after the popup closes
     * by an outside touch.
     */
    private boolean popupShowing = false;
    SetupMenuAdapter menuAdapter;
    List menuItems;
    PopupWindow popupWindow;
    private NfcManager nfcHandler;

    /**
     * Builds one map per entry, each under the single key setupMenuName, in list order: user
     * account, network, reset multiple user settings. Titles come from string resources, so each
     * rebuild follows the current resource configuration.
     */
    private List buildMenuItems(){
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        String title;
        HashMap<String, String> map;

        items.clear();
        /*********************Set User Account*********************/
        map = new HashMap<>();
        title = getString(R.string.str_option_title_setup_user_account);
        map.put("setupMenuName",title);
        items.add(map);
        /*********************Setup Network*********************/
        map = new HashMap<>();
        title = getString(R.string.str_option_title_setup_network);
        map.put("setupMenuName",title);
        items.add(map);
        /*********************Reset Multiple User Settings*********************/
        map = new HashMap<>();
        title = getString(R.string.str_option_title_setup_reset_all_multi_account);
        map.put("setupMenuName",title);
        items.add(map);

        return items;
    }

    /**
     * Sets whole-window opacity, from 1.0f for opaque down to 0.0f for fully transparent; the
     * value is applied without clamping here.
     */
    public void setWindowAlpha(float a) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = a;
        getWindow().setAttributes(params);
    }

    public void fnpopupWindowSetupMenu(View v) {
        // The flag alone is not enough. If an outside touch already dismissed the popup,
        // isShowing() is false, and this tap builds a fresh popup instead of closing one.
        if (popupShowing && popupWindow.isShowing()) {
            popupShowing = false;
            popupWindow.dismiss();
        } else {
            View popupWindowview = null;
            LayoutInflater inflater = LayoutInflater.from(ActivitySetupMenu.this);
            popupWindowview = inflater.inflate(R.layout.popup_window_at_sm_2lines,null);
            popupWindow = new PopupWindow(popupWindowview,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // A background drawable, here fully transparent, is what PopupWindow needs on older
            // API levels before outside touches can dismiss it.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);

            popupWindow.update();
            popupWindow.setInputMethodMode(
                    PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.showAsDropDown(v);
            popupShowing = true;

            // Listeners are attached after showAsDropDown; no click can reach the buttons before
            // this method returns on the UI thread.
            popupWindow.setOnDismissListener(new SetupMenuDismissListener(ActivitySetupMenu.this));
            Button btnJumpToApplicationSetup = (Button)popupWindowview.findViewById(R.id.btnJumpToApplicationSetup);
            btnJumpToApplicationSetup.setOnClickListener(new SetupMenuApplicationSetupClickListener(ActivitySetupMenu.this));
            Button btnLogOut = (Button)popupWindowview.findViewById(R.id.btnLogOut);
            btnLogOut.setOnClickListener(new SetupMenuLogoutClickListener(ActivitySetupMenu.this));
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActSetupMenu","+onCreate+");

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_setup_menu);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_sm);

		MyApplication.getInstance().registerActivity(this);
        // Created once per instance and switched on and off in onResume and onPause.
        nfcHandler = new NfcManager(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActSetupMenu","-onDestroy-");
	}

	@Override
	protected void onNewIntent(final Intent intent) {
        // Tags may still arrive while dispatch is enabled, but this screen only logs them.
        Log.i("ActSetupMenu","onNewIntent.");
	}

	@Override
	protected void onPause() {
		super.onPause();
        nfcHandler.disableDispatch();
		Log.e("ActSetupMenu","-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActSetupMenu","-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
        nfcHandler.enableDispatch();
		Log.e("ActSetupMenu","+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActSetupMenu","+onStart++");
        CrashHandler.getInstance().init(this);
        ActivityHelper.ensureLoaded(this);
        Button btnTitle1 = (Button) findViewById(R.id.btnTitle);
        btnTitle1.setOnClickListener(new SetupMenuBackClickListener(this));
        Button btnR1 = (Button)findViewById(R.id.btnR1);
        btnR1.setOnClickListener(new SetupMenuPopupClickListener(this));

        final ListView lvSM;
        lvSM = (ListView) findViewById(R.id.lvSetupMenu);
        // The list is rebuilt and a new adapter created on every start; menuItems is assigned
        // before SetupMenuAdapter is built with this activity.
        menuItems = buildMenuItems();
        menuAdapter = new SetupMenuAdapter(this,this);
        lvSM.setAdapter(menuAdapter);
        lvSM.setOnItemClickListener(new SetupMenuItemListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActSetupMenu","-onStop--");
	}
}
