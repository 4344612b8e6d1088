/*
 * Steps focus through the four IP address octet fields of the IP address screen. When one field
 * reaches exactly three characters, the next takes focus with its text selected. All three
 * callbacks log the length and the field.
 */
package jp.co.beltelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

// IPアドレス入力フィールドのTextWatcher実装
class IpOctet1TextWatcher implements TextWatcher {

    final ActivitySetupNetworkIpAddress activity;

    /**
     * Compared by reference with the activity's IP fields to choose the next one.
     */
    public EditText editText;

    public IpOctet1TextWatcher(ActivitySetupNetworkIpAddress activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // デバッグ用
        Log.e("ActSetupNetworkIA", "afterTextChanged1: Text.length = " + s.length() + " Text = " + editText);

        // Shows the cursor again on every edit.
        editText.setCursorVisible(true);

        //3文字(IPアドレス第1,2,3バイト)が入力された際に次(IPアドレス第2,3,4バイト)のEditTextにフォーカスを移す
        if (s.length() == 3) {
            if (editText == activity.ipAddressB1Edit) {
                activity.ipAddressB2Edit.requestFocus();
                activity.ipAddressB2Edit.selectAll();
            } else if (editText == activity.ipAddressB2Edit) {
                activity.ipAddressB3Edit.requestFocus();
                activity.ipAddressB3Edit.selectAll();
            } else if (editText == activity.ipAddressB3Edit) {
                // The fourth field has no next field, so filling it keeps focus there.
                activity.ipAddressB4Edit.requestFocus();
                activity.ipAddressB4Edit.selectAll();
            }
        }
    }

    /**
     * Only logs, and leaves the edit unchanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // デバッグ用
        Log.e("ActSetupNetworkIA", "beforeTextChanged1: Text.length = " + s.length() + " Text = " + editText);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // デバッグ用
        Log.e("ActSetupNetworkIA", "onTextChanged1: Text.length = " + s.length() + " Text = " + editText);
    }

}
