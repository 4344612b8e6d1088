/*
 * Saves the network address mode chosen on the IP address screen, then opens the NFC touch setup
 * screen. With the first radio button checked, it stores the automatic flag and sends
 * TargetMission 11. With the second, all twelve IP, subnet and gateway octet fields must be filled
 * and each must parse to at most 255. It then writes the three dotted strings to
 * ActivityHelper.manualNetworkPrefs, stores the manual flag in ActivityHelper.flagPrefs and sends
 * TargetMission 12. A failed check shows one alert and writes no preferences.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import jp.co.beltelio.alert.AlertHelper;

/**
 * IPアドレス設定確定ボタンのOnClickListener実装
 */
class IpAddressSetupClickListener implements View.OnClickListener {

    /**
     * The screen whose radio group and twelve octet fields this listener reads.
     */
    final ActivitySetupNetworkIpAddress activity;

    IpAddressSetupClickListener(ActivitySetupNetworkIpAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The group's first two children must be RadioButtons, and if neither is checked the click
        // does nothing.
        RadioButton rdo1 = (RadioButton) activity.ipAddressTypeGroup.getChildAt(0);
        RadioButton rdo2 = (RadioButton) activity.ipAddressTypeGroup.getChildAt(1);

        // 自動設定
        if (rdo1.isChecked()) {
            // デバッグ用
            Log.e("ActSetupNetworkIA", "Select=" + rdo1.getText());

            // The static flag and its stored copy are updated together, and commit writes
            // synchronously before the next screen starts.
            ActivityHelper.flagManualIpAddress = false;
            ActivityHelper.flagPrefs.edit().putBoolean("keyFlagManualIpAddress", ActivityHelper.flagManualIpAddress).commit();

            // NFCタッチ設定画面へ
            Intent successSetupNfcTouch = new Intent(activity, ActivityNfcTouchSetup.class);
            successSetupNfcTouch.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_option_title_setup_network));
            successSetupNfcTouch.putExtra("TargetMission", 11);
            activity.startActivity(successSetupNfcTouch);

        } // 手動設定
        else if (rdo2.isChecked()) {
            // 空白チェック
            if ((activity.ipAddressB1Edit.getText().toString().length() != 0) &&
                    (activity.ipAddressB2Edit.getText().toString().length() != 0) &&
                    (activity.ipAddressB3Edit.getText().toString().length() != 0) &&
                    (activity.ipAddressB4Edit.getText().toString().length() != 0) &&
                    (activity.subnetB1Edit.getText().toString().length() != 0) &&
                    (activity.subnetB2Edit.getText().toString().length() != 0) &&
                    (activity.subnetB3Edit.getText().toString().length() != 0) &&
                    (activity.subnetB4Edit.getText().toString().length() != 0) &&
                    (activity.gatewayB1Edit.getText().toString().length() != 0) &&
                    (activity.gatewayB2Edit.getText().toString().length() != 0) &&
                    (activity.gatewayB3Edit.getText().toString().length() != 0) &&
                    (activity.gatewayB4Edit.getText().toString().length() != 0)) {

                // 値が正しい範囲にあるかのチェック
                if ((Integer.parseInt(activity.ipAddressB1Edit.getText().toString()) <= 255) &&
                        (Integer.parseInt(activity.ipAddressB2Edit.getText().toString()) <= 255) &&
                        (Integer.parseInt(activity.ipAddressB3Edit.getText().toString()) <= 255) &&
                        (Integer.parseInt(activity.ipAddressB4Edit.getText().toString()) <= 255)) {
                    // Checks run in the order IP, subnet, gateway, and the first group with a
                    // value above 255 picks the alert. For example, a fourth IP octet of 300 shows
                    // the IP alert, and the subnet and gateway fields are never parsed.
                    if ((Integer.parseInt(activity.subnetB1Edit.getText().toString()) <= 255) &&
                            (Integer.parseInt(activity.subnetB2Edit.getText().toString()) <= 255) &&
                            (Integer.parseInt(activity.subnetB3Edit.getText().toString()) <= 255) &&
                            (Integer.parseInt(activity.subnetB4Edit.getText().toString()) <= 255)) {
                        if ((Integer.parseInt(activity.gatewayB1Edit.getText().toString()) <= 255) &&
                                (Integer.parseInt(activity.gatewayB2Edit.getText().toString()) <= 255) &&
                                (Integer.parseInt(activity.gatewayB3Edit.getText().toString()) <= 255) &&
                                (Integer.parseInt(activity.gatewayB4Edit.getText().toString()) <= 255)) {

                            // IPアドレスを取得
                            String strIpAddress = Integer.parseInt(activity.ipAddressB1Edit.getText().toString()) + "." +
                                    Integer.parseInt(activity.ipAddressB2Edit.getText().toString()) + "." +
                                    Integer.parseInt(activity.ipAddressB3Edit.getText().toString()) + "." +
                                    Integer.parseInt(activity.ipAddressB4Edit.getText().toString());
                            // Parsing and re-joining normalizes each octet, so a field entered as
                            // 010 is stored as 10.
                            ActivityHelper.manualNetworkPrefs.edit().putString("keyIpAddress", strIpAddress).commit();

                            // デバッグ用
                            Log.e("ActSetupNetworkIA", "IpAddress:" + strIpAddress);


                            // サブネットマスクを取得
                            String strSubnet = Integer.parseInt(activity.subnetB1Edit.getText().toString()) + "." +
                                    Integer.parseInt(activity.subnetB2Edit.getText().toString()) + "." +
                                    Integer.parseInt(activity.subnetB3Edit.getText().toString()) + "." +
                                    Integer.parseInt(activity.subnetB4Edit.getText().toString());
                            ActivityHelper.manualNetworkPrefs.edit().putString("keySubnet", strSubnet).commit();

                            // デバッグ用
                            Log.e("ActSetupNetworkIA", "Subnet:" + strSubnet);

                            // ゲートウェイアドレスを取得
                            String strGateway = Integer.parseInt(activity.gatewayB1Edit.getText().toString()) + "." +
                                    Integer.parseInt(activity.gatewayB2Edit.getText().toString()) + "." +
                                    Integer.parseInt(activity.gatewayB3Edit.getText().toString()) + "." +
                                    Integer.parseInt(activity.gatewayB4Edit.getText().toString());
                            // Each value is committed through its own editor, so the three keys
                            // are written one after another rather than in one edit.
                            ActivityHelper.manualNetworkPrefs.edit().putString("keyGateway", strGateway).commit();

                            // デバッグ用
                            Log.e("ActSetupNetworkIA", "Gateway:" + strGateway);

                            // デバッグ用
                            Log.e("ActSetupNetworkIA", "Select=" + rdo2.getText());

                            // The manual flag is stored only after all three address strings are
                            // saved.
                            ActivityHelper.flagManualIpAddress = true;
                            ActivityHelper.flagPrefs.edit().putBoolean("keyFlagManualIpAddress", ActivityHelper.flagManualIpAddress).commit();

                            // NFCタッチ設定画面へ
                            Intent successSetupNfcTouch = new Intent(activity, ActivityNfcTouchSetup.class);
                            successSetupNfcTouch.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_option_title_setup_network));
                            // Mission 12 alone separates this launch from the automatic branch's
                            // mission 11, since both send the network setup title.
                            successSetupNfcTouch.putExtra("TargetMission", 12);
                            activity.startActivity(successSetupNfcTouch);

                            // 入力項目のいずれかにゲートウェイ範囲外の値
                        } else {
                            // This runs only when every IP and subnet octet passed, so here some
                            // gateway octet is above 255.
                            AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_gateway_address));
                        }
                        // 入力項目のいずれかにサブネット範囲外の値
                    } else {
                        // This runs when every IP octet passed but some subnet octet is above 255.
                        AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_subnet_mask));
                    }
                    // 入力項目のいずれかにIP範囲外の値
                } else {
                    AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_ip_address));
                }
                // 入力項目のいずれかに空欄
            } else {
                // One empty field among the twelve is enough to show this alert, and no range
                // check runs then.
                AlertHelper.showAlert(activity, activity.getString(R.string.str_alert_msg_input_correct_network_parameter));
            }
        }
    }
}
