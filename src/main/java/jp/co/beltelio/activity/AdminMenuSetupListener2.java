/*
 * Admin-menu click handler that closes the activity's popup window and then opens the application
 * setup screen.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class AdminMenuSetupListener2 implements View.OnClickListener {

    AdminMenuSetupListener2(ActivityAdminMenu act) {
        activity = act;
    }

    @Override
    public void onClick(final View v) {
        // popupWindow is read from the activity when the click happens, so it must already be set
        // by then.
        activity.popupWindow.dismiss();
        final Intent intent = new Intent(activity, ActivityApplicationSetup.class);
        activity.startActivity(intent);
    }

    final ActivityAdminMenu activity;
}
