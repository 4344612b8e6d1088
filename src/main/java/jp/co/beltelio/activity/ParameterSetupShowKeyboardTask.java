package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * TimerTask that opens the soft keyboard for the given EditText. It should be scheduled after the
 * field is shown; it is posted to the field, so run executes on the UI thread.
 */
class ParameterSetupShowKeyboardTask extends TimerTask {
    final ActivityJobHistoryParameterSetup setup;
    final EditText text;

    ParameterSetupShowKeyboardTask(ActivityJobHistoryParameterSetup setup,
                                   EditText text) {
        super();
        this.setup = setup;
        this.text = text;
    }

    public void run() {
        InputMethodManager inputManager =
                (InputMethodManager) text.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(text, 0);
    }
}
