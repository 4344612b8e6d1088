/*
 * Timer task that asks the system input method service to show the soft keyboard for the
 * activity's new-password field. Flag 0 requests no special show mode.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SyncAdminPasswordKeyboardTask extends TimerTask {

    SyncAdminPasswordKeyboardTask(ActivitySyncAdminPassword act) {
        activity = act;
    }

    @Override
    public void run() {
        final InputMethodManager imm = (InputMethodManager)activity.newPasswordField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.newPasswordField, 0);
    }

    final ActivitySyncAdminPassword activity;
}
