/*
 * Lists ten user accounts taken from ActivityHelper.multiUserInfo and offers login and cancel
 * buttons. onStart runs ActivityHelper.ensureLoaded, then builds the account entries and attaches
 * the adapter and the selection, login and cancel listeners, all of which receive this activity.
 * NFC dispatch follows the foreground state through onResume and onPause, and onNewIntent only
 * logs.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivitySetupMultiAccountCollective extends Activity {

    UserAccountAdapter accountAdapter;
    List accounts;
    private ListView accountList;
    private NfcManager nfcHandler;

    /**
     * Reads rows 1 to 10 of multiUserInfo and skips row 0, so the table needs at least 11 rows,
     * each reaching column 5. For i = 1 the first entry takes its code from [1][5] and its name
     * from [1][1]. Every entry uses the same title_user icon, and null cells go into the map
     * unchanged.
     */
    private List buildAccountList(){
        ArrayList<Map<String, Object>> items = new ArrayList<>();

        for(int i = 1; i <= 10; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("userIcon", R.mipmap.title_user);
            map.put("userCode", ActivityHelper.multiUserInfo[i][5]);
            map.put("userName", ActivityHelper.multiUserInfo[i][1]);
            items.add(map);
        }

        return items;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActSetupMAC","+onCreate+");

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_setup_multi_account_collective);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_ss);

		MyApplication.getInstance().registerActivity(this);
        nfcHandler = new NfcManager(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ActSetupMAC","-onDestroy-");
	}

	@Override
	protected void onNewIntent(final Intent intent) {
        // Tags delivered while dispatch is on are only logged here.
        Log.i("ActSetupMAC","onNewIntent.");
	}

	@Override
	protected void onPause() {
		super.onPause();
        nfcHandler.disableDispatch();
		Log.e("ActSetupMAC","-onPause---");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ActSetupMAC","-onRestart+");
	}

	@Override
	protected void onResume() {
		super.onResume();
        nfcHandler.enableDispatch();
		Log.e("ActSetupMAC","+onResume+++");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ActSetupMAC","+onStart++");
        CrashHandler.getInstance().init(this);
        // ensureLoaded runs before buildAccountList reads ActivityHelper.multiUserInfo further
        // down.
        ActivityHelper.ensureLoaded(this);
        Button btnTitle5 = (Button) findViewById(R.id.btnTitle);
        btnTitle5.setText(R.string.str_option_title_watch_all_multiple_account);
        btnTitle5.setOnClickListener(new CollectiveBackClickListener(this));

		accountAdapter = new UserAccountAdapter(this,this,R.layout.listview_item_setup_multi_account_collective);
        accountList = (ListView) findViewById(R.id.lvTenUsers);
        // accounts is filled after the adapter is built but before setAdapter attaches it to the
        // list.
        accounts = buildAccountList();

        accountList.setAdapter(accountAdapter);
        accountList.setOnItemClickListener(new CollectiveUserSelectListener(this));

        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new CollectiveUserSetupClickListener(this));

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new CollectiveFinishClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("ActSetupMAC","-onStop--");
	}
}
