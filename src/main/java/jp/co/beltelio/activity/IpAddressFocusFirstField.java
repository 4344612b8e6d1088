/*
 * This callback runs when an action completes. It marks the IP settings as changed, switches the
 * mode buttons to manual, and puts focus, a full selection and the soft keyboard on the first IP
 * address octet.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

class IpAddressFocusFirstField implements ActionCallback {
    final ActivitySetupNetworkIpAddress activity;
    IpAddressFocusFirstField(ActivitySetupNetworkIpAddress activity) { this.activity = activity; }
    @Override public void onComplete() {
        //  ＩＰｖ４変更済みとする
        activity.dirty = true;

        //  ＩＰアドレス変更モードを「手動」に切り替え
        RadioButton rbNetworkIpAddressAuto = (RadioButton)activity.ipAddressTypeGroup.getChildAt(0);
        // Child 0 of the group must be the automatic button and child 1 the manual one; if either
        // is not a RadioButton, the cast throws.
        rbNetworkIpAddressAuto.setChecked(false);
        RadioButton rbNetworkIpAddressManual = (RadioButton)activity.ipAddressTypeGroup.getChildAt(1);
        rbNetworkIpAddressManual.setChecked(true);

        //  最初の入力項目にフォーカス
        activity.ipAddressB1Edit.requestFocus();
        // Selecting the whole octet lets the next keystroke replace it rather than append to it.
        activity.ipAddressB1Edit.selectAll();
        
        //  キーボードを強制的に表示
        InputMethodManager manager = (InputMethodManager) activity.ipAddressB1Edit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.ipAddressB1Edit, 0);
    }
}
