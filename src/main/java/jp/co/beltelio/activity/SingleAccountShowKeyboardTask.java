/*
 * Timer task that, when run, gets the input method service from the fakePasswordEdit field's
 * context and asks it to show the soft keyboard for that field.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SingleAccountShowKeyboardTask extends TimerTask {
	final ActivityAppLoginSingleAccount activity;

	SingleAccountShowKeyboardTask(ActivityAppLoginSingleAccount activity) {
		this.activity = activity;
	}

    public void run() {
		InputMethodManager imm = (InputMethodManager)activity.fakePasswordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.fakePasswordEdit, 0);
    }
}
