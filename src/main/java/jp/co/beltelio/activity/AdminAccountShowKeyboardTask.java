/*
 * Timer task that, when run, gets the input method service from the admin password field's context
 * and asks it to show the soft keyboard for that field, with no extra flags.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class AdminAccountShowKeyboardTask extends TimerTask {
	final ActivityAppLoginAdminAccount activity;

	AdminAccountShowKeyboardTask(ActivityAppLoginAdminAccount activity) {
		this.activity = activity;
	}

    public void run() {
    	InputMethodManager imm = (InputMethodManager)activity.adminPasswordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.showSoftInput(activity.adminPasswordEdit, 0);
    }
}
