package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Posted to the field, so it runs on the UI thread, and asks the input method to show the keyboard
 * for the field.
 */
class ShowKeyboardTask3 extends TimerTask {
	final ActivityJobHistoryParameterSetup activity;
	final EditText input;

	ShowKeyboardTask3(ActivityJobHistoryParameterSetup activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void run() {
        final InputMethodManager imManager = (InputMethodManager)input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.showSoftInput(input, 0);
	}
}
