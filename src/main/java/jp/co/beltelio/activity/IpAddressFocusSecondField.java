/*
 * This callback runs when an action completes. It marks the IP settings as changed, switches to
 * manual mode, and puts focus, a full selection and the soft keyboard on the first subnet mask
 * octet.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

class IpAddressFocusSecondField implements ActionCallback {
    final ActivitySetupNetworkIpAddress activity;
    IpAddressFocusSecondField(ActivitySetupNetworkIpAddress activity) { this.activity = activity; }
    @Override public void onComplete() {
        //  ＩＰｖ４変更済みとする
        activity.dirty = true;

        //  ＩＰアドレス変更モードを「手動」に切り替え
        RadioButton rbNetworkIpAddressAuto = (RadioButton)activity.ipAddressTypeGroup.getChildAt(0);
        rbNetworkIpAddressAuto.setChecked(false);
        RadioButton rbNetworkIpAddressManual = (RadioButton)activity.ipAddressTypeGroup.getChildAt(1);
        // dirty is set before the manual button is checked. A checked-change handler that tests
        // it, as IpAddressModeCheckedListener does, therefore skips focusing the IP address octet
        // and leaves subnetB1Edit free to take focus.
        rbNetworkIpAddressManual.setChecked(true);

        //  最初のサブネットマスク入力項目にフォーカス
        activity.subnetB1Edit.requestFocus();
        // Selecting the whole octet lets typing replace its value directly.
        activity.subnetB1Edit.selectAll();
        
        //  キーボードを強制的に表示
        InputMethodManager manager = (InputMethodManager) activity.subnetB1Edit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.subnetB1Edit, 0);
    }
}
