/*
 * Opens the ActivitySyncAdminPassword screen on top of the setup activity when the bound view is
 * clicked, after logging the click under the "ActAppSetup" tag.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class AccountInfoClickListener implements View.OnClickListener {

    final ActivityApplicationSetup activity;

    AccountInfoClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("ActAppSetup", "clickbtnShowAccountInfo");
        Intent intent = new Intent(this.activity, ActivitySyncAdminPassword.class);
        this.activity.startActivity(intent);
    }
}
