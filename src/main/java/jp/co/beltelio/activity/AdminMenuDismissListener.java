/*
 * Sets the admin menu activity's window alpha back to 1.0f when the popup is dismissed, so the
 * alpha set while it was open does not persist.
 */
package jp.co.beltelio.activity;

import android.widget.PopupWindow;

/**
 * ポップアップが閉じた際のリスナー
 */
class AdminMenuDismissListener implements PopupWindow.OnDismissListener {
    final ActivityAdminMenu activity;

    AdminMenuDismissListener(ActivityAdminMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
