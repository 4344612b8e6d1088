/*
 * Shows the ten IP filter entries as a list of tag names and addresses. The rows are maps built by
 * buildIpFilterItems from ActivityHelper's stored preferences and held in ipFilterItems next to
 * the adapter, which is given this activity. The rows are rebuilt on every start. Tapping a row
 * goes to IpFilterPositionListener. NFC dispatch is enabled in onResume and disabled in onPause,
 * so it is active only while the screen is in the foreground.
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

public class ActivitySetupNetworkIpFilterCollective extends Activity {

    private ListView ipFilterListView;
    List ipFilterItems;
    IpFilterListAdapter adapter;
    private NfcManager activityHelper;

    /**
     * Builds one map per index 0 to 9 with the keys ipFilterTagName and ipFilterAddress. The tag
     * name array and both ActivityHelper key arrays must hold at least ten entries, or this
     * throws.
     */
    private List buildIpFilterItems(){
        List items = new ArrayList();
        String[] tagNames = getResources().getStringArray(R.array.arrayIpFilterTagName);
        for(int i = 0; i <= 9; i++){
            Map map = new HashMap();
            map.put("ipFilterTagName", tagNames[i]);
            if (ActivityHelper.ipFilterPrefs.getBoolean(ActivityHelper.ipFilterSwitchKeys[i], true)){
                map.put("ipFilterAddress", ActivityHelper.ipFilterPrefs.getString(ActivityHelper.ipFilterContentKeys[i], "0.0.0.0"));
            } else {
                map.put("ipFilterAddress", getResources().getString(R.string.str_title_ip_filter_unregistered));
            }
            items.add(map);
        }
        return items;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActSetupNIFC", "+onCreate+");
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_setup_network_ip_filter_collective);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_ss);
        MyApplication.getInstance().registerActivity(this);
        activityHelper = new NfcManager(this);
        Button BackButton = (Button) findViewById(R.id.btnTitle);
        BackButton.setText(R.string.str_title_ip_filter_pc_list);
        BackButton.setOnClickListener(new IpFilterCollectiveBackClickListener(ActivitySetupNetworkIpFilterCollective.this));

        adapter = new IpFilterListAdapter(this, ActivitySetupNetworkIpFilterCollective.this, R.layout.listview_item_setup_network_ip_filter_list);
        ipFilterListView = (ListView)findViewById(R.id.lvTenIpFilter);
        // The preferences can be read here because registerActivity above registers them through
        // ActivityHelper.registerPrefs.
        ipFilterItems = buildIpFilterItems();
        ipFilterListView.setAdapter(adapter);
        ipFilterListView.setOnItemClickListener(new IpFilterPositionListener(ActivitySetupNetworkIpFilterCollective.this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActSetupNIFC", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("ActSetupNIFC", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityHelper.disableDispatch();
        Log.e("ActSetupNIFC", "-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActSetupNIFC", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityHelper.enableDispatch();
        Log.e("ActSetupNIFC", "+onResume+++");
    }

    @Override
    protected void onStart(){
        super.onStart();
        Log.e("ActSetupNIFC", "+onStart++");

        CrashHandler.getInstance().init(this);
        // Loading runs before the rows below are rebuilt from ActivityHelper's preferences.
        ActivityHelper.ensureLoaded(this);


        // The rows are rebuilt and the adapter is set again on each start, so values changed while
        // this screen was stopped are shown on return.
        ipFilterItems = buildIpFilterItems();
        ipFilterListView.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActSetupNIFC", "-onStop--");
    }



}
