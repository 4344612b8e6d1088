/*
 * Restores the setup window to full opacity whenever the popup it is attached to is dismissed.
 */
package jp.co.beltelio.activity;

import android.widget.PopupWindow;

class SetupPopupDismissListener implements PopupWindow.OnDismissListener {
    final ActivityApplicationSetup activity;

    SetupPopupDismissListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0F);
    }
}
