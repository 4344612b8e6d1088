package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Posted to editText, so it runs on the UI thread. It only asks the input method manager to show the soft keyboard for
 * editText.
 */
class ShowKeyboardTask extends TimerTask {
	final ActivityCopyPrepare activity;
	final EditText editText;

	ShowKeyboardTask(ActivityCopyPrepare aActivity, EditText aEditText) {
		this.activity = aActivity;
		this.editText = aEditText;

	}

	@Override
	public void run() {
		InputMethodManager keyboard = (InputMethodManager) editText
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(editText, 0);

	}
}
