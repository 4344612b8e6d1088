/*
 * Switches the IP address screen between automatic and manual addressing whenever the mode radio
 * group changes, and tells the checked button apart by its text. The automatic string dims the
 * three labels, disables and unfocuses all twelve octet fields, hides cursors in non-empty fields
 * and clears dirty. The manual string restores the labels and enables the fields. While dirty is
 * false, it also focuses the first IP address octet and raises the keyboard. Text matching neither
 * string changes nothing. The focus callbacks set dirty before checking the manual button, so this
 * handler does not override the field they choose.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class IpAddressModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ActivitySetupNetworkIpAddress activity;
    
    IpAddressModeCheckedListener(ActivitySetupNetworkIpAddress activity) { this.activity = activity; }
    
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId must name a RadioButton reachable from the activity, because the cast and
        // getText are applied without a check.
        RadioButton element = (RadioButton)activity.findViewById(checkedId);
        Log.e("ActSetupNetworkIA", "Select=" + element.getText());
        
        //  紐づく入力コンポーネントの有効／無効を切り替え
        if (element.getText().equals(activity.getString(R.string.str_option_ip_auto))) {
            // 0x59FFFFFF is ARGB white with alpha 0x59, which is 89 of 255 or about 35% opacity.
            // UserAccountAdapter uses the same dim color.
            activity.ipAddressLabel.setTextColor(0x59FFFFFF);
            activity.subnetLabel.setTextColor(0x59FFFFFF);
            activity.gatewayLabel.setTextColor(0x59FFFFFF);
            activity.ipAddressB1Edit.setEnabled(false);
            activity.ipAddressB2Edit.setEnabled(false);
            activity.ipAddressB3Edit.setEnabled(false);
            activity.ipAddressB4Edit.setEnabled(false);
            activity.subnetB1Edit.setEnabled(false);
            activity.subnetB2Edit.setEnabled(false);
            activity.subnetB3Edit.setEnabled(false);
            activity.subnetB4Edit.setEnabled(false);
            activity.gatewayB1Edit.setEnabled(false);
            activity.gatewayB2Edit.setEnabled(false);
            activity.gatewayB3Edit.setEnabled(false);
            activity.gatewayB4Edit.setEnabled(false);
            // Focus is cleared after the fields are disabled, so none of the twelve disabled
            // fields keeps focus.
            activity.ipAddressB1Edit.clearFocus();
            activity.ipAddressB2Edit.clearFocus();
            activity.ipAddressB3Edit.clearFocus();
            activity.ipAddressB4Edit.clearFocus();
            activity.subnetB1Edit.clearFocus();
            activity.subnetB2Edit.clearFocus();
            activity.subnetB3Edit.clearFocus();
            activity.subnetB4Edit.clearFocus();
            activity.gatewayB1Edit.clearFocus();
            activity.gatewayB2Edit.clearFocus();
            activity.gatewayB3Edit.clearFocus();
            activity.gatewayB4Edit.clearFocus();
            // The cursor is hidden only on fields that hold text; the cursor setting of empty
            // fields is left as it was.
            if (activity.ipAddressB1Edit.length() != 0) activity.ipAddressB1Edit.setCursorVisible(false);
            if (activity.ipAddressB2Edit.length() != 0) activity.ipAddressB2Edit.setCursorVisible(false);
            if (activity.ipAddressB3Edit.length() != 0) activity.ipAddressB3Edit.setCursorVisible(false);
            if (activity.ipAddressB4Edit.length() != 0) activity.ipAddressB4Edit.setCursorVisible(false);
            if (activity.subnetB1Edit.length() != 0) activity.subnetB1Edit.setCursorVisible(false);
            if (activity.subnetB2Edit.length() != 0) activity.subnetB2Edit.setCursorVisible(false);
            if (activity.subnetB3Edit.length() != 0) activity.subnetB3Edit.setCursorVisible(false);
            if (activity.subnetB4Edit.length() != 0) activity.subnetB4Edit.setCursorVisible(false);
            if (activity.gatewayB1Edit.length() != 0) activity.gatewayB1Edit.setCursorVisible(false);
            if (activity.gatewayB2Edit.length() != 0) activity.gatewayB2Edit.setCursorVisible(false);
            if (activity.gatewayB3Edit.length() != 0) activity.gatewayB3Edit.setCursorVisible(false);
            if (activity.gatewayB4Edit.length() != 0) activity.gatewayB4Edit.setCursorVisible(false);
            // Clearing dirty means the next switch to manual moves focus to the first IP address
            // octet, unless a focus callback sets dirty again first.
            activity.dirty = false;
        } else if (element.getText().equals(activity.getString(R.string.str_option_ip_manual))) {
            // 0xFFFFFFFF is opaque white, which undoes the dimming from the automatic branch.
            activity.ipAddressLabel.setTextColor(0xFFFFFFFF);
            activity.subnetLabel.setTextColor(0xFFFFFFFF);
            activity.gatewayLabel.setTextColor(0xFFFFFFFF);
            activity.ipAddressB1Edit.setEnabled(true);
            activity.ipAddressB2Edit.setEnabled(true);
            activity.ipAddressB3Edit.setEnabled(true);
            activity.ipAddressB4Edit.setEnabled(true);
            activity.subnetB1Edit.setEnabled(true);
            activity.subnetB2Edit.setEnabled(true);
            activity.subnetB3Edit.setEnabled(true);
            activity.subnetB4Edit.setEnabled(true);
            activity.gatewayB1Edit.setEnabled(true);
            activity.gatewayB2Edit.setEnabled(true);
            activity.gatewayB3Edit.setEnabled(true);
            activity.gatewayB4Edit.setEnabled(true);
            
            //  フォーカス回避ロジック
            if (!activity.dirty) {
                //  最初の入力項目にフォーカス
                activity.ipAddressB1Edit.requestFocus();
                // This selection matches what IpAddressFocusFirstField does when it focuses the
                // same field.
                activity.ipAddressB1Edit.selectAll();
                
                //  キーボードを強制的に表示
                InputMethodManager manager = (InputMethodManager) activity.ipAddressB1Edit.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // A flags value of 0 requests the keyboard without the implicit or forced hints.
                manager.showSoftInput(activity.ipAddressB1Edit, 0);
            }
        }
    }
}
