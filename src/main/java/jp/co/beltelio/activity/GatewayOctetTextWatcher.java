/*
 * Moves focus through the four gateway octet fields of the IP address screen. When a field's text
 * reaches exactly three characters, the next field takes focus with its text selected, so typing
 * replaces it.
 */
package jp.co.beltelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

// ゲートウェイアドレス入力フィールドのTextWatcher実装
class GatewayOctetTextWatcher implements TextWatcher {

    final ActivitySetupNetworkIpAddress activity;

    /**
     * The field this watcher belongs to, compared by reference with the activity's gateway fields
     * to pick the next one.
     */
    public EditText editText;

    public GatewayOctetTextWatcher(ActivitySetupNetworkIpAddress activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // デバッグ用
        Log.e("ActSetupNetworkIA", "afterTextChanged2: Text.length = " + s.length() + " Text = " + editText);

        // Makes the cursor visible again on every edit.
        editText.setCursorVisible(true);

        //3文字(ゲートウェイ第1,2,3バイト)が入力された際に次(ゲートウェイ第2,3,4バイト)のEditTextにフォーカスを移す
        if (s.length() == 3) {
            if (editText == activity.gatewayB1Edit) {
                activity.gatewayB2Edit.requestFocus();
                activity.gatewayB2Edit.selectAll();
            } else if (editText == activity.gatewayB2Edit) {
                activity.gatewayB3Edit.requestFocus();
                activity.gatewayB3Edit.selectAll();
            } else if (editText == activity.gatewayB3Edit) {
                // The fourth field has no branch, so filling it leaves focus where it is.
                activity.gatewayB4Edit.requestFocus();
                activity.gatewayB4Edit.selectAll();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
