/*
 * Radio-group listener for the account-type screen that only logs the label of the newly checked
 * button; it stores no selection and changes no state.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class AccountTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    AccountTypeCheckListener(ActivityAppLoginAccountTypeSelect act) {
        activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is resolved through the activity rather than the group, so the button
        // must be part of the activity's current layout.
        final RadioButton rb = (RadioButton)activity.findViewById(checkedId);
        Log.e("ActAppLoginAts", "Select=" + rb.getText());
    }

    final ActivityAppLoginAccountTypeSelect activity;
}
