/*
 * Closes the setup activity's user popup, then opens ActivityAppLoginAccountTypeSelect; the setup
 * activity is not finished, so it stays in the back stack beneath the new screen.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class AccountTypeSelectClickListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    AccountTypeSelectClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.userPopupWindow.dismiss();
        Intent intent = new Intent(this.activity, ActivityAppLoginAccountTypeSelect.class);
        this.activity.startActivity(intent);
    }
}
