/*
 * Attached to the four IP octet fields of the individual IP filter screen. When one field reaches
 * exactly three characters it moves focus to the next, and it shows the clear label and button
 * only while at least one field holds text.
 */
package jp.co.beltelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

// IPフィルタフィールドのTextWatcher実装
class IpFilterFieldTextWatcher implements TextWatcher {

    final ActivitySetupNetworkIpFilterIndividual activity;

    /**
     * The watched field, compared by reference to choose which field takes focus next.
     */
    public EditText editText;

    public IpFilterFieldTextWatcher(ActivitySetupNetworkIpFilterIndividual activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // デバッグ用
        Log.e("ActSetupNIFI", "afterTextChanged: Text.length = " + s.length() + " Text = " + editText);

        // Shows again the cursor that IpFilterOctet1ClickListener and its siblings hide when they
        // select a non-empty field.
        editText.setCursorVisible(true);

        //3文字(IPアドレス第1,2,3バイト)が入力された際に次(IPアドレス第2,3,4バイト)のEditTextにフォーカスを移す
        if (s.length() == 3) {
            if (editText == activity.ipOctet1Field) {
                activity.ipOctet2Field.requestFocus();
                activity.ipOctet2Field.selectAll();
            } else if (editText == activity.ipOctet2Field) {
                activity.ipOctet3Field.requestFocus();
                activity.ipOctet3Field.selectAll();
            } else if (editText == activity.ipOctet3Field) {
                activity.ipOctet4Field.requestFocus();
                activity.ipOctet4Field.selectAll();
            }
        }

        // IPフィルタテキスト群がすべて未入力
        if (activity.ipOctet1Field.length() == 0 && activity.ipOctet2Field.length() == 0 && activity.ipOctet3Field.length() == 0 && activity.ipOctet4Field.length() == 0) {
            // When all four fields are empty, for example after each one is deleted, both clear
            // controls are hidden and disabled. This test reads every field, not just the watched
            // one.
            activity.clearLabel.setVisibility(View.INVISIBLE);
            activity.clearLabel.setEnabled(false);
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.clearButton.setEnabled(false);
        } else {
            activity.clearLabel.setVisibility(View.VISIBLE);
            activity.clearLabel.setEnabled(true);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.clearButton.setEnabled(true);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
