/*
 * This callback runs when an action completes. It marks the IP settings as changed, switches to
 * manual mode, and puts focus, a full selection and the soft keyboard on the first gateway octet.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

class IpAddressFocusThirdField implements ActionCallback {
    final ActivitySetupNetworkIpAddress activity;
    IpAddressFocusThirdField(ActivitySetupNetworkIpAddress activity) { this.activity = activity; }
    @Override public void onComplete() {
        //  ＩＰｖ４変更済みとする
        activity.dirty = true;

        //  ＩＰアドレス変更モードを「手動」に切り替え
        RadioButton rbNetworkIpAddressAuto = (RadioButton)activity.ipAddressTypeGroup.getChildAt(0);
        rbNetworkIpAddressAuto.setChecked(false);
        RadioButton rbNetworkIpAddressManual = (RadioButton)activity.ipAddressTypeGroup.getChildAt(1);
        // Because dirty is already true here, the mode listener's own jump to the first IP address
        // octet is skipped. Focus can then go to gatewayB1Edit below.
        rbNetworkIpAddressManual.setChecked(true);

        //  最初のゲートウェイ入力項目にフォーカス
        activity.gatewayB1Edit.requestFocus();
        // Selecting the whole octet lets typing replace its value directly.
        activity.gatewayB1Edit.selectAll();
        
        //  キーボードを強制的に表示
        InputMethodManager manager = (InputMethodManager) activity.gatewayB1Edit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.gatewayB1Edit, 0);
    }
}
