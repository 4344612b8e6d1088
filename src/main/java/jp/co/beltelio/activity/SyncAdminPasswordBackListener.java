/*
 * Click listener that passes a tap to the admin password activity's back handling, as the back key
 * would.
 */
package jp.co.beltelio.activity;

import android.view.View;

class SyncAdminPasswordBackListener implements View.OnClickListener {

    SyncAdminPasswordBackListener(ActivitySyncAdminPassword act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    final ActivitySyncAdminPassword activity;
}
