/*
 * Saves the three dealer fields from the edit dialog and refreshes the setup screen's dealer
 * button. The dialog closes first. Then the name, code and address each go to dealerInfoPrefs in a
 * separate committed edit. The code is also copied into ActivityHelper.dealerCode.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

class DealerInfoSaveListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;
    final Dialog dialog;
    final EditText nameInput;
    final EditText codeInput;
    final EditText addressInput;

    DealerInfoSaveListener(ActivityApplicationSetup activity, Dialog dialog, EditText nameInput, EditText codeInput, EditText addressInput) {
        this.activity = activity;
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.codeInput = codeInput;
        this.addressInput = addressInput;
    }

    @Override
    public void onClick(View view) {
        String btnText;
        this.dialog.dismiss();

        ActivityHelper.dealerInfoPrefs.edit().putString("keyDealerName", this.nameInput.getText().toString()).commit();
        ActivityHelper.dealerInfoPrefs.edit().putString("keyDealerCode", this.codeInput.getText().toString()).commit();
        ActivityHelper.dealerCode = this.codeInput.getText().toString();
        Log.e("ActAppSetup", "Data.strDealerPhoneNumber=" + ActivityHelper.dealerCode);

        ActivityHelper.dealerInfoPrefs.edit().putString("keyDealerAddr", this.addressInput.getText().toString()).commit();
        // The name is read back from the preferences. An empty name shows the prefix with the
        // empty-info text, while a name "ABC" gives the prefix, a full-width colon and "ABC".
        if (ActivityHelper.dealerInfoPrefs.getString("keyDealerName", "").equals("")) {
            btnText = this.activity.getString(R.string.str_body_msg_dealer_name_prefix) + "：" + this.activity.getString(R.string.str_body_msg_dealer_info_empty);
        } else {
            btnText = this.activity.getString(R.string.str_body_msg_dealer_name_prefix) + "：" + this.nameInput.getText().toString();
        }
        this.activity.editDealerInfoButton.setText(btnText);
    }
}
