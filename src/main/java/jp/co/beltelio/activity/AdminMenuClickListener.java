/*
 * Dims the admin menu window to half opacity, then asks the activity to show its admin popup
 * anchored at the clicked view.
 */
package jp.co.beltelio.activity;

import android.view.View;

class AdminMenuClickListener implements View.OnClickListener {
    final ActivityAdminMenu activity;

    AdminMenuClickListener(ActivityAdminMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setWindowAlpha(0.5F);
        activity.fnPopupWindowAdminMenu(view);
    }
}
