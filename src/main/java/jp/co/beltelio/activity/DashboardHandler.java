/*
 * Runs on the handler's thread and turns messages from the dashboard load task into screen
 * changes, but only when the dashboard's target mission is 2. Code 1 swaps in the progress layout
 * and caches its text view, and code 2 updates that text. Code 0 plays a success tone and moves on
 * to the detail screen with the received account data. Any other code restores the dashboard
 * layout and reports the error. Code 2 needs code 1 first, because only code 1 sets progressText.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import jp.co.beltelio.alert.AccountInfo;
import jp.co.beltelio.alert.PrinterStatus;

/**
 * アカウント情報取得ハンドラクラス
 */
class DashboardHandler extends Handler {
    final ActivityNfcTouchDashboard dashboard;
    /**
     * The load button and layout are hidden while progress is shown, and made visible again on an
     * error code.
     */
    final Button button;
    final LinearLayout layout;

    /*
     * プログレス表示
     */
    private TextView progressText;

    /**
     * コンストラクタ
     * @param dashboard ActivityNfcTouchDashboard
     * @param dashboardLoadButton Button
     * @param dashboardLoadLayout LinearLayout
     */
    DashboardHandler(ActivityNfcTouchDashboard dashboard, Button dashboardLoadButton, LinearLayout dashboardLoadLayout) {
		this.dashboard = dashboard;
		this.button = dashboardLoadButton;
		this.layout = dashboardLoadLayout;
	}
    /**
     * ハンドルメッセージ
     * @param message Message
     */
    @Override
    public void handleMessage(Message message) {
    	// ミッション判定
        if (dashboard.targetMission == 2) {
        	switch (message.what) {
                // プログレス表示
			    case 1:
			    	dashboard.setContentView(R.layout.dashboard_create_progress);
			    	button.setVisibility(View.INVISIBLE);
			    	layout.setVisibility(View.INVISIBLE);
			    	// The lookup follows setContentView because the view only exists in the newly
			    	// set progress layout. Later code 2 messages reuse it.
			    	progressText = (TextView)dashboard.findViewById(R.id.textProgress);
			    	break;
			    // 進捗更新
			    case 2:
			    	// arg1 is the count so far against a fixed total of 10. For example, arg1 = 4
			    	// shows "4/10件".
			    	progressText.setText(Integer.toString(message.arg1) + "/10件");
			    	break;
			    // 正常終了
			    case 0:
			    	ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_PRESSHOLDKEY_LITE);

					// ダッシュボード詳細画面に遷移
					Intent intent = new Intent(dashboard, ActivityDashboardDetail.class);

					// Accountinfo格納
					Bundle bundle = new Bundle();
					// obj carries the header that DashboardLoadTask stored. It is cast to
					// AccountInfo, so an object of any other type would throw ClassCastException.
					bundle.putSerializable("AccountInfo", (AccountInfo)message.obj);
					intent.putExtras(bundle);
					// The detail screen is started before finish, so the dashboard leaves the back
					// stack once the detail screen launches.
					dashboard.startActivity(intent);

					// 自分は終了
					dashboard.finish();
			        break;
				// エラー終了
			    default:
			    	ActivityHelper.toneGenerator.startTone(ToneGenerator.TONE_CDMA_CALLDROP_LITE);
					// Restores the normal dashboard layout that code 1 replaced, so the user can
					// try again.
					dashboard.setContentView(R.layout.activity_nfc_touch_dashboard);
			    	button.setVisibility(View.VISIBLE);
			    	layout.setVisibility(View.VISIBLE);

			        // アラート表示
			        dashboard.showAlertDialog(PrinterStatus.getErrorMessage(dashboard.getApplicationContext(), message.what));

		            // 念のため状態をトースト表示
		            final String STR = "Error: 0x" + Integer.toHexString(message.what);
		            // For example, what = 255 shows "Error: 0xff", because toHexString prints
		            // lowercase digits.
		            Toast.makeText(dashboard, STR, Toast.LENGTH_LONG).show();
        	}
        }
        // ミッション不一致
        else {
		    // Messages for any other mission are only logged; no tone, layout or screen change
		    // follows.
		    Log.e("ActNfcTouchDash", "Mission mismatch.");
        }
    }
}
