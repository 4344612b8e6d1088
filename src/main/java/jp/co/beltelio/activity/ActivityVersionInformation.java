/*
 * Shows this app's version name after a localized label, with a title button to go back. The
 * version is looked up through the package manager for the app's own package on each onStart. NFC
 * dispatch is enabled only between onResume and onPause.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityVersionInformation extends Activity {

    private NfcManager activityHelper;

    /**
     * Looks up this package's PackageInfo and shows the label, a space and versionName. Any
     * exception, such as the package not being found, is printed, and the text view keeps what it
     * held before.
     */
    private void showVersionName(Context context){
        TextView textView = (TextView)findViewById(R.id.tvVersionName);
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // A flags value of 0 requests only the basic package fields, which include
            // versionName.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            textView.setText(getResources().getString(R.string.str_body_msg_version_version_information)
                    + " " + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActVerInfo", "+onCreate+");
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_version_infomation);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_ver);
        MyApplication.getInstance().registerActivity(this);
        activityHelper = new NfcManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActVerInfo", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("ActVerInfo", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityHelper.disableDispatch();
        Log.e("ActVerInfo", "-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActVerInfo", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityHelper.enableDispatch();
        Log.e("ActVerInfo", "+onResume+++");
    }

    @Override
    protected void onStart(){
        super.onStart();
        Log.e("ActVerInfo", "+onStart++");

        CrashHandler.getInstance().init(this);
        ActivityHelper.ensureLoaded(this);

        Button BackButton = (Button) findViewById(R.id.btnTitle);
        BackButton.setText(R.string.str_option_title_version_info);
        BackButton.setOnClickListener(new VersionInfoBackListener(ActivityVersionInformation.this));

        // The activity passes itself as the Context, used only for the package manager and the
        // package name.
        showVersionName(ActivityVersionInformation.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActVerInfo", "-onStop--");
    }
}
