/*
 * Dims the setup window to half opacity. It opens the admin popup when the current account type is
 * ADMIN, and the user popup for every other type, including NONE.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    MoreClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("ActAppSetup", "clickbtnMore");
        this.activity.setWindowAlpha(0.5F);
        if (ActivityHelper.appAccountInfo == UserType.ADMIN.ordinal()) {
            this.activity.fnCtrlPopWindowAdminAtAs(view);
        } else {
            this.activity.fnCtrlPopWindowUserAtAs(view);
        }
    }
}
