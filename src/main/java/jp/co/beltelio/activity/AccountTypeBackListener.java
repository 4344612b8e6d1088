/*
 * Click listener that passes a tap to the account-type selection activity's own back handling, the
 * same path the back key takes.
 */
package jp.co.beltelio.activity;

import android.view.View;

class AccountTypeBackListener implements View.OnClickListener {

    AccountTypeBackListener(ActivityAppLoginAccountTypeSelect act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {

        activity.onBackPressed();
    }

    final ActivityAppLoginAccountTypeSelect activity;
}
