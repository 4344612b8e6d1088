/*
 * Steps focus through the four subnet mask fields of the IP address screen. When a field reaches
 * exactly three characters, focus moves to the next one with its text selected, so typing
 * overwrites it.
 */
package jp.co.beltelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

// サブネットマスク入力フィールドのTextWatcher実装
class IpOctet2TextWatcher implements TextWatcher {

    final ActivitySetupNetworkIpAddress activity;

    /**
     * Compared by reference with the subnet fields to find which one changed.
     */
    public EditText editText;

    public IpOctet2TextWatcher(ActivitySetupNetworkIpAddress activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // デバッグ用
        Log.e("ActSetupNetworkIA", "afterTextChanged2: Text.length = " + s.length() + " Text = " + editText);

        editText.setCursorVisible(true);

        //3文字(サブネットマスク第1,2,3バイト)が入力された際に次(サブネットマスク第2,3,4バイト)のEditTextにフォーカスを移す
        if (s.length() == 3) {
            if (editText == activity.subnetB1Edit) {
                activity.subnetB2Edit.requestFocus();
                activity.subnetB2Edit.selectAll();
            } else if (editText == activity.subnetB2Edit) {
                activity.subnetB3Edit.requestFocus();
                activity.subnetB3Edit.selectAll();
            } else if (editText == activity.subnetB3Edit) {
                // From the third field focus moves to the fourth, which has no branch and so keeps
                // focus when full.
                activity.subnetB4Edit.requestFocus();
                activity.subnetB4Edit.selectAll();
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
