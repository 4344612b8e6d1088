package jp.co.beltelio.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;

import jp.co.beltelio.alert.AlertHelper;
import jp.co.beltelio.database.DBManager;
import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

import org.apache.http.util.EncodingUtils;

/**
 * This is the license screen: it is shown only while the NineItem table is empty, otherwise the
 * app goes on to ActivityCopyPrepare once the NFC checks pass.
 */
public class ActivityEula extends Activity {

    RelativeLayout rootLayout;
    LinearLayout contentLayout;
    TextView licenseText;
    Button disagreeButton;
    Button agreeButton;

    // The nfc manager helps you to enable nfc foreground dispatch.
    private NfcManager activityHelper;

    /**
     * The whole resource is decoded as UTF-8. On any exception the error goes to CrashHandler and
     * "" is returned, so the license shows blank instead of crashing.
     */
    private String readRawResource(int id) {
        String result = "";

        try {
            InputStream inputStream = getResources().openRawResource(id);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
        }

        return result;
    }

    public void checkNfcState() {
        // Hide the body during the check. Later we will determine a suitable visibility.

        rootLayout.setVisibility(View.INVISIBLE);

        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);

        // Both alert branches leave the body invisible, so the license cannot be accepted while
        // NFC is missing or off.
        if (adapter == null) {
            // There is no NFC hardware on the device.
            AlertHelper.showNoNfcAlert(this);
        } else if (!adapter.isEnabled()) {
            AlertHelper.showNfcDisabledAlert(this);
        } else {
            // The NFC hardware is available, and it is enable.

            if (ActivityHelper.database.countRows(" NineItem ") == 0) {
                // No data yet, so the user should check the license.
                rootLayout.setVisibility(View.VISIBLE);
            } else {
                // This activity finishes after starting the next screen, so going back from there
                // does not return to the license.
                Intent intent = new Intent(ActivityEula.this, ActivityCopyPrepare.class);
                startActivity(intent);
                finish();
            }
        }
    }

    // Check whether the permission is granted
    private boolean checkPermissionGranted(Context pControlContext, String pControlPermission) {
        boolean mPermissionGranted = false;

        Log.e("ActEula", "selfPermissionGranted");

        // For Android < Android M, self permissions are always granted.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = pControlContext.getPackageManager().getPackageInfo(
                    pControlContext.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
            Log.e("ActEula", "selfPermissionGranted targetSdkVersion=" + targetSdkVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                mPermissionGranted = pControlContext.checkSelfPermission(pControlPermission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, use the support library check
                mPermissionGranted = ContextCompat.checkSelfPermission(pControlContext, pControlPermission)
                        == PackageManager.PERMISSION_GRANTED;
            }

            Log.e("ActEula", "selfPermissionGranted permission:" + pControlPermission +
                    " grant:" + mPermissionGranted);
        } else {
            // Below Android M permissions are granted at install time, so there is nothing to
            // check at runtime.
            mPermissionGranted = true;
        }

        return mPermissionGranted;
    }

    private void requestStoragePermission() {
        if (checkPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Permission has already been granted
            Log.e("ActEula", "checkPermission-1");
        } else {
            // Permissions has not been granted yet. Request it directly.
            Log.e("ActEula", "checkPermission-2");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    // Permission request callback
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first result is checked, matching the single permission requested. A cancelled
        // request arrives with empty arrays and takes the else branch. The outcome is only logged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("ActEula", "onRequestPermissionsResult-1");
        } else {
            Log.e("ActEula", "onRequestPermissionsResult-2");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("ActEula", "+onCreate+");

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_eula);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.ab_eula);

        // Register the activity in the application class.

        MyApplication.getInstance().registerActivity(this);

        // The NfcManager.
        activityHelper = new NfcManager(this);

        // The database manager.
        ActivityHelper.database = new DBManager(getApplicationContext());

        // To play the tone.
        if (ActivityHelper.toneGenerator != null) {
            ActivityHelper.toneGenerator.release();
        }
        ActivityHelper.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,
                (ActivityHelper.flagNfcHintTonePlay ?
                        ToneGenerator.MAX_VOLUME : ToneGenerator.MIN_VOLUME));

        // The alert helper.
        AlertHelper.init(this);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_eula_body);

        // Disable user operation on the first time. We will restore the visibility if necessary.
        rootLayout.setVisibility(View.INVISIBLE);

        // An empty NineItem table marks a first run, so the license is shown. Otherwise the stored
        // state is reloaded, and checkNfcState in onResume forwards to the next screen.
        if (ActivityHelper.database.countRows(" NineItem ") == 0) {
            Log.e("ActEula", "NineItemDB=0");

            // No data yet, so the user should see the license.

            contentLayout = (LinearLayout) findViewById(R.id.eula_content);

            ScrollView scrollView = new ScrollView(this);

            licenseText = new TextView(this);
            licenseText.setPadding(10, 10, 10, 10);
            licenseText.setTextSize(18);
            scrollView.addView(licenseText);
            licenseText.setTextColor(0xffffffff);
            licenseText.setText(readRawResource(R.raw.license));

            contentLayout.addView(scrollView);

            disagreeButton = (Button) findViewById(R.id.btnDisagree);
            disagreeButton.setOnClickListener(new EulaDeclineListener(this));
            agreeButton = (Button) findViewById(R.id.btnAgree);
            agreeButton.setOnClickListener(new EulaAcceptListener(this));
        } else {
            // The user starts the app over, so reload the preferences and the database.

            ActivityHelper.reloadPrefs(this);

            ActivityHelper.reloadDatabase(this);
            ActivityHelper.markLoaded();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("ActEula", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {

        Log.i("ActEula", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stop the NFC foreground dispatch.

        activityHelper.disableDispatch();

        Log.e("ActEula", "-onPause---");

        // ActivityHelper.activeDialog must exist by the time this activity pauses. The showing flag is
        // reset along with dismissing it, so both agree that no alert is on screen.
        ActivityHelper.activeDialog.dismiss();

        AlertHelper.setDialogShowing(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.e("ActEula", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Dispatch the NFC tag in foreground in order to receive new Intent.

        activityHelper.enableDispatch();

        Log.e("ActEula", "+onResume+++");

        // This runs on every resume, so a change to the NFC setting made while away is picked up
        // when the user comes back.
        checkNfcState();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.e("ActEula", "+onStart++");

        // Check storage permission for Android 6.0 and above

        requestStoragePermission();

        // Init the crash handler.

        CrashHandler.getInstance().init(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.e("ActEula", "-onStop--");
    }
}
