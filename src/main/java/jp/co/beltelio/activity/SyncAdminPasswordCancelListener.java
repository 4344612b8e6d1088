/*
 * Closes the admin password screen directly with finish, without saving anything typed.
 */
package jp.co.beltelio.activity;

import android.view.View;

class SyncAdminPasswordCancelListener implements View.OnClickListener {

    SyncAdminPasswordCancelListener(ActivitySyncAdminPassword act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }

    final ActivitySyncAdminPassword activity;
}
