/*
 * Timer task that requests the soft keyboard for the given EditText. It gets the input method
 * service from the EditText's own context and passes flag 0, which asks for no special show mode.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTaskOther extends TimerTask {

	final ActivityCopyPrepareParameterSetup activity;
	final EditText editText;

	ShowKeyboardTaskOther(ActivityCopyPrepareParameterSetup activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		final InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, 0);
	}

}
