/*
 * Timer task that, when run, asks the input method service to show the soft keyboard for the
 * multi-account user code field, with no extra flags.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class MultiAccountShowKeyboardTask extends TimerTask {
	final ActivityAppLoginMultiAccount activity;

	MultiAccountShowKeyboardTask(ActivityAppLoginMultiAccount activity) {
		this.activity = activity;
	}

    public void run() {
    	InputMethodManager imm = (InputMethodManager)activity.userCodeEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.showSoftInput(activity.userCodeEdit, 0);
    }
}
