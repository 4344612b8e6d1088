/*
 * Checks the individual IP filter screen's input. Unless validation returns -1, it opens the NFC
 * touch setup screen with TargetMission 13, the filter's index and its IP. The result of
 * validateInputs picks the ipFilterSw extra: 0 sends false, and any other value except -1 sends
 * true.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

import jp.co.beltelio.alert.AlertHelper;

/**
 * IPフィルタ個別設定確定ボタンのOnClickListener実装
 */
class IpFilterConfirmClickListener implements View.OnClickListener {
    final ActivitySetupNetworkIpFilterIndividual activity;

    IpFilterConfirmClickListener(ActivitySetupNetworkIpFilterIndividual activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // 入力値のチェック
        int error = activity.validateInputs();
        // NGの場合
        if (error == -1) {
            // A result of -1 shows the IP address alert and starts nothing.
            AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_ip_address));
        } // OKの場合
        else if (error == 0) {
            // NFCタッチ設定画面へ
            Intent successConfirmIpFilterNfcTouch = new Intent(activity, ActivityNfcTouchSetup.class);
            successConfirmIpFilterNfcTouch.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_title_msg_ip_filter_individual_login));
            successConfirmIpFilterNfcTouch.putExtra("TargetMission", 13);
            // Both success branches send identical extras apart from ipFilterSw.
            successConfirmIpFilterNfcTouch.putExtra("IpFilterId", activity.deliveredIndex);
            successConfirmIpFilterNfcTouch.putExtra("IpFilter", activity.currentIp);
            successConfirmIpFilterNfcTouch.putExtra("ipFilterSw", false);
            activity.startActivity(successConfirmIpFilterNfcTouch);
        } // その他の場合
        else {
            // NFCタッチ設定画面へ
            Intent successConfirmIpFilterNfcTouch = new Intent(activity, ActivityNfcTouchSetup.class);
            successConfirmIpFilterNfcTouch.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_title_msg_ip_filter_individual_login));
            successConfirmIpFilterNfcTouch.putExtra("TargetMission", 13);
            successConfirmIpFilterNfcTouch.putExtra("IpFilterId", activity.deliveredIndex);
            successConfirmIpFilterNfcTouch.putExtra("IpFilter", activity.currentIp);
            // For example, a validateInputs result of 1 lands here and sends true.
            successConfirmIpFilterNfcTouch.putExtra("ipFilterSw", true);
            activity.startActivity(successConfirmIpFilterNfcTouch);
        }
    }
}
